/*
 * With the multi-process flag already on, checks that once the first answer reaches settings, a
 * reset broadcast makes the shared settings reload what a separate SdkSettings instance saved.
 */
package com.bytedance.sdk.openadsdk.core.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.SdkEnvironment;
import com.bytedance.sdk.openadsdk.multipro.b_2;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiProcessTest {
	@BeforeClass
	public static void turnOnMultiProcess() throws Exception {
		// Set here so the flag is on before Robolectric creates the application for the test.
		b_2.setMultiProcess(true);
		StandInServer.start(200, "{\"ad_switch\":1}");
	}

	@Test
	public void resetBroadcastReloadsSettings() throws Exception {
		assertEquals("{\"ad_switch\":1}", StandInServer.awaitSettings("{\"ad_switch\":1}"));
		// A separate instance changes only the stored preferences, not the shared object's memory,
		// so the later match shows a reload.
		new SdkSettings().onReportResult(new JSONObject("{\"saved\":1}"));
		DeviceReporter.sendResetBroadcast();
		// Runs pending main-looper work so the broadcast is handled before the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("{\"saved\":1}", SdkEnvironment.getSettings().getDebugInfo());
	}
}
