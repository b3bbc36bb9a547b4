package cn.com.midelia.commons.plugin.std;

import cn.com.midelia.commons.plugin.std.exception.AuthenticationPluginException;

/**
 * Checks a login: args are the login name and the password. Returns the user's UserInfo when it
 * found it, else null; a refused login throws with its code (1, 4: no such user; 2, 5: wrong
 * password; 7: wrong login name or password; others: login failed).
 */
public interface IAuthenticationPlugin {

	Object authenticate(String[] args) throws AuthenticationPluginException;
}
