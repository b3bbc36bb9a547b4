package cn.com.midelia.commons.plugin;

import cn.com.midelia.commons.plugin.std.IAuthenticationPlugin;
import cn.com.midelia.commons.plugin.std.ISMSPlugin;
import cn.com.midelia.im.plugins.DirectoryAuthenticationPlugin;
import cn.com.midelia.im.plugins.SMSPlugin;
import cn.com.midelia.im.plugins.UserAuthenticationPlugin;
import cn.com.midelia.util.ConfigProperties;

/**
 * Hands out the plugins that the settings switch on (plugin_authentication, plugin_sms), each
 * pointed at the host its *_url setting gives. The settings are read on every call.
 */
public class PluginManager {

	/**
	 * The outside directory when plugin_authentication is on, else the check against the
	 * program's own users.
	 */
	public static IAuthenticationPlugin getAuthenticationPlugin() {
		if (ConfigProperties.is("plugin_authentication")) {
			return new DirectoryAuthenticationPlugin(ConfigProperties.get("plugin_authentication_url"));
		}
		return new UserAuthenticationPlugin();
	}

	/**
	 * The SMS gateway, or null when plugin_sms is off.
	 */
	public static ISMSPlugin getSMSPlugin() {
		if (ConfigProperties.is("plugin_sms")) {
			return new SMSPlugin(ConfigProperties.get("plugin_sms_url"));
		}
		return null;
	}
}
