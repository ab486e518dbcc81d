/*
 * Checks the report sent at app start: the first recorded body is JSON whose data field decrypts
 * to device JSON with os set to Android, and the server's answer ends up in the shared settings.
 */
package com.bytedance.sdk.openadsdk.core.report;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.component.utils.EncryptUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Robolectric boots the app from its manifest; the app's start sets the device report going. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@BeforeClass
	public static void startServer() throws Exception {
		// Every request gets status 200 and this JSON, which the test expects the settings to
		// hold.
		StandInServer.start(200, "{\"ad_switch\":1}");
	}

	@Test
	public void startPostsDeviceReportAndSettingsKeepAnswer() throws Exception {
		// The report goes out on a background thread, so this waits up to 20 seconds; a timeout
		// yields null and the test fails.
		final String body = StandInServer.requests.poll(20, TimeUnit.SECONDS);
		final JSONObject device = new JSONObject(EncryptUtils.decrypt(new JSONObject(body).getString("data")));
		assertEquals("Android", device.getString("os"));
		assertEquals("{\"ad_switch\":1}", StandInServer.awaitSettings("{\"ad_switch\":1}"));
	}
}
