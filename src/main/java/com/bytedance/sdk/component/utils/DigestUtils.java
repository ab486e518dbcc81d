/*
 * Computes the SHA-256 digest of a string's UTF-8 bytes as lowercase hexadecimal, or null when no
 * SHA-256 provider exists.
 */
package com.bytedance.sdk.component.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
	/**
	 * SHA-256，十六进制。
	 */
	public static String digest(String text) {
		try {
			// Signum 1 keeps the value positive, and %064x pads the 32 digest bytes to exactly 64
			// hex characters.
			return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))));
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
