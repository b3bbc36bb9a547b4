/*
 * Checks strings against three precompiled patterns: e-mail, mainland mobile number and URL. Every
 * check returns false for null instead of throwing.
 */
package cn.com.midelia.util;

import java.util.regex.Pattern;

public class RegexPattern {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	private static final Pattern URL = Pattern.compile("^(?i)(https?|ftp)://[^\\s/?#]+\\S*$");

	public static boolean isEmail(String str) {
		return matches(EMAIL, str);
	}

	/**
	 * An 11-digit mainland mobile number starting with 1.
	 */
	public static boolean isMobile(String str) {
		return matches(MOBILE, str);
	}

	/**
	 * An absolute http, https or ftp address.
	 */
	public static boolean isUrl(String str) {
		return matches(URL, str);
	}

	private static boolean matches(Pattern pattern, String str) {
		// matches() tests the whole string, not just a part of it.
		return str != null && pattern.matcher(str).matches();
	}
}
