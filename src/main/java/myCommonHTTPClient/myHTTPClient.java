/*
 * Fetches a URL with GET, 10-second connect and read timeouts and a UTF-8 decoding of the body.
 * Any exception, including a malformed URL, gives null.
 */
package myCommonHTTPClient;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class myHTTPClient {
	// body on HTTP 200, null otherwise
	public String get(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			try (InputStream in = conn.getInputStream()) {
				String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				// All trailing whitespace is stripped, but only when the body ends in a newline:
				// "ok \n" becomes "ok", while "ok " stays as it is.
				return body.endsWith("\n") ? body.stripTrailing() : body;
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
