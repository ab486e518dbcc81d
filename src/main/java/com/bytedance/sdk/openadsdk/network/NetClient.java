/*
 * A singleton sharing one HttpClient across the SDK; the client only creates requests and keeps no
 * state.
 */
package com.bytedance.sdk.openadsdk.network;

import com.bytedance.sdk.component.e.HttpClient;

public class NetClient {
	private static final NetClient INSTANCE = new NetClient();
	private final HttpClient client = new HttpClient();

	public static NetClient getInstance() {
		return INSTANCE;
	}

	public HttpClient getClient() {
		return client;
	}
}
