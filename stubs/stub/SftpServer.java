// Stand-in for the company's SFTP server that takes call recordings and the app's log
// (norveVex.mySFTPClient / UploadSFTPServerThread): Apache MINA SSHD, one user, one root folder.
package stub;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public class SftpServer {
    final SshServer m_sshd = SshServer.setUpDefaultServer();
    final Path m_root;

    /** port 0 = a free port; the root folder is "/" for the user and is created on start. */
    public SftpServer(int port, String user, String password, Path root) {
        m_root = root;
        m_sshd.setHost("127.0.0.1");
        m_sshd.setPort(port);
        // host key kept in the temp folder, never in the project
        m_sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(
                Path.of(System.getProperty("java.io.tmpdir"), "stub-sftp-hostkey.ser")));
        m_sshd.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
        m_sshd.setFileSystemFactory(new VirtualFileSystemFactory(root.toAbsolutePath()));
        m_sshd.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
    }

    public void start() throws IOException {
        Files.createDirectories(m_root);
        m_sshd.start();
    }

    public void stop() throws IOException {
        m_sshd.stop(true);
    }

    public int getPort() {
        return m_sshd.getPort();
    }
}
