/*
 * Static file helpers over java.io.File, taking '/'-separated path strings. GetFileLists and
 * GetFolderLists clear the caller's Vector before filling it and return its size.
 * GetFolderAllFiles only appends. The name helpers split at the last '/' and the last '.'. A
 * missing path gives false, -1 or an empty result instead of an exception.
 */
package myCommon;

import java.io.File;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Vector;

public class myAPI {
	public static boolean QueryFileExist(String path) {
		return path != null && new File(path).exists();
	}

	// adds full paths of all files below folder, recursively
	public static void GetFolderAllFiles(Vector<String> v, String folder) {
		// listFiles gives null when folder is missing, not a folder, or unreadable; nothing is
		// added then.
		File[] list = new File(folder).listFiles();
		if (list == null)
			return;
		for (File f : list) {
			if (f.isDirectory())
				GetFolderAllFiles(v, f.getPath());
			else
				v.add(f.getPath());
		}
	}

	// bare names of the folder's files matching ext ("" = all, with or without dot)
	public static int GetFileLists(Vector<String> v, String folder, String ext, int nSort) {
		v.clear();
		// A leading dot is dropped, so ".txt" and "txt" give the same filter.
		String e = ext == null ? "" : (ext.startsWith(".") ? ext.substring(1) : ext);
		File[] list = new File(folder).listFiles();
		if (list != null) {
			for (File f : list) {
				// Case-insensitive match on the text after the last dot; for example, a.TXT
				// matches "txt". A name with no dot only matches when the filter is empty.
				if (f.isFile() && (e.isEmpty() || GetFieExtension(f.getName()).equalsIgnoreCase(e)))
					v.add(f.getName());
			}
		}
		// Only 1 sorts, in plain String order; any other value keeps listFiles' order.
		if (nSort == 1)
			Collections.sort(v);
		return v.size();
	}

	// bare names of the folder's sub-folders containing filter ("" = all)
	public static int GetFolderLists(Vector<String> v, String folder, String filter, int nSort) {
		v.clear();
		File[] list = new File(folder).listFiles();
		if (list != null) {
			for (File f : list) {
				// The filter is a case-sensitive substring test on the folder name.
				if (f.isDirectory() && (filter == null || filter.isEmpty() || f.getName().contains(filter)))
					v.add(f.getName());
			}
		}
		if (nSort == 1)
			Collections.sort(v);
		return v.size();
	}

	public static String GetFieExtension(String path) {
		String name = GetFileName(path);
		int nPos = name.lastIndexOf('.');
		// For example, a.b.txt gives "txt" and a name without a dot gives "".
		return nPos < 0 ? "" : name.substring(nPos + 1);
	}

	public static String GetFileTitle(String path) {
		String name = GetFileName(path);
		int nPos = name.lastIndexOf('.');
		// For example, a.b.txt gives "a.b".
		return nPos < 0 ? name : name.substring(0, nPos);
	}

	public static String GetFilePath(String path) {
		int nPos = path.lastIndexOf('/');
		if (nPos < 0)
			return "";
		// For example, a/b/c gives "a/b", /x gives "/" and c gives "".
		return nPos == 0 ? "/" : path.substring(0, nPos);
	}

	public static String GetFileName(String path) {
		// For example, a/b/c.txt gives "c.txt"; a path without '/' comes back whole.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public static long GetFileSize(String path) {
		File f = new File(path);
		return f.exists() ? f.length() : -1;
	}

	public static boolean GetFileTime(myFileTimeData data, String path) {
		File f = new File(path);
		if (!f.exists())
			return false;
		// The modification time is converted in the device's default zone.
		data.lastWriteTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(f.lastModified()), ZoneId.systemDefault());
		return true;
	}

	public static boolean DeleteFile(String path) {
		// Returns false when the file is missing or is a folder that is not empty.
		return new File(path).delete();
	}
}
