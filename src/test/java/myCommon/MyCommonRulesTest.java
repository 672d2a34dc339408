/*
 * Pins down the myCommon helpers the app builds on: Explode splitting, ATOI, AES to hex,
 * phone-number grouping, myTime intervals, folder listings and myReadINI. The file tests use the
 * TemporaryFolder rule, which JUnit creates before each test and deletes after it.
 */
package myCommon;

import static org.junit.Assert.*;

import java.io.File;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MyCommonRulesTest {
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	@Test
	public void explodeKeepsEmptyFieldsLiterally() {
		Vector<String> v = new Vector<>();
		// Explode replaces what v held and keeps empty fields: "a&&b&" gives a, empty, b, empty,
		// with the trailing separator giving a last empty field.
		assertTrue(myFormat.Explode(v, "&", "a&&b&", true));
		assertEquals(Arrays.asList("a", "", "b", ""), v);
		assertTrue(myFormat.Explode(v, "^", "1^^x", true));
		assertEquals(Arrays.asList("1", "", "x"), v);
		// Empty input returns false and leaves v empty.
		assertFalse(myFormat.Explode(v, "^", "", true));
		assertTrue(v.isEmpty());
	}

	@Test
	public void atoiGivesZeroForBadInput() {
		assertEquals(0, myFormat.ATOI(null));
		assertEquals(0, myFormat.ATOI(""));
		assertEquals(0, myFormat.ATOI("abc"));
		// Spaces around the digits are ignored.
		assertEquals(21, myFormat.ATOI(" 21 "));
	}

	@Test
	public void aesRoundTripAndGarbage() throws Exception {
		// With NoPadding the cipher accepts only whole 16-byte blocks, so the hex output must come
		// in groups of 32 digits, and the round trip must give back the exact text.
		myAesEncrypt.alg = "AES/CBC/NoPadding";
		myAesEncrypt aes = new myAesEncrypt();
		aes.key = "AES_KEY_16_BYTES";
		String text = "1001^상담원&홍길동^0";
		String hex = aes.encrypt(text);
		assertTrue(hex.matches("([0-9A-F]{32})+"));
		assertEquals(text, aes.decrypt(hex));
		// "zz" is not hex and "ABCD" is two bytes, less than one block. Both give null with
		// m_strLastError set instead of throwing.
		for (String bad : new String[] { "zz", "ABCD" }) {
			// Cleared first so the check sees the error of this call only.
			aes.m_strLastError = null;
			assertNull(aes.decrypt(bad));
			assertNotNull(aes.m_strLastError);
		}
	}

	@Test
	public void formatTelNumGroups() {
		assertEquals("", myFormat.FormatTelNum(null, "-"));
		// Mobile numbers group 3-4-4. Numbers starting 02 take a two-digit first group, and other
		// area codes take three digits. The middle group is three or four digits depending on
		// length, e.g. 0111234567 (ten digits) gives 011-123-4567.
		assertEquals("010-1234-5678", myFormat.FormatTelNum("01012345678", "-"));
		assertEquals("011-123-4567", myFormat.FormatTelNum("0111234567", "-"));
		assertEquals("02-1234-5678", myFormat.FormatTelNum("0212345678", "-"));
		assertEquals("02-123-4567", myFormat.FormatTelNum("021234567", "-"));
		assertEquals("031-123-4567", myFormat.FormatTelNum("0311234567", "-"));
		assertEquals("031-1234-5678", myFormat.FormatTelNum("03112345678", "-"));
		// Input that is already hyphenated, or too short to group, comes back unchanged.
		assertEquals("1588-1234", myFormat.FormatTelNum("1588-1234", "-"));
		assertEquals("12345", myFormat.FormatTelNum("12345", "-"));
	}

	@Test
	public void timeIntervals() {
		myTime t = new myTime();
		t.SetTime(LocalDateTime.of(2024, 2, 27, 10, 0, 0));
		// Counts from the set time to the argument: one minute thirty seconds gives 90.
		assertEquals(90, t.GetIntervalSecond(LocalDateTime.of(2024, 2, 27, 10, 1, 30)));
		// Whole elapsed days, not calendar dates. Three days and one hour later, across a leap
		// day, gives 3; one hour short of three days gives 2.
		assertEquals(3, t.GetIntervalDay(LocalDateTime.of(2024, 3, 1, 11, 0, 0)));
		assertEquals(2, t.GetIntervalDay(LocalDateTime.of(2024, 3, 1, 9, 0, 0)));
	}

	@Test
	public void listsGiveFilteredBareNames() throws Exception {
		File root = m_tmp.getRoot();
		m_tmp.newFile("b.M4A");
		m_tmp.newFile("a.m4a");
		m_tmp.newFile("c.txt");
		m_tmp.newFolder("rec2");
		m_tmp.newFolder("rec1");
		m_tmp.newFolder("other");
		Vector<String> v = new Vector<>();
		// The stale entry shows that GetFileLists clears v before filling it.
		v.add("stale");
		// The extension match ignores case (b.M4A counts). Only files are counted, and the names
		// come back bare and sorted.
		assertEquals(2, myAPI.GetFileLists(v, root.getPath(), ".m4a", 1));
		assertEquals(Arrays.asList("a.m4a", "b.M4A"), v);
		// An empty filter takes all three files but no folders.
		assertEquals(3, myAPI.GetFileLists(v, root.getPath(), "", 1));
		// Only rec1 and rec2 match "rec"; "other" is left out.
		assertEquals(2, myAPI.GetFolderLists(v, root.getPath(), "rec", 1));
		assertEquals(Arrays.asList("rec1", "rec2"), v);
	}

	@Test
	public void iniWriteKeyIsSeenByFreshOpen() throws Exception {
		String file = new File(m_tmp.getRoot(), "cfg/app.ini").getPath();
		myReadINI ini = new myReadINI();
		// Open succeeds although neither cfg nor app.ini exists yet.
		assertTrue(ini.Open(file));
		assertTrue(ini.WriteKey("10.0.0.5", "DB_SERVER_IP"));
		assertTrue(ini.WriteKey("1", "SEND_AUTO_MODE"));
		// A second instance reads the file anew, showing that WriteKey saved to disk and not only
		// to memory.
		myReadINI fresh = new myReadINI();
		assertTrue(fresh.Open(file));
		assertEquals("10.0.0.5", fresh.ReadKey("DB_SERVER_IP", ""));
		assertEquals("1", fresh.ReadKey("SEND_AUTO_MODE", "0"));
		// A missing key gives the default passed in.
		assertEquals("dflt", fresh.ReadKey("MISSING", "dflt"));
	}
}
