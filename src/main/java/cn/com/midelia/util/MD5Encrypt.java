package cn.com.midelia.util;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5Encrypt {

	/**
	 * The 32 lower-case hex digits of the MD5 of str.
	 */
	public static String encode(String str) {
		return DigestUtils.md5Hex(str);
	}
}
