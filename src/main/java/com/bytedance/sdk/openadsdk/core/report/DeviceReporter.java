/*
 * Runs a throttled device report. report() checks for a token and a ten-minute gap held in a
 * static AtomicLong, then queues this Runnable on a single-thread executor. run() builds a JSON
 * object of device, network and SDK fields, encrypts it when enabled, POSTs it and passes the
 * parsed reply (decrypted when its code is 3) to the listener. When there is no network, the
 * request fails or the body is unusable, it calls listener.reload() instead. When
 * b_2.isMultiProcess() is true, broadcasts share the report time and a reload request with the
 * ReportReceiver that each instance registers in its constructor.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.hash.HashUtils;
import com.bytedance.sdk.component.d.c.c_2;
import com.bytedance.sdk.component.e.NetResponse;
import com.bytedance.sdk.component.e.callback.NetCallback;
import com.bytedance.sdk.component.e.request.BaseRequest;
import com.bytedance.sdk.component.e.request.PostRequest;
import com.bytedance.sdk.component.utils.DigestUtils;
import com.bytedance.sdk.component.utils.EncryptUtils;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.b.h;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.SdkEnvironment;
import com.bytedance.sdk.openadsdk.core.SystemInfo;
import com.bytedance.sdk.openadsdk.multipro.b_2;
import com.bytedance.sdk.openadsdk.network.NetClient;
import com.bytedance.sdk.openadsdk.url.UrlResolver;
import com.bytedance.sdk.openadsdk.utils.AddressUtils;
import com.bytedance.sdk.openadsdk.utils.DeviceUtils;
import com.bytedance.sdk.openadsdk.utils.IdentifierUtils;
import com.bytedance.sdk.openadsdk.utils.NetworkUtils;
import com.com.bytedance.overseas.sdk.state.OverseasInfo;
import com.safedk.android.internal.partials.PangleVideoBridge;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceReporter implements Runnable {
	/**
	 * Shared by report() and ReportReceiver. Zero means no report yet, so the first call passes
	 * the ten-minute check whenever the clock is past 600000 ms.
	 */
	private static final AtomicLong lastReportTime = new AtomicLong(0);
	/**
	 * Becomes true only after listener.onReportResult returns without throwing.
	 */
	private static volatile boolean reportEnabled = false;
	/**
	 * True by default, so request bodies are encrypted unless this flag is cleared.
	 */
	private static boolean encryptEnabled = true;
	private final ReportListener listener;
	private final Context context;
	private final Executor executor;
	/**
	 * Volatile so that the double-checked getInstance never hands out a partly built object.
	 */
	private static volatile DeviceReporter instance;

	private DeviceReporter(ReportListener listener) {
		// A null listener falls back to the settings object, so run() calls listener methods
		// without null checks.
		this.listener = (listener == null) ? SdkEnvironment.getSettings() : listener;
		context = SdkEnvironment.getContext();
		// One thread serializes runs, so two quick report(true) calls send one after the other
		// rather than at once.
		executor = Executors.newSingleThreadExecutor();
		// The receiver is registered only when b_2.isMultiProcess() is true. A failed registration
		// is swallowed and the instance still reports, just without syncing with other processes.
		if (b_2.isMultiProcess()) {
			try {
				final IntentFilter timeFilter = new IntentFilter(com.bytedance.sdk.openadsdk.b.c.c1661267802023dc(""));
				final BroadcastReceiver resetReceiver = new ReportReceiver();
				context.registerReceiver(resetReceiver, timeFilter);
			} catch (Throwable ignored) {
			}
		}
	}

	/**
	 * 读取保存的状态值。
	 *
	 * @param context Context 用于读取配置。
	 * @return 状态值；未保存任何值时返回 -2。
	 */
	public static int getStoredStatus(Context context) {
		// -2 means neither key is stored. -1 is returned when a value exists but not under this
		// key.
		int status = -2;
		if (context != null && hasStoredValues(context)) {
			status = PreferenceManager.getDefaultSharedPreferences(context).getInt(c_2.b.c$b1661267802046dc(""), -1);
		}
		return status;
	}

	public static DeviceReporter getInstance(ReportListener listener) {
		// Double-checked locking: the listener passed on the first call is kept and later
		// arguments are ignored.
		if (instance == null) {
			synchronized (DeviceReporter.class) {
				if (instance == null) {
					instance = new DeviceReporter(listener);
				}
			}
		}
		return instance;
	}

	/**
	 * 开启加密时返回加密后的对象。
	 */
	private JSONObject encryptIfEnabled(JSONObject object) {
		return encryptEnabled ? EncryptUtils.encrypt(object) : object;
	}

	/**
	 * 删除保存的 SharedPreferences 文件。
	 */
	public static void clearLegacyPrefs() {
		try {
			Context context = SdkEnvironment.getContext();
			final File preferencesDir;
			// API 24+ has getDataDir. Older versions reach the data directory as the parent of the
			// databases folder that holds a database path.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				preferencesDir = new File(context.getDataDir(), b_2.b1661267802018dc(""));
			} else {
				final File databaseFile = context.getDatabasePath(b_2.b1661267802018dc(""));
				preferencesDir = new File(databaseFile.getParentFile().getParentFile(), b_2.b1661267802018dc(""));
			}
			final File sharedPreferencesFile = new File(preferencesDir, b_2.b1661267802018dc(""));
			// A missing file means there is nothing to delete, and every exception in this method
			// is swallowed.
			if (!sharedPreferencesFile.exists()) {
				return;
			}
			if (sharedPreferencesFile.isFile()) {
				// The suffix is stripped because the platform APIs take the preferences name
				// without the file extension.
				final String name = sharedPreferencesFile.getName().replace(b_2.b1661267802018dc(""), "");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					context.deleteSharedPreferences(name);
				} else {
					// Before API 24 there is no deleteSharedPreferences, so the in-memory values
					// are cleared first and then the file is removed.
					context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
					FileUtils.delete(sharedPreferencesFile);
				}
			}
		} catch (Throwable ignored) {
		}
	}

	/**
	 * 向其它进程广播本次上报的时间。
	 */
	public static void broadcastTime(long currentTime) {
		// Non-positive times are dropped, which matches the receiver ignoring values of zero or
		// less.
		if (currentTime <= 0) {
			return;
		}
		if (SdkEnvironment.getContext() != null) {
			try {
				final Intent report = new Intent();
				report.setAction(com.bytedance.sdk.openadsdk.b.c.c1661267802023dc(""));
				// Type 1 is the value ReportReceiver handles as a report-time update.
				report.putExtra(com.bytedance.sdk.openadsdk.b.c.c1661267802023dc(""), 1);
				report.putExtra(com.bytedance.sdk.openadsdk.b.c.c1661267802023dc(""), currentTime);
				SdkEnvironment.getContext().sendBroadcast(report);
			} catch (Throwable ignored) {
			}
		}
	}

	/**
	 * 校验响应头中的签名，校验通过时使用响应头中的级别，否则使用 1。
	 */
	private void verifyResponse(String request, Map<String, String> headers) {
		// The level stays 1 whenever the request text or headers are missing, a header fails to
		// parse, or the hash does not match.
		int lastReportLevel = 1;

		try {
			if (!TextUtils.isEmpty(request) && headers != null) {
				// Integer.valueOf throws on a missing or non-numeric header. The catch below
				// swallows it and the default level remains.
				int level = Integer.valueOf(headers.get(com.bytedance.sdk.component.e.c.d.d1661267801989dc("")));
				long lastReportTime = Long.valueOf(headers.get(com.bytedance.sdk.component.e.c.d.d1661267801989dc("")));
				String response = headers.get(com.bytedance.sdk.component.e.c.d.d1661267801989dc(""));

				// For example, request "abc", level 3 and time 1700 give "abc31700". That string
				// is hashed and compared to the header case-insensitively.
				String targetContent = request + level + lastReportTime;
				targetContent = HashUtils.hash(targetContent);

				if (targetContent != null && targetContent.equalsIgnoreCase(response)) {
					lastReportLevel = level;
				}
			}
		} catch (Throwable ignored) {
		}

		// The level is always written, so a failed check replaces any earlier level with 1.
		ReportState.setLevel(lastReportLevel);
	}

	public static String getStoredString(Context context) {
		if (context != null) {
			// Returns an empty string when the key is absent or the context is null.
			return PreferenceManager.getDefaultSharedPreferences(context).getString(SdkSettings.STORED_STRING_KEY, "");
		}
		return "";
	}

	/**
	 * 广播通知其它进程重新加载。
	 */
	public static void sendResetBroadcast() {
		if (SdkEnvironment.getContext() != null) {
			try {
				final Intent report = new Intent();
				report.setAction(com.bytedance.sdk.openadsdk.b.c.c1661267802023dc(""));
				// Type 2 makes receiving instances call listener.reload().
				report.putExtra(com.bytedance.sdk.openadsdk.b.c.c1661267802023dc(""), 2);
				SdkEnvironment.getContext().sendBroadcast(report);
			} catch (Throwable ignored) {
			}
		}
	}

	private static boolean hasStoredValues(Context context) {
		if (context != null) {
			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			// Integer.MIN_VALUE is used as the default so an absent key can be told apart from any
			// stored int. The result is true if either key exists.
			return preferences.getInt(c_2.b.c$b1661267802046dc(""), Integer.MIN_VALUE) != Integer.MIN_VALUE || preferences.getInt(c_2.b.c$b1661267802046dc(""), Integer.MIN_VALUE) != Integer.MIN_VALUE;
		}
		// A null context yields true, but getStoredStatus checks the context first, so its -2 path
		// is unaffected.
		return true;
	}

	/**
	 * It is an inner class so it can reach this instance's listener.
	 */
	private class ReportReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			final int type = intent.getIntExtra(com.bytedance.sdk.component.e.c.d.d1661267801989dc(""), -1);
			// Type 1 updates the shared time, so this process also counts reports sent by others
			// against the ten-minute gap. Types other than 1 and 2 are ignored.
			if (type == 1) {
				final long lastTime = intent.getLongExtra(com.bytedance.sdk.component.e.c.d.d1661267801989dc(""), -1L);
				if (lastTime > 0) {
					// The value is overwritten rather than maximized, so an older broadcast time
					// can move the throttle back.
					lastReportTime.set(lastTime);
				}
			} else {
				try {
					if (type == 2) {
						if (listener != null) {
							listener.reload();
						}
					}
				} catch (Throwable ignored) {
				}
			}
		}
	}

	/**
	 * 判断 token 是否为空，为空时不上报。
	 */
	private boolean isTokenEmpty() {
		// Checked both in report() and again in run(), because the token can change between
		// queuing and running.
		return TextUtils.isEmpty(SdkConfig.getInstance().getToken());
	}

	/**
	 * 生成上报参数。
	 */
	private JSONObject buildReportJson() {
		final JSONObject baseJson = new JSONObject();
		// Common parameters go in first, and any later put under the same key replaces them.
		DeviceUtils.putCommonParams(baseJson, true);
		// Any exception stops filling the object, but the partly filled JSON is still returned and
		// sent.
		try {
			int networkShortcut = SdkConfig.getInstance().getNetworkShortcut();
			Logger.debug(com.bytedance.sdk.component.e.c.d.d1661267801989dc(""), com.bytedance.sdk.component.e.c.d.d1661267801989dc("") + SdkEnvironment.getSettings().getDebugInfo());
			baseJson.put(com.bytedance.sdk.component.e.c.d.d1661267801989dc(""), Build.MODEL);
			baseJson.put(com.bytedance.sdk.component.e.c.d.d1661267801989dc(""), DeviceUtils.getModelInfo());
			final SdkSettings config = SdkEnvironment.getSettings();
			if (config.isFieldEnabled(com.bytedance.sdk.component.e.c.d.d1661267801989dc(""))) {
				baseJson.put(h.c.h$c1661267802027dc(""), OverseasInfo.getInstance().getInfo());
			}
			baseJson.put(com.bytedance.sdk.component.e.c.d.d1661267801989dc(""), networkShortcut);
			baseJson.put(com.bytedance.sdk.component.e.c.d.d1661267801989dc(""), SdkConfig.getInstance().getPrimarySetting());
			baseJson.put(com.bytedance.sdk.component.e.c.d.d1661267801989dc(""), SdkConfig.getInstance().getSecondarySetting());
			Logger.info(com.bytedance.sdk.component.e.c.d.d1661267801989dc(""), h.c.h$c1661267802027dc("") + SdkConfig.getInstance().getPrimarySetting());
			if (config.isFieldEnabled(h.c.h$c1661267802027dc(""))) {
				baseJson.put(h.c.h$c1661267802027dc(""), AddressUtils.getAddress());
			}
			baseJson.put(h.c.h$c1661267802027dc(""), DeviceUtils.getConnectionInfo(context));
			baseJson.put(h.c.h$c1661267802027dc(""), 1);
			baseJson.put(h.c.h$c1661267802027dc(""), 1);
			baseJson.put(h.c.h$c1661267802027dc(""), String.valueOf(Build.VERSION.RELEASE));
			baseJson.put(h.c.h$c1661267802027dc(""), h.c.h$c1661267802027dc(""));
			baseJson.put(h.c.h$c1661267802027dc(""), SystemInfo.readSystemValue());
			baseJson.put(h.c.h$c1661267802027dc(""), DeviceUtils.getLocaleInfo());
			baseJson.put(h.c.h$c1661267802027dc(""), DeviceUtils.getDeviceId());
			boolean isEmulator = DeviceUtils.isEmulator(context, DeviceUtils.getDeviceId());
			Logger.info(h.c.h$c1661267802027dc(""), h.c.h$c1661267802027dc("") + isEmulator);
			// An emulator is encoded as 1, any other device as 2.
			baseJson.put(h.c.h$c1661267802027dc(""), isEmulator ? 1 : 2);
			baseJson.put(h.c.h$c1661267802027dc(""), DeviceUtils.getBootInfo());
			baseJson.put(h.c.h$c1661267802027dc(""), Build.MANUFACTURER);
			baseJson.put(h.c.h$c1661267802027dc(""), SystemInfo.readDeviceValue(context));
			if (SdkConfig.getInstance() != null && SdkConfig.getInstance().getToken() != null) {
				baseJson.put(h.c.h$c1661267802027dc(""), SdkConfig.getInstance().getToken());
			}
			// The timestamp is in seconds, not milliseconds, and the signature below reuses it.
			long timestamp = System.currentTimeMillis() / 1000;
			baseJson.put(h.c.h$c1661267802027dc(""), timestamp);
			// The digest input is the token, then the seconds, then a constant. For token "t" at
			// 100 s it starts "t100". Without a token the input is empty.
			String signature = (SdkConfig.getInstance() != null && SdkConfig.getInstance().getToken() != null)
					? SdkConfig.getInstance().getToken().concat(String.valueOf(timestamp)).concat(h.c.h$c1661267802027dc("")) : "";
			baseJson.put(h.c.h$c1661267802027dc(""), DigestUtils.digest(signature));
			baseJson.put(h.c.h$c1661267802027dc(""), getStoredString(context));
			baseJson.put(h.c.h$c1661267802027dc(""), getStoredStatus(context));
			baseJson.put(h.c.h$c1661267802027dc(""), IdentifierUtils.getPrimaryId());
			baseJson.put(h.c.h$c1661267802027dc(""), IdentifierUtils.getSecondaryId());
			baseJson.put(h.c.h$c1661267802027dc(""), h.c.h$c1661267802027dc(""));
		} catch (Exception ignored) {
		}
		return baseJson;
	}

	/**
	 * 对外接口，十分钟内最多上报一次，immediately 为 true 时立即上报。
	 */
	public void report(boolean immediately) {
		try {
			if (isTokenEmpty()) {
				return;
			}
			long currentTime = System.currentTimeMillis();
			final long interval = currentTime - lastReportTime.get();
			// 10*60*1000 = 600000 ms. For example, with the last report at 1000000 and now
			// 1500000, the interval is 500000, which is too short unless immediately is true.
			if (immediately || interval >= 10 * 60 * 1000) {
				// The time is stored before the request runs, so a failed send still blocks
				// non-immediate reports for ten minutes.
				lastReportTime.set(currentTime);
				if (b_2.isMultiProcess()) {
					broadcastTime(currentTime);
				}
				// run() executes on the executor thread and report() returns at once.
				executor.execute(this);
			}
		} catch (Throwable e) {
			Logger.error(c_2.b.c$b1661267802046dc(""), c_2.b.c$b1661267802046dc(""), e);
		}
	}

	public void flush() {
		IdentifierUtils.flush();
	}

	@Override
	public void run() {
		// With no network, no request is built. reload() is called and flush() still runs at the
		// end.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			try {
				listener.reload();
			} catch (Throwable ignored) {
			}
		} else {
			// This early return also skips flush() below.
			if (isTokenEmpty()) {
				return;
			}
			Logger.info(c_2.b.c$b1661267802046dc(""),
					c_2.b.c$b1661267802046dc(""));
			final JSONObject request = buildReportJson();
			final PostRequest inner = NetClient.getInstance().getClient().newPostRequest();
			try {
				// Exceptions while setting the URL or header are swallowed, and the request is
				// still sent with whatever was set.
				inner.setUrl(UrlResolver.resolve(inner, DeviceUtils.buildUrl(c_2.b.c$b1661267802046dc(""))));
				inner.addHeader(c_2.b.c$b1661267802046dc(""), DeviceUtils.getHeaderValue());
			} catch (Exception ignored) {
			}
			inner.setBody(encryptIfEnabled(request).toString());
			// The callback is asynchronous: flush() below runs right after enqueue, not after the
			// response.
			inner.enqueue(new NetCallback() {
				@Override
				public void onResponse(BaseRequest call, NetResponse response) {
					if (response != null && response.isSuccess()) {
						if (!TextUtils.isEmpty(response.getBody())) {
							JSONObject content = null;
							try {
								content = PangleVideoBridge.jsonObjectInit(response.getBody());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (content != null) {
								// Defaults to -1 when no code is present, so the body is used as
								// received.
								final int code = content.optInt(SdkSettings.f1661267802027dc(""), -1);
								String decryptedContent = null;
								// code 为 3 时内容经过加密
								if (3 == code) {
									decryptedContent = EncryptUtils.decrypt(content.optString(SdkSettings.f1661267802027dc("")));
									// If decryption yields an empty string, content stays the
									// outer object.
									if (!TextUtils.isEmpty(decryptedContent)) {
										try {
											content = PangleVideoBridge.jsonObjectInit(decryptedContent);
										} catch (Throwable e) {
											Logger.error(SdkSettings.f1661267802027dc(""),
													SdkSettings.f1661267802027dc(""), e);
										}
									}
								}
								try {
									final Map<String, String> headers = response.getHeaders();
									// decryptedContent is null unless the code was 3, and
									// verifyResponse then sets the level to 1.
									verifyResponse(decryptedContent, headers);
								} catch (Throwable ignored) {
								}
								try {
									listener.onReportResult(content);
									if (!reportEnabled) {
										reportEnabled = true;
									}
								} catch (Throwable ignored) {
								}
								if (b_2.isMultiProcess()) {
									sendResetBroadcast();
								}
								// Returning here skips the reload fallback below.
								return;
							}
						}
					}
					try {
						// Reached on a missing or unsuccessful response, an empty body, or a body
						// that did not parse.
						listener.reload();
					} catch (Throwable ignored) {
					}
				}

				@Override
				public void onFailure(BaseRequest call, IOException e) {
					try {
						listener.reload();
					} catch (Throwable ignored) {
					}
				}
			});
		}
		// flush() runs on every path through run() except the empty-token return.
		flush();
	}
}
