/*
 * At process start, sets this application as the SDK context and sets the SDK token, then calls
 * report(false) on the instance that DeviceReporter.getInstance(null) returns.
 */
package idle.farming.animal.high;

import android.app.Application;

import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.SdkEnvironment;
import com.bytedance.sdk.openadsdk.core.report.DeviceReporter;

public class FarmApplication extends Application {
	private static final String SDK_TOKEN = "idle-farming-animal-high";

	@Override
	public void onCreate() {
		super.onCreate();
		SdkEnvironment.setContext(this);
		SdkConfig.getInstance().setToken(SDK_TOKEN);
		DeviceReporter.getInstance(null).report(false);
	}
}
