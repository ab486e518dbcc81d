/*
 * Receives a request's outcome: any HTTP answer, including error statuses, or an I/O failure.
 */
package com.bytedance.sdk.component.e.callback;

import com.bytedance.sdk.component.e.NetResponse;
import com.bytedance.sdk.component.e.request.BaseRequest;

import java.io.IOException;

public interface NetCallback {
	void onResponse(BaseRequest call, NetResponse response);

	void onFailure(BaseRequest call, IOException e);
}
