/*
 * Static holder for the application Context, set at startup and read by the preference and device
 * helpers.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.report.SdkSettings;

public class SdkEnvironment {
	private static volatile Context context;
	private static SdkSettings settings;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		SdkEnvironment.context = context;
	}

	/**
	 * Lazily creates one shared SdkSettings; synchronized so that concurrent first calls cannot
	 * create two.
	 */
	public static synchronized SdkSettings getSettings() {
		if (settings == null) {
			settings = new SdkSettings();
		}
		return settings;
	}
}
