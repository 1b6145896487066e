package com.nornezo.authcode;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/**
	 * MD5 of the UTF-8 bytes of src as 32 lowercase hex digits.
	 */
	public static String getMD5(String src) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes(Charset.forName("UTF-8")));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xf, 16));
				hex.append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java and Android runtime provides MD5.
			throw new IllegalStateException(e);
		}
	}
}
