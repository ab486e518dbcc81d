/*
 * Drives one DeviceReporter through several cases against a server that answers every request with
 * an error. Each case is judged by whether a request arrives within the poll time and by what the
 * shared settings hold afterwards. It covers the startup report, a forced report, the ten-minute
 * rule, an empty token and the no-network path.
 */
package com.bytedance.sdk.openadsdk.core.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.bytedance.sdk.openadsdk.core.SdkConfig;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {
	@BeforeClass
	public static void startServer() throws Exception {
		// Status 500 with an empty body makes every report fail.
		StandInServer.start(500, "");
	}

	@Test
	public void failuresReloadSettingsAndRulesHoldReportsBack() throws Exception {
		final DeviceReporter reporter = DeviceReporter.getInstance(null);
		// Takes the request sent at app start from the queue, so later polls see only new
		// requests.
		assertNotNull(StandInServer.requests.poll(20, TimeUnit.SECONDS));

		// another process saves settings; a failed answer (500) makes this one load them
		new SdkSettings().onReportResult(new JSONObject("{\"saved\":1}"));
		// Passing true sends again right after the startup report, while false in the next step
		// sends nothing.
		reporter.report(true);
		assertNotNull(StandInServer.requests.poll(20, TimeUnit.SECONDS));
		assertEquals("{\"saved\":1}", StandInServer.awaitSettings("{\"saved\":1}"));

		// within ten minutes, and with an empty token, nothing is sent
		reporter.report(false);
		// A one-second poll returning null shows no request arrived.
		assertNull(StandInServer.requests.poll(1, TimeUnit.SECONDS));
		SdkConfig.getInstance().setToken("");
		reporter.report(true);
		assertNull(StandInServer.requests.poll(1, TimeUnit.SECONDS));

		// with no network, nothing is sent and the settings are loaded
		SdkConfig.getInstance().setToken("token");
		// Clearing Robolectric's active network info makes getActiveNetworkInfo return null.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// A value of 2 tells this reload apart from the earlier saved value of 1.
		new SdkSettings().onReportResult(new JSONObject("{\"saved\":2}"));
		reporter.report(true);
		assertEquals("{\"saved\":2}", StandInServer.awaitSettings("{\"saved\":2}"));
		// Checked after the settings match, so a request in that window would still be caught.
		assertNull(StandInServer.requests.poll(1, TimeUnit.SECONDS));
	}
}
