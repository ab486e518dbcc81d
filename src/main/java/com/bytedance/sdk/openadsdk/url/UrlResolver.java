package com.bytedance.sdk.openadsdk.url;

import com.bytedance.sdk.component.e.request.BaseRequest;
import com.bytedance.sdk.openadsdk.core.SdkConfig;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlResolver {
	/**
	 * 以配置的服务器地址解析 url，得到完整地址。
	 */
	public static String resolve(BaseRequest request, String url) throws MalformedURLException {
		return new URL(new URL(SdkConfig.getInstance().getServerUrl()), url).toString();
	}
}
