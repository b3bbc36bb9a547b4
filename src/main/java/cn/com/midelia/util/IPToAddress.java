package cn.com.midelia.util;

import com.handsome.ip.IPLocation;

public class IPToAddress {

	/**
	 * No IP database is available, so no address can be placed: every address, loopback included,
	 * gets country "未知" and an empty area, which joined read "未知" like the callers' own unknown.
	 * Never null.
	 */
	public static IPLocation getLocation(String ip) {
		IPLocation location = new IPLocation();
		location.setCountry("未知");
		location.setArea("");
		return location;
	}
}
