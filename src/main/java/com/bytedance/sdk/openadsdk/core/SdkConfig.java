/*
 * A process-wide singleton holding the SDK token and server base URL. Both fields are volatile, so
 * a value set on the startup thread is seen by request threads. The three integer settings are
 * fixed at zero.
 */
package com.bytedance.sdk.openadsdk.core;

public class SdkConfig {
	private static final SdkConfig INSTANCE = new SdkConfig();
	private volatile String token;
	private volatile String serverUrl;
	private final int networkShortcut = 0;
	private final int primarySetting = 0;
	private final int secondarySetting = 0;

	public static SdkConfig getInstance() {
		return INSTANCE;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * SDK 服务器的地址，例如 http://127.0.0.1:8080。
	 */
	public String getServerUrl() {
		return serverUrl;
	}

	/**
	 * UrlResolver resolves paths against this value, so it must be an absolute URL set before any
	 * request.
	 */
	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public int getNetworkShortcut() {
		return networkShortcut;
	}

	public int getPrimarySetting() {
		return primarySetting;
	}

	public int getSecondarySetting() {
		return secondarySetting;
	}
}
