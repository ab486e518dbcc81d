/*
 * Gathers device and app facts for reports: common JSON fields, brand and product, active network
 * type, locale tag, the secure Android ID, emulator heuristics and boot time. It also supplies a
 * relative request path and a JSON content type. Several helpers read SdkEnvironment's context,
 * which must already be set.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkEnvironment;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils {
	/**
	 * Adds os and os_api, plus package_name only when withAppInfo is true. A JSONException is
	 * swallowed, leaving whatever was already put.
	 */
	public static void putCommonParams(JSONObject json, boolean withAppInfo) {
		try {
			json.put("os", "Android");
			json.put("os_api", Build.VERSION.SDK_INT);
			if (withAppInfo) {
				json.put("package_name", SdkEnvironment.getContext().getPackageName());
			}
		} catch (JSONException ignored) {
		}
	}

	public static String getModelInfo() {
		return Build.BRAND + "/" + Build.PRODUCT;
	}

	public static String getConnectionInfo(Context context) {
		final NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		// With no active network the result is "none"; otherwise it is the network's type name.
		return info == null ? "none" : info.getTypeName();
	}

	public static String getLocaleInfo() {
		return Locale.getDefault().toLanguageTag();
	}

	public static String getDeviceId() {
		return Settings.Secure.getString(SdkEnvironment.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean isEmulator(Context context, String deviceId) {
		final TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
		// Any one sign is enough; TextUtils.isEmpty also treats a null id as empty.
		return TextUtils.isEmpty(deviceId) || Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("sdk")
				|| "Android".equals(telephony.getNetworkOperatorName());
	}

	/**
	 * 开机时间（毫秒）。
	 */
	public static long getBootInfo() {
		// Wall-clock time minus time since boot; e.g. 1,000,000 minus 400,000 gives 600,000 ms.
		// Changing the clock shifts the result.
		return System.currentTimeMillis() - SystemClock.elapsedRealtime();
	}

	/**
	 * 生成相对地址，由 UrlResolver 解析到配置的服务器。
	 */
	public static String buildUrl(String path) {
		// E.g. "report" becomes "/report", a host-relative path.
		return "/" + path;
	}

	public static String getHeaderValue() {
		return "application/json; charset=utf-8";
	}
}
