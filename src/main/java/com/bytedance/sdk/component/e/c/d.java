/*
 * Holds one static method that returns its argument unchanged.
 */
package com.bytedance.sdk.component.e.c;

public class d {
	public static String d1661267801989dc(String value) {
		return value;
	}
}
