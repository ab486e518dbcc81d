package com.bytedance.sdk.openadsdk.core.report;

import org.json.JSONObject;

/**
 * Callbacks for reloading saved state and for accepting a report result.
 */
public interface ReportListener {
	void reload();

	void onReportResult(JSONObject result);
}
