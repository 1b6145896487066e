package com.nornezo.authcode;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.CharacterCodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * A keyed, reversible text encoding used for play URLs and for the saved key list.
 *
 * <p>ENCODE: out = Base64(salt + ((tag + utf8(src)) XOR stream)), with Base64 NO_WRAP and
 * <ul>
 * <li>salt: 4 random bytes, so the same text gives a different output each time;</li>
 * <li>tag: the first 4 bytes of MD5(utf8(key) + salt + utf8(src)), checked by DECODE;</li>
 * <li>stream: MD5(utf8(key) + salt + n) for n = 0, 1, 2 ... (n as 4 bytes, big-endian),
 * the 16-byte blocks joined.</li>
 * </ul>
 * The output uses only the Base64 alphabet, so it never contains "://" (ToolUtil.getUrl takes a
 * string with "://" as a plain URL).
 *
 * <p>DECODE reverses it and returns "" when the text is not Base64, is too short, was made with
 * another key (the tag does not match), or is not UTF-8. Callers check for "".
 * An operation other than "ENCODE" or "DECODE", or a null src or key, also gives "".
 */
public class AuthCode {

	private static final int SALT_LENGTH = 4;
	private static final int TAG_LENGTH = 4;
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String authCode(String src, String key, String operation) {
		if (src == null || key == null) {
			return "";
		}
		byte[] keyBytes = key.getBytes(Charset.forName("UTF-8"));
		if ("ENCODE".equals(operation)) {
			return encode(src.getBytes(Charset.forName("UTF-8")), keyBytes);
		}
		if ("DECODE".equals(operation)) {
			return decode(src, keyBytes);
		}
		return "";
	}

	private static String encode(byte[] plain, byte[] key) {
		byte[] salt = new byte[SALT_LENGTH];
		RANDOM.nextBytes(salt);
		byte[] tag = md5(key, salt, plain);
		byte[] out = new byte[SALT_LENGTH + TAG_LENGTH + plain.length];
		System.arraycopy(salt, 0, out, 0, SALT_LENGTH);
		System.arraycopy(tag, 0, out, SALT_LENGTH, TAG_LENGTH);
		System.arraycopy(plain, 0, out, SALT_LENGTH + TAG_LENGTH, plain.length);
		xorStream(out, key, salt);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	private static String decode(String src, byte[] key) {
		byte[] in;
		try {
			in = Base64.decode(src, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return "";
		}
		if (in.length < SALT_LENGTH + TAG_LENGTH) {
			return "";
		}
		byte[] salt = Arrays.copyOfRange(in, 0, SALT_LENGTH);
		xorStream(in, key, salt);
		byte[] plain = Arrays.copyOfRange(in, SALT_LENGTH + TAG_LENGTH, in.length);
		byte[] tag = md5(key, salt, plain);
		for (int i = 0; i < TAG_LENGTH; i++) {
			if (tag[i] != in[SALT_LENGTH + i]) {
				return "";
			}
		}
		try {
			return Charset.forName("UTF-8").newDecoder()
					.onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT)
					.decode(ByteBuffer.wrap(plain)).toString();
		} catch (CharacterCodingException e) {
			return "";
		}
	}

	/** XORs data from offset SALT_LENGTH on with the key stream made from key and salt. */
	private static void xorStream(byte[] data, byte[] key, byte[] salt) {
		byte[] block = null;
		int counter = 0;
		for (int i = SALT_LENGTH; i < data.length; i++) {
			int j = (i - SALT_LENGTH) % 16;
			if (j == 0) {
				byte[] n = {(byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter};
				block = md5(key, salt, n);
				counter++;
			}
			data[i] ^= block[j];
		}
	}

	private static byte[] md5(byte[] a, byte[] b, byte[] c) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(a);
			md.update(b);
			md.update(c);
			return md.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
