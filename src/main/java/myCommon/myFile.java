/*
 * Remembers a file that passed the regular-and-readable check in OpenRead, so that ReadAllArray
 * can later return all of its lines in a named charset. That read gives null when nothing is open,
 * the charset is unknown or the bytes do not decode. CloseRead only forgets the file, because no
 * stream is kept open.
 */
package myCommon;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

public class myFile {
	File m_fileRead;

	public boolean OpenRead(String filename) {
		File f = new File(filename);
		if (!f.isFile() || !f.canRead())
			return false;
		m_fileRead = f;
		return true;
	}

	// all lines, null on failure
	public List<String> ReadAllArray(String charset) {
		if (m_fileRead == null)
			return null;
		try {
			return Files.readAllLines(m_fileRead.toPath(), Charset.forName(charset));
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	public void CloseRead() {
		m_fileRead = null;
	}
}
