/*
 * One static helper: MessageDigest hashes the text, and a nibble loop turns each digest byte into
 * two hex digits.
 */
package com.zenvero.commons.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5_Calc {

	/**
	 * @return the MD5 of the UTF-8 bytes of str, as 32 lower-case hex digits
	 */
	public static String Md5(String str) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// The & 0xf drops the sign bits that >> copies from a negative byte, so byte 0xA3
			// (-93) gives the digits a and 3.
			hex.append(Character.forDigit((b >> 4) & 0xf, 16));
			hex.append(Character.forDigit(b & 0xf, 16));
		}
		return hex.toString();
	}

}
