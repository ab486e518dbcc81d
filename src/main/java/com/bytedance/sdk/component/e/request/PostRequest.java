/*
 * Sends one HTTP POST with a UTF-8 text body, using the URL and headers from BaseRequest. enqueue
 * runs the private execute on a new thread and hands the result to a NetCallback. execute opens
 * the connection, writes the body, then reads the status, body and headers into a NetResponse, and
 * disconnects in every case.
 */
package com.bytedance.sdk.component.e.request;

import com.bytedance.sdk.component.e.NetResponse;
import com.bytedance.sdk.component.e.callback.NetCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostRequest extends BaseRequest {
	/**
	 * Defaults to empty, so a request without setBody sends a zero-length body.
	 */
	private String body = "";

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * 在后台线程发送请求，结果交给 callback。
	 */
	public void enqueue(final NetCallback callback) {
		// Each call starts its own thread, and both callbacks run on it rather than on the
		// caller's thread.
		new Thread(() -> {
			final NetResponse response;
			try {
				response = execute();
			} catch (IOException e) {
				// The return keeps onResponse from also running after a failure.
				callback.onFailure(this, e);
				return;
			}
			callback.onResponse(this, response);
		}).start();
	}

	private NetResponse execute() throws IOException {
		final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Ten-second limits on connecting and on each read; when one is exceeded, an
			// IOException reaches onFailure.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			final int code = connection.getResponseCode();
			// From 400 up the body is on the error stream; e.g. a 500 reads getErrorStream, which
			// may be null and then gives an empty body.
			final InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			final String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
			final Map<String, String> responseHeaders = new HashMap<>();
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
				// getHeaderFields keys the status line by null, so it is skipped; repeated headers
				// are joined with commas.
				if (header.getKey() != null) {
					responseHeaders.put(header.getKey(), String.join(",", header.getValue()));
				}
			}
			return new NetResponse(code, text, responseHeaders);
		} finally {
			connection.disconnect();
		}
	}
}
