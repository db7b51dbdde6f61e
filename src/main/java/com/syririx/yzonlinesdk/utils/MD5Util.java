/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits; %032x pads with the
 * leading zeros that BigInteger's own conversion would drop.
 */
package com.syririx.yzonlinesdk.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	/**
	 * @return str的UTF-8字节的MD5十六进制串
	 */
	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
