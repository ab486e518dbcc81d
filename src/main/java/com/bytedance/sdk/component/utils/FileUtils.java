package com.bytedance.sdk.component.utils;

import java.io.File;

/**
 * Calls File.delete without checking its result, so a failed delete goes unnoticed.
 */
public class FileUtils {
	public static void delete(File file) {
		file.delete();
	}
}
