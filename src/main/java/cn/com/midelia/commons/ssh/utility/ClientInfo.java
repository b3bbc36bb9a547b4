package cn.com.midelia.commons.ssh.utility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Browser and operating system named by an HTTP User-Agent header. The getters parse on each
 * call and throw on a null header.
 */
public class ClientInfo {
	/** Name and the text before its version, tried in order. */
	private static final String[][] EXPLORERS = { { "Edge", "Edg\\w*/" },
			{ "Opera", "OPR/|Opera[ /]" }, { "Chrome", "Chrome/" },
			{ "Firefox", "Firefox/" }, { "IE", "MSIE |Trident.*rv:" },
			{ "Safari", "Version/" } };
	private static final String[][] OSES = { { "Windows", "Windows NT |Windows " },
			{ "Android", "Android " }, { "iOS", "iPhone OS |CPU OS " },
			{ "Mac OS X", "Mac OS X " }, { "Linux", "Linux" } };

	private String userAgent;

	public ClientInfo(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getExplorerName() {
		return find(EXPLORERS)[0];
	}

	public String getExplorerVer() {
		return find(EXPLORERS)[1];
	}

	public String getOSName() {
		return find(OSES)[0];
	}

	public String getOSVer() {
		return find(OSES)[1];
	}

	private String[] find(String[][] table) {
		for (String[] t : table) {
			Matcher m = Pattern.compile("(?:" + t[1] + ")([\\d._]*)").matcher(userAgent);
			if (m.find()) {
				return new String[] { t[0], m.group(1).replace('_', '.') };
			}
		}
		return new String[] { "Unknown", "" };
	}
}
