/*
 * Appends text to the file named by m_szLogFilename and creates any missing parent folders; a null
 * name makes each call do nothing. AddToLog puts a local timestamp with milliseconds and a space
 * in front of the text and a CRLF after it. The file is opened and closed for each entry, and
 * synchronized keeps entries from interleaving within one instance.
 */
package myCommon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class myLogFile {
	public String m_szLogFilename;

	public void AddToLog(String s) {
		String strTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"));
		AddToLogBinary(strTime + " " + s + "\r\n");
	}

	// appends s as it is
	public synchronized void AddToLogBinary(String s) {
		if (m_szLogFilename == null)
			return;
		File f = new File(m_szLogFilename);
		File parent = f.getParentFile();
		if (parent != null)
			parent.mkdirs();
		try (FileOutputStream out = new FileOutputStream(f, true)) {
			out.write(s.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// logging must not break the caller
		}
	}
}
