/*
 * Encrypts a JSON object's text with AES in CBC mode under one fixed key and stores the random IV
 * in front of the ciphertext; decrypt splits that layout apart again.
 */
package com.bytedance.sdk.component.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * 上报内容的 AES/CBC 加密，密文前 16 字节为 IV，整体 Base64 编码。
 */
public class EncryptUtils {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final SecretKeySpec KEY = new SecretKeySpec("device-report-k1".getBytes(StandardCharsets.UTF_8), "AES");

	/**
	 * 返回 {"code":3,"data":密文}。
	 */
	public static JSONObject encrypt(JSONObject object) {
		final JSONObject result = new JSONObject();
		try {
			final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// No IV is passed in, so the provider picks a random one on each call, and it is read
			// back to travel with the data.
			cipher.init(Cipher.ENCRYPT_MODE, KEY);
			final byte[] iv = cipher.getIV();
			final byte[] encrypted = cipher.doFinal(object.toString().getBytes(StandardCharsets.UTF_8));
			// The layout is IV then ciphertext; e.g. 20 bytes of JSON pad to 32, giving 16 + 32 =
			// 48 bytes before Base64.
			final byte[] data = Arrays.copyOf(iv, iv.length + encrypted.length);
			System.arraycopy(encrypted, 0, data, iv.length, encrypted.length);
			result.put("code", 3);
			result.put("data", Base64.getEncoder().encodeToString(data));
		} catch (Exception e) {
			// On any failure the returned object is empty, with neither code nor data.
			Logger.error("EncryptUtils", "encrypt failed", e);
		}
		return result;
	}

	/**
	 * 无法解密时返回 null。
	 */
	public static String decrypt(String text) {
		try {
			final byte[] data = Base64.getDecoder().decode(text);
			final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// The first 16 bytes are the IV; input that is shorter, badly padded or not Base64
			// throws, and null is returned.
			cipher.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(data, 0, 16));
			return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
