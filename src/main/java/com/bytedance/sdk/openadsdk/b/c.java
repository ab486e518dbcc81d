/*
 * Holds one static method that returns its argument unchanged.
 */
package com.bytedance.sdk.openadsdk.b;

public class c {
	public static String c1661267802023dc(String value) {
		return value;
	}
}
