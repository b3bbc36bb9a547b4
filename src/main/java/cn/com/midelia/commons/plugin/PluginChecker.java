package cn.com.midelia.commons.plugin;

import cn.com.midelia.util.ConfigProperties;
import cn.com.midelia.util.HttpClientUtils;

import java.io.IOException;

/**
 * Checks at the start that the host of each plugin switched on answers at its *_url setting.
 */
public class PluginChecker {

	private static final String[] PLUGINS = { "plugin_authentication", "plugin_sms", "plugin_iphone" };

	/**
	 * Throws, naming every plugin that is on and whose host gave no answer.
	 */
	public static void check() throws Exception {
		StringBuilder failed = new StringBuilder();
		for (String plugin : PLUGINS) {
			if (ConfigProperties.is(plugin)) {
				String url = ConfigProperties.get(plugin + "_url");
				String answer = null;
				try {
					answer = HttpClientUtils.getReturnString(url);
				} catch (IOException e) {
				}
				if (answer == null) {
					failed.append(plugin).append(": no answer from ").append(url).append("; ");
				}
			}
		}
		if (failed.length() > 0) {
			throw new Exception(failed.toString());
		}
	}
}
