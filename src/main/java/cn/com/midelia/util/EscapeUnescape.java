package cn.com.midelia.util;

public class EscapeUnescape {

	/**
	 * The inverse of JavaScript's escape(): "%uXXXX" and "%XX" become their characters, for example
	 * "a%20b%u4E2D" gives "a b中". A '%' not followed by hex digits is kept as it is.
	 */
	public static String unescape(String src) {
		if (src == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(src.length());
		int n = src.length();
		for (int i = 0; i < n; i++) {
			char c = src.charAt(i);
			if (c == '%') {
				int value;
				if (i + 5 < n && src.charAt(i + 1) == 'u' && (value = hex(src, i + 2, 4)) >= 0) {
					sb.append((char) value);
					i += 5;
					continue;
				}
				if (i + 2 < n && (value = hex(src, i + 1, 2)) >= 0) {
					sb.append((char) value);
					i += 2;
					continue;
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}

	private static int hex(String src, int from, int len) {
		int value = 0;
		for (int i = from; i < from + len; i++) {
			int digit = Character.digit(src.charAt(i), 16);
			if (digit < 0) {
				return -1;
			}
			value = value * 16 + digit;
		}
		return value;
	}
}
