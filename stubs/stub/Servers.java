// Stand-in launcher for the company's three servers the app talks to: agent login (TCP),
// SFTP (recordings and logs) and web (version check and log upload).
package stub;

import java.nio.file.Files;
import java.nio.file.Path;

public class Servers {
    public LoginServer login;
    public SftpServer sftp;
    public WebServer web;
    public final LoginServer.Settings settings = new LoginServer.Settings();

    /**
     * Starts all three on 127.0.0.1 (port 0 = a free one); login answers with the real SFTP port,
     * settings.ftpDir is made below sftpRoot, and webRoot/PowerMRS/version.htm holds versions.
     */
    public static Servers start(int loginPort, int sftpPort, int webPort, Path agents, Path sftpRoot, Path webRoot, String versions) throws Exception {
        Servers s = new Servers();
        s.sftp = new SftpServer(sftpPort, s.settings.ftpId, s.settings.ftpPw, sftpRoot);
        s.sftp.start();
        s.settings.ftpPort = String.valueOf(s.sftp.getPort());
        Files.createDirectories(sftpRoot.resolve(s.settings.ftpDir.replaceAll("^/+", "")));
        Files.createDirectories(webRoot.resolve("PowerMRS"));
        Files.writeString(webRoot.resolve("PowerMRS/version.htm"), versions);
        s.web = new WebServer(webPort, webRoot);
        s.web.start();
        s.login = new LoginServer(loginPort, agents, s.settings);
        s.login.start();
        return s;
    }

    /** For tests: login on the app's 7111 with stubs/agents.txt, SFTP and web on free ports. */
    public static Servers startAll(Path sftpRoot, Path webRoot, String versions) throws Exception {
        return start(7111, 0, 0, Path.of("stubs/agents.txt"), sftpRoot, webRoot, versions);
    }

    public void stop() throws Exception {
        login.stop();
        sftp.stop();
        web.stop();
    }

    /** args: [versions, default 1.0] [root folder, default target/stub-root] [agents file, default stubs/agents.txt] */
    public static void main(String[] args) throws Exception {
        Path root = Path.of(args.length > 1 ? args[1] : "target/stub-root");
        Servers s = start(7111, 2222, 8080, Path.of(args.length > 2 ? args[2] : "stubs/agents.txt"),
                root.resolve("sftp"), root.resolve("web"), args.length > 0 ? args[0] : "1.0");
        System.out.printf("login  127.0.0.1:%d (agents %s)%n", s.login.getPort(), args.length > 2 ? args[2] : "stubs/agents.txt");
        System.out.printf("sftp   127.0.0.1:%d user %s / %s, root %s, dir %s%n", s.sftp.getPort(),
                s.settings.ftpId, s.settings.ftpPw, root.resolve("sftp"), s.settings.ftpDir);
        System.out.printf("web    http://127.0.0.1:%d/PowerMRS/version.htm, root %s%n", s.web.getPort(), root.resolve("web"));
        Thread.currentThread().join();
    }
}
