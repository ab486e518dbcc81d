package com.bytedance.sdk.component.utils;

import android.util.Log;

/**
 * Static wrappers that pass tag, message and throwable straight to android.util.Log at the debug,
 * info and error levels.
 */
public class Logger {
	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void error(String tag, String message, Throwable throwable) {
		Log.e(tag, message, throwable);
	}
}
