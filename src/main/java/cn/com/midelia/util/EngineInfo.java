package cn.com.midelia.util;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tells from a referrer URL which search engine the visitor came from and what was searched.
 */
public class EngineInfo {

	/**
	 * Host label (matched as whole dot-separated labels of the host), engine name, then the query
	 * parameters that carry the keyword.
	 */
	private static final String[][] ENGINES = {
			{ "baidu", "百度", "wd", "word" },
			{ "google", "谷歌", "q" },
			{ "bing", "必应", "q" },
			{ "sogou", "搜狗", "query" },
			{ "soso", "搜搜", "w" },
			{ "yahoo", "雅虎", "p" },
			{ "so.com", "360搜索", "q" },
			{ "youdao", "有道", "q" } };

	private static final Pattern HOST = Pattern.compile("^\\w+://([^/?#:]+)");

	private static String[] getEngine(String referrer) {
		if (referrer == null) {
			return null;
		}
		Matcher m = HOST.matcher(referrer.trim());
		if (!m.find()) {
			return null;
		}
		String host = "." + m.group(1).toLowerCase() + ".";
		for (String[] engine : ENGINES) {
			if (host.indexOf("." + engine[0] + ".") != -1) {
				return engine;
			}
		}
		return null;
	}

	/**
	 * The engine's name, or null when the referrer is not a known search engine.
	 */
	public static String getSearchEngine(String referrer) {
		String[] engine = getEngine(referrer);
		return engine == null ? null : engine[1];
	}

	/**
	 * The searched words, URL-decoded as UTF-8 (left as they are if that fails), or null when the
	 * referrer is not a known search engine or carries no keyword.
	 */
	public static String getKeyword(String referrer) {
		String[] engine = getEngine(referrer);
		int q = referrer == null ? -1 : referrer.indexOf('?');
		if (engine == null || q == -1) {
			return null;
		}
		String query = referrer.substring(q + 1);
		if (query.indexOf('#') != -1) {
			query = query.substring(0, query.indexOf('#'));
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			for (int i = 2; eq > 0 && i < engine.length; i++) {
				if (pair.substring(0, eq).equals(engine[i])) {
					String value = pair.substring(eq + 1);
					try {
						return URLDecoder.decode(value, "UTF-8");
					} catch (Exception e) {
						return value;
					}
				}
			}
		}
		return null;
	}
}
