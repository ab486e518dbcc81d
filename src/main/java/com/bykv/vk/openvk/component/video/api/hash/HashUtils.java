/*
 * Computes the MD5 digest of a string's UTF-8 bytes as lowercase hexadecimal, or null when no MD5
 * provider exists.
 */
package com.bykv.vk.openvk.component.video.api.hash;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
	/**
	 * MD5，十六进制。
	 */
	public static String hash(String text) {
		try {
			// Signum 1 keeps the digest positive, and %032x restores leading zeros, so the result
			// is always 32 characters.
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
