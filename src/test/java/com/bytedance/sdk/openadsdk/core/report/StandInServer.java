package com.bytedance.sdk.openadsdk.core.report;

import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.SdkEnvironment;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the SDK's server: the JDK's HTTP server on 127.0.0.1, which keeps each request's body and gives one fixed answer.
 */
final class StandInServer {
	static final BlockingQueue<String> requests = new LinkedBlockingQueue<>();

	/** Starts it and points the server setting at it. */
	static void start(int status, String answer) throws IOException {
		// Port 0 lets the system pick a free port.
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Queued before answering, so a response at the client means the body is already here.
			requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			final byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Each start repoints the shared URL; the queue is static and shared across starts.
		SdkConfig.getInstance().setServerUrl("http://127.0.0.1:" + server.getAddress().getPort());
	}

	/** Waits up to ten seconds for the SDK's settings to keep the expected JSON, and gives what they keep. */
	static String awaitSettings(String expected) throws InterruptedException {
		final SdkSettings settings = SdkEnvironment.getSettings();
		// 100 tries of 100 ms, about ten seconds; on timeout the current value goes to the assert.
		for (int i = 0; i < 100 && !expected.equals(settings.getDebugInfo()); i++) {
			Thread.sleep(100);
		}
		return settings.getDebugInfo();
	}
}
