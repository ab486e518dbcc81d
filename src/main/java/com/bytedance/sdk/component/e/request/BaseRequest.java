/*
 * Holds the target URL and a header map shared by concrete requests; a second header with the same
 * name replaces the first.
 */
package com.bytedance.sdk.component.e.request;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest {
	protected String url;
	protected final Map<String, String> headers = new HashMap<>();

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * HTTP 不能携带的头名称（例如空字符串）会被拒绝。
	 */
	public void addHeader(String name, String value) {
		// One or more token characters are required, so an empty name, or one with spaces or
		// colons, throws before anything is stored.
		if (!name.matches("[!#$%&'*+.^_`|~0-9A-Za-z-]+")) {
			throw new IllegalArgumentException("Invalid header name: \"" + name + "\"");
		}
		headers.put(name, value);
	}
}
