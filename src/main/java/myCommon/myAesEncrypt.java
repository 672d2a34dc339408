/*
 * Encrypts text by encoding it in charSet, filling it with zero bytes to whole 16-byte blocks,
 * running AES-CBC and writing the result as upper-case hex. decrypt undoes each step in reverse
 * order. Both directions build a new cipher from key through MakeCipher, so key must be set before
 * either call.
 */
package myCommon;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.ByteBuffer;
import java.util.Arrays;

/*
 * AES with zero-byte padding, output as upper-case hex.
 * The IV is the key's own 16 bytes (a login-server stand-in must match).
 */
public class myAesEncrypt {
	/**
	 * Static, so a change here applies to every instance at once.
	 */
	public static String alg = "AES/CBC/NoPadding";
	public String key;
	public String byte_encode = "hex";
	public String charSet = "utf-8";
	public String m_strLastError;

	Cipher MakeCipher(int mode) throws Exception {
		byte[] keyBytes = key.getBytes(charSet);
		Cipher cipher = Cipher.getInstance(alg);
		// The same bytes serve as key and IV, and the IV must be 16 bytes long, so key has to
		// encode to exactly 16 bytes in charSet or init throws.
		cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
		return cipher;
	}

	static String ToHex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02X", x));
		return sb.toString();
	}

	static byte[] FromHex(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			int hi = Character.digit(hex.charAt(i * 2), 16);
			int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
			if (hi < 0 || lo < 0)
				throw new IllegalArgumentException("not hex");
			b[i] = (byte) (hi * 16 + lo);
		}
		return b;
	}

	public String encrypt(String text) throws Exception {
		byte[] data = text.getBytes(charSet);
		// Rounds the length up to the block size: 20 bytes become 32, 16 stay 16, and empty text
		// stays empty and gives an empty hex string.
		byte[] padded = Arrays.copyOf(data, (data.length + 15) / 16 * 16);
		return ToHex(MakeCipher(Cipher.ENCRYPT_MODE).doFinal(padded));
	}

	// null with m_strLastError set on bad input
	public String decrypt(String hex) throws Exception {
		// 32 hex digits make one 16-byte block, so a hex string of any other length cannot be a
		// whole number of blocks.
		if (hex == null || hex.isEmpty() || hex.length() % 32 != 0) {
			m_strLastError = "decrypt: bad input length";
			return null;
		}
		try {
			byte[] plain = MakeCipher(Cipher.DECRYPT_MODE).doFinal(FromHex(hex));
			int nLen = plain.length;
			// Removes the zero fill; text that itself ends in zero bytes loses those bytes as
			// well.
			while (nLen > 0 && plain[nLen - 1] == 0)
				nLen--;
			return Charset.forName(charSet).newDecoder().decode(ByteBuffer.wrap(plain, 0, nLen)).toString();
		} catch (IllegalArgumentException | CharacterCodingException | java.security.GeneralSecurityException e) {
			m_strLastError = "decrypt: " + e;
			return null;
		}
	}
}
