// Stand-in for the company's agent login server (TCP, port 7111 in the app): AES-hex requests
// from RequestProcess.SerializeResult, AES-hex replies in the field order of RequestProcess.DoParse.
package stub;

import static com.zentavo.inn_powermrs_n.Server.ServerConstants.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import myCommon.myAesEncrypt;

public class LoginServer {
    /** What a 0000 login reply hands out, in DoParse's order after the token. */
    public static class Settings {
        public String ftpHost = "127.0.0.1", batchSearchMinutes = "5", completeListSaveDays = "7",
                dataServerId = "1", ftpPort = "2222", ftpDir = "/upload/", ftpId = "ftpuser",
                ftpPw = "ftppass", sendLogMinutes = "10";
    }

    final int m_nPort;
    final Settings m_settings;
    final Map<String, String[]> m_agents = new HashMap<>();   // ID -> ID,password,name,blocked
    final Map<String, String[]> m_sessions = new HashMap<>(); // agent name -> token,phone,ID
    ServerSocket m_server;

    public LoginServer(int port, Path agentsFile, Settings settings) throws IOException {
        m_nPort = port;
        m_settings = settings;
        for (String line : Files.readAllLines(agentsFile, StandardCharsets.UTF_8)) {
            String[] a = line.split(",", -1);
            if (!line.startsWith("#") && a.length == 4)
                m_agents.put(a[0].trim(), new String[] {a[0].trim(), a[1].trim(), a[2].trim(), a[3].trim()});
        }
    }

    public void start() throws IOException {
        m_server = new ServerSocket(m_nPort, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            while (!m_server.isClosed()) {
                try {
                    Socket so = m_server.accept();
                    new Thread(() -> Serve(so)).start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "LoginServer");
        t.setDaemon(true);
        t.start();
    }

    public void stop() throws IOException {
        m_server.close();
    }

    public int getPort() {
        return m_server.getLocalPort();
    }

    static myAesEncrypt Aes() {
        myAesEncrypt.alg = "AES/CBC/NoPadding";
        myAesEncrypt aes = new myAesEncrypt();
        aes.key = "AES_KEY_16_BYTES";
        aes.byte_encode = "hex";
        aes.charSet = "utf-8";
        return aes;
    }

    // the client neither ends nor closes its request: it is whole once "<kind>&<hex>" decrypts to 6 fields
    static String[] Parse(String req) {
        int nPos = req.indexOf('&');
        String hex = req.substring(nPos + 1);
        if (nPos < 0 || hex.isEmpty() || hex.length() % 32 != 0)
            return null;
        try {
            String plain = Aes().decrypt(hex);
            return plain == null || plain.chars().filter(c -> c == '&').count() < 6 ? null : plain.split("&", -1);
        } catch (Exception e) {
            return null;
        }
    }

    void Serve(Socket so) {
        try (so) {
            so.setSoTimeout(10 * 1000);
            InputStream in = so.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            String req = "";
            String[] f = null;
            int n;
            try {
                while ((f = Parse(req)) == null && req.matches("[^&]{0,8}(&[0-9A-Fa-f]*)?")
                        && buf.size() < MAX_MSG_LENGTH && (n = in.read(chunk)) > 0) {
                    buf.write(chunk, 0, n);
                    req = buf.toString(StandardCharsets.UTF_8);
                }
            } catch (SocketTimeoutException e) {
                // answered as a bad request below
            }
            String kind = req.contains("&") ? req.substring(0, req.indexOf('&')) : req;
            so.getOutputStream().write(Aes().encrypt(Handle(kind, f)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.out.println("LoginServer: " + e);
        }
    }

    synchronized String Handle(String kind, String[] f) {
        if (f == null)
            return RES_ERROR_PARAMETER + "&bad request&";
        String user = f[1], agent = f[2], phone = f[3], secret = f[4];
        String[] session = m_sessions.get(agent);
        if (kind.equals(REQUEST_LOGIN)) {
            String[] a = m_agents.get(user);
            if (a == null)
                return RES_ERROR_NOT_REG_ID + "&unknown id&";
            if (!a[1].equals(secret))
                return RES_ERROR_WRONG_PASSWORD + "&wrong password&";
            if (a[3].equals("1"))
                return RES_ERROR_ID_BLOCK + "&blocked id&";
            if (!a[2].equals(agent))
                return RES_ERROR_NOT_REG_AGENT + "&unknown agent&";
            if (session != null && !session[1].equals(phone) && !f[5].equals("Ignore"))
                return RES_ERROR_ALREADY_AGENT_NM + "&agent in use&";
            String token = UUID.randomUUID().toString().replace("-", "");
            m_sessions.put(agent, new String[] {token, phone, user});
            Settings s = m_settings;
            return String.join("&", RES_OK, "OK", token, s.ftpHost, s.batchSearchMinutes, s.completeListSaveDays,
                    s.dataServerId, s.ftpPort, s.ftpDir, s.ftpId, s.ftpPw, s.sendLogMinutes) + "&";
        }
        if (!kind.equals(REQUEST_LOGOUT) && !kind.equals(REQUEST_CHECK_AGENT_STATE))
            return RES_REQUEST_FALSE + "&unknown request&";
        if (secret.isEmpty())
            return RES_ERROR_TOKEN_IS_EMPTY + "&empty token&";
        if (session == null || !session[0].equals(secret))
            return RES_ERROR_TOKEN_IS_DIFFERENT + "&wrong token&";
        if (kind.equals(REQUEST_LOGOUT)) {
            m_sessions.remove(agent);
            return RES_OK + "&OK&";
        }
        return RES_OK + "&OK&" + m_settings.sendLogMinutes + "&";
    }
}
