// Stand-in for the company's web server: serves PowerMRS/version.htm (MainAppEnv.CheckAppVersion)
// and takes the multipart log upload at /PowerMRS/LogUpload (myHTTPUploadFile).
package stub;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WebServer {
    final HttpServer m_http;
    final Path m_root;

    /** port 0 = a free port; GET serves files below root, uploads go to root/logs/<userinfo>/. */
    public WebServer(int port, Path root) throws IOException {
        m_root = root.toAbsolutePath().normalize();
        m_http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        m_http.createContext("/", this::Handle);
    }

    public void start() {
        m_http.start();
    }

    public void stop() {
        m_http.stop(0);
    }

    public int getPort() {
        return m_http.getAddress().getPort();
    }

    void Handle(HttpExchange ex) throws IOException {
        byte[] body = new byte[0];
        int code = 405;
        String path = ex.getRequestURI().getPath();
        if (ex.getRequestMethod().equals("POST") && path.equals("/PowerMRS/LogUpload")) {
            code = Upload(ex);
        } else if (ex.getRequestMethod().equals("GET")) {
            Path f = m_root.resolve(path.substring(1)).normalize();
            code = f.startsWith(m_root) && Files.isRegularFile(f) ? 200 : 404;
            if (code == 200)
                body = Files.readAllBytes(f);
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0)
            ex.getResponseBody().write(body);
        ex.close();
    }

    int Upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!b.find())
            return 400;
        // ISO-8859-1 keeps one char per byte, so the file part survives as it came
        String[] parts = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1).split(Pattern.quote("--" + b.group(1)), -1);
        String user = null, name = null, data = null;
        boolean bEnd = false;
        for (int i = 1; i < parts.length && !bEnd; i++) {
            String p = parts[i];
            int nHead = p.indexOf("\r\n\r\n");
            bEnd = p.startsWith("--");
            if (bEnd)
                break;
            if (!p.startsWith("\r\n") || nHead < 0 || !p.endsWith("\r\n"))
                return 400;
            String head = new String(p.substring(0, nHead).getBytes(ISO_8859_1), UTF_8);
            String content = p.substring(nHead + 4, p.length() - 2);
            String field = Param(head, "name");
            if ("userinfo".equals(field))
                user = new String(content.getBytes(ISO_8859_1), UTF_8);
            else if ("uploadfile".equals(field)) {
                name = Param(head, "filename");
                data = content;
            }
        }
        if (!bEnd || user == null || data == null || !SafeName(user) || name == null || !SafeName(name))
            return 400;
        Path dir = m_root.resolve("logs").resolve(user);
        Files.createDirectories(dir);
        Files.write(dir.resolve(name), data.getBytes(ISO_8859_1));
        return 200;
    }

    static String Param(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static boolean SafeName(String s) {
        return !s.isEmpty() && !s.equals(".") && !s.equals("..") && !s.contains("/") && !s.contains("\\");
    }
}
