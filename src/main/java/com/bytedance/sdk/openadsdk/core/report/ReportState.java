package com.bytedance.sdk.openadsdk.core.report;

/**
 * Holds a volatile reporting level that starts at 1 and is written only through setLevel.
 */
public class ReportState {
	private static volatile int level = 1;

	public static void setLevel(int level) {
		ReportState.level = level;
	}
}
