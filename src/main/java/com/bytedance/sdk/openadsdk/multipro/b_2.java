/*
 * A process-wide volatile flag for multi-process use, false by default, plus a method that returns
 * its argument unchanged.
 */
package com.bytedance.sdk.openadsdk.multipro;

public class b_2 {
	private static volatile boolean multiProcess = false;

	public static boolean isMultiProcess() {
		return multiProcess;
	}

	/**
	 * 应用在多个进程中使用 SDK 时开启。
	 */
	public static void setMultiProcess(boolean multiProcess) {
		b_2.multiProcess = multiProcess;
	}

	public static String b1661267802018dc(String value) {
		return value;
	}
}
