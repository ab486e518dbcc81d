/*
 * Holds a nested class whose one method returns its argument unchanged.
 */
package com.bytedance.sdk.openadsdk.b;

public class h {
	public static class c {
		public static String h$c1661267802027dc(String value) {
			return value;
		}
	}
}
