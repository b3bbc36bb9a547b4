package cn.com.midelia.im.plugins;

import cn.com.midelia.commons.plugin.std.IAuthenticationPlugin;
import cn.com.midelia.commons.plugin.std.exception.AuthenticationPluginException;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.util.MD5Encrypt;

/**
 * Checks logins against the program's own users (when plugin_authentication is off): the user
 * found by login name, and its password (stored as MD5 when IS_PASSWORD_MD5ENCRYPT is on).
 */
public class UserAuthenticationPlugin implements IAuthenticationPlugin {

	public Object authenticate(String[] args) throws AuthenticationPluginException {
		UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(args[0]);
		if (userInfo == null) {
			throw new AuthenticationPluginException(1, "no such user: " + args[0]);
		}
		String password = ConfigurationManager.getInstance().is("IS_PASSWORD_MD5ENCRYPT") ? MD5Encrypt.encode(args[1]) : args[1];
		if (!password.equals(userInfo.getPassword())) {
			throw new AuthenticationPluginException(2, "wrong password: " + args[0]);
		}
		return userInfo;
	}
}
