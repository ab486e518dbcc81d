/*
 * Supplies two identifiers, each read from private preferences or, when absent, taken from a
 * random UUID, and cached in static fields for the process. Nothing is stored until flush runs, so
 * an id made but never flushed changes on the next start. All three methods are synchronized on
 * the class.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.core.SdkEnvironment;

import java.util.UUID;

public class IdentifierUtils {
	private static final String PREFERENCES_NAME = "sdk_identifiers";
	private static final String PRIMARY_KEY = "primary_id";
	private static final String SECONDARY_KEY = "secondary_id";
	private static String primaryId;
	private static String secondaryId;

	private static SharedPreferences preferences() {
		return SdkEnvironment.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized String getPrimaryId() {
		if (primaryId == null) {
			// The fallback UUID is built even when a stored value exists, and is then discarded.
			primaryId = preferences().getString(PRIMARY_KEY, UUID.randomUUID().toString());
		}
		return primaryId;
	}

	public static synchronized String getSecondaryId() {
		if (secondaryId == null) {
			secondaryId = preferences().getString(SECONDARY_KEY, UUID.randomUUID().toString());
		}
		return secondaryId;
	}

	/**
	 * 保存标识，下次启动时保持不变。
	 */
	public static synchronized void flush() {
		// Calls both getters, so any id not yet made is created here too; apply then writes
		// asynchronously.
		preferences().edit().putString(PRIMARY_KEY, getPrimaryId()).putString(SECONDARY_KEY, getSecondaryId()).apply();
	}
}
