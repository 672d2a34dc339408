/*
 * Sends the file named through SetUploadFilename, together with m_strUserInfo, as a two-part
 * multipart/form-data POST to a fixed path on m_strServerIP. It returns true only when the server
 * answers 200. The whole file is read into memory first, and any exception, including a missing
 * file or an unset field, gives false.
 */
package myCommon;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

// posts a log file to the log web server as multipart/form-data
public class myHTTPUploadFile {
	public String m_strServerIP;
	public String m_strUserInfo;
	String m_strUploadFilename;

	public void SetUploadFilename(String path) {
		m_strUploadFilename = path;
	}

	public boolean HTTPUpload() {
		HttpURLConnection conn = null;
		try {
			File f = new File(m_strUploadFilename);
			byte[] fileBytes = Files.readAllBytes(f.toPath());
			String boundary = "----myBoundary" + System.currentTimeMillis();
			String head = "--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"userinfo\"\r\n\r\n"
					+ m_strUserInfo + "\r\n"
					+ "--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"uploadfile\"; filename=\"" + f.getName() + "\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\n";
			// The closing delimiter has a trailing "--", and the CRLF in front of it ends the file
			// part.
			String tail = "\r\n--" + boundary + "--\r\n";

			conn = (HttpURLConnection) new URL("http://" + m_strServerIP + "/PowerMRS/LogUpload").openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(head.getBytes(StandardCharsets.UTF_8));
				out.write(fileBytes);
				out.write(tail.getBytes(StandardCharsets.UTF_8));
			}
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			return false;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
