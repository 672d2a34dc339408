/*
 * Static string helpers: integer parsing that gives 0 for null or bad input, a literal split into
 * a Vector the caller supplies, an inclusive string-range test, and grouping of all-digit phone
 * numbers with a separator.
 */
package myCommon;

import java.util.Vector;

public class myFormat {
	public static int ATOI(String s) {
		if (s == null)
			return 0;
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String ITOA(int n) {
		return Integer.toString(n);
	}

	// literal (non-regex) split that keeps empty parts, trailing ones included
	public static boolean Explode(Vector<String> v, String delimiter, String source, boolean bClear) {
		if (bClear)
			v.clear();
		if (source == null || source.isEmpty())
			return false;
		int nStart = 0;
		int nPos;
		while ((nPos = source.indexOf(delimiter, nStart)) >= 0) {
			v.add(source.substring(nStart, nPos));
			nStart = nPos + delimiter.length();
		}
		v.add(source.substring(nStart));
		return true;
	}

	public static boolean BetweenString(String low, String high, String s) {
		// Uses String.compareTo, so the order is by character and not by number: "9" falls outside
		// "10" to "20", because '9' sorts after '2'.
		return low.compareTo(s) <= 0 && s.compareTo(high) <= 0;
	}

	// Korean phone number grouping; anything unknown is returned as it is
	public static String FormatTelNum(String number, String sep) {
		if (number == null)
			return "";
		if (!number.matches("[0-9]+"))
			return number;
		int nLen = number.length();
		int nArea;
		if (number.startsWith("02"))
			nArea = 2;
		else if (number.startsWith("0"))
			nArea = 3;
		else
			return number;
		// Counts the digits left between the area code and the last four. "01012345678" gives
		// 11-3-4=4 and becomes 010-1234-5678; "0212345678" gives 10-2-4=4 and becomes
		// 02-1234-5678.
		int nMid = nLen - nArea - 4;
		if (nMid != 3 && nMid != 4)
			return number;
		return number.substring(0, nArea) + sep + number.substring(nArea, nArea + nMid) + sep + number.substring(nArea + nMid);
	}
}
