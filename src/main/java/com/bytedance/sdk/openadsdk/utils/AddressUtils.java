/*
 * Finds a local IPv4 address by scanning each network interface, and each address on it, in the
 * order the platform lists them.
 */
package com.bytedance.sdk.openadsdk.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class AddressUtils {
	/**
	 * 返回第一个非回环的 IPv4 地址，没有时返回 null。
	 */
	public static String getAddress() {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					// IPv6 and loopback addresses are skipped, and the first remaining one wins,
					// so the result depends on interface order.
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException ignored) {
		}
		// Reached when no interface qualifies or when listing them throws a SocketException.
		return null;
	}
}
