/*
 * Creates a fresh PostRequest on each call and keeps no state of its own.
 */
package com.bytedance.sdk.component.e;

import com.bytedance.sdk.component.e.request.PostRequest;

public class HttpClient {
	public PostRequest newPostRequest() {
		return new PostRequest();
	}
}
