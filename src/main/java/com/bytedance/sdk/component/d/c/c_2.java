/*
 * Holds a nested class whose one method returns its argument unchanged.
 */
package com.bytedance.sdk.component.d.c;

public class c_2 {
	public static class b {
		public static String c$b1661267802046dc(String value) {
			return value;
		}
	}
}
