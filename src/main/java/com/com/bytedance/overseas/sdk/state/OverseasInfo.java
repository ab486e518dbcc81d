package com.com.bytedance.overseas.sdk.state;

import java.util.Locale;

/**
 * A singleton returning the default locale's country code, which is empty when the locale names no
 * country.
 */
public class OverseasInfo {
	private static final OverseasInfo INSTANCE = new OverseasInfo();

	public static OverseasInfo getInstance() {
		return INSTANCE;
	}

	/**
	 * 设备所在的国家或地区。
	 */
	public String getInfo() {
		return Locale.getDefault().getCountry();
	}
}
