/*
 * Holds the latest report result as a JSON object in memory and mirrors it into private shared
 * preferences, so reload can restore it in this instance or another. A field counts as enabled
 * only when its value reads as the integer 1. Preferences are reached through SdkEnvironment's
 * context, which must be set first.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.core.SdkEnvironment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 的设置，保存上报返回的内容。
 */
public class SdkSettings implements ReportListener {
	public static final String STORED_STRING_KEY = "sdk_stored_string";
	private static final String PREFERENCES_NAME = "sdk_settings";
	private static final String SETTINGS_KEY = "settings";
	private volatile JSONObject settings = new JSONObject();

	public static String f1661267802027dc(String value) {
		return value;
	}

	private SharedPreferences preferences() {
		return SdkEnvironment.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public void onReportResult(JSONObject result) {
		// Memory is updated before the asynchronous apply, so readers see the result at once.
		settings = result;
		preferences().edit().putString(SETTINGS_KEY, result.toString()).apply();
	}

	@Override
	public void reload() {
		try {
			// Stored text that is missing falls back to an empty object; corrupt text leaves the
			// current settings as they were.
			settings = new JSONObject(preferences().getString(SETTINGS_KEY, "{}"));
		} catch (JSONException ignored) {
		}
	}

	public boolean isFieldEnabled(String name) {
		// optInt gives 0 for a missing field, so an absent field reads as off.
		return settings.optInt(name) == 1;
	}

	public String getDebugInfo() {
		return settings.toString();
	}
}
