package cn.com.midelia.im.plugins;

import cn.com.midelia.commons.plugin.std.IAuthenticationPlugin;
import cn.com.midelia.commons.plugin.std.exception.AuthenticationPluginException;
import cn.com.midelia.util.HttpClientUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks logins against the outside authentication directory at url (setting
 * plugin_authentication_url): POST /authenticate (user, password) answers ok, nouser or
 * badpassword. An accepted login returns null, so the caller finds the user by login name.
 */
public class DirectoryAuthenticationPlugin implements IAuthenticationPlugin {

	private String url;

	public DirectoryAuthenticationPlugin(String url) {
		this.url = url;
	}

	public Object authenticate(String[] args) throws AuthenticationPluginException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user", args[0]);
		params.put("password", args[1]);
		String answer = HttpClientUtils.postReturnString(url + "/authenticate", params);
		if ("nouser".equals(answer)) {
			throw new AuthenticationPluginException(4, "not in the directory: " + args[0]);
		}
		if ("badpassword".equals(answer)) {
			throw new AuthenticationPluginException(5, "wrong password: " + args[0]);
		}
		if (!"ok".equals(answer)) {
			throw new AuthenticationPluginException(3, "directory " + url + " gave no answer");
		}
		return null;
	}
}
