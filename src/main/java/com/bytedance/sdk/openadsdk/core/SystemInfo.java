/*
 * Reads the os.version system property and the screen density in dots per inch from a Context.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public class SystemInfo {
	public static String readSystemValue() {
		return System.getProperty("os.version");
	}

	public static int readDeviceValue(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}
}
