package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.report.f;

public class SdkEnvironment {
	private static volatile Context context;
	private static f settings;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		SdkEnvironment.context = context;
	}

	public static synchronized f getSettings() {
		if (settings == null) {
			settings = new f();
		}
		return settings;
	}
}
