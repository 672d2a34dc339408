/*
 * Keeps KEY=VALUE pairs in an insertion-ordered map that Open loads. ReadKey answers from memory,
 * while WriteKey updates the map and rewrites the whole file from it. Open must run first to set
 * the file name, and a missing file counts as an empty store.
 */
package myCommon;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

// small KEY=VALUE file store, one pair a line, UTF-8
public class myReadINI {
	String m_strFilename;
	Map<String, String> m_mapKeys = new LinkedHashMap<>();

	public synchronized boolean Open(String filename) {
		m_strFilename = filename;
		m_mapKeys.clear();
		File f = new File(filename);
		if (!f.exists())
			return true;
		try {
			for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
				int nPos = line.indexOf('=');
				// nPos > 0 skips lines with no '=' and lines that start with one. The value keeps
				// everything after the first '=', so "a=b=c" maps a to "b=c". A repeated key
				// replaces the value but keeps its first position.
				if (nPos > 0)
					m_mapKeys.put(line.substring(0, nPos), line.substring(nPos + 1));
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public synchronized String ReadKey(String key, String strDefault) {
		String value = m_mapKeys.get(key);
		return value == null ? strDefault : value;
	}

	// value first, then key; saves the whole file
	public synchronized boolean WriteKey(String value, String key) {
		m_mapKeys.put(key, value == null ? "" : value);
		// Without an Open call the value is still kept in memory, but false is returned.
		if (m_strFilename == null)
			return false;
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : m_mapKeys.entrySet())
			sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
		try {
			File parent = new File(m_strFilename).getParentFile();
			if (parent != null)
				parent.mkdirs();
			Files.write(new File(m_strFilename).toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
