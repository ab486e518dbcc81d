/*
 * Checks that DeviceReporter reads its stored status and string from the app's default shared
 * preferences: -2 and an empty string when nothing is stored, then the written values.
 */
package com.bytedance.sdk.openadsdk.core.report;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import com.bytedance.sdk.component.d.c.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoredValuesTest {
	@Test
	public void storedValuesComeFromDefaultPreferences() {
		final Context context = RuntimeEnvironment.getApplication();
		assertEquals(-2, DeviceReporter.getStoredStatus(context));
		assertEquals("", DeviceReporter.getStoredString(context));
		// commit writes synchronously, so the reads that follow see the new values.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt(c_2.b.c$b1661267802046dc(""), 5).putString(SdkSettings.STORED_STRING_KEY, "kept").commit();
		assertEquals(5, DeviceReporter.getStoredStatus(context));
		assertEquals("kept", DeviceReporter.getStoredString(context));
	}
}
