/*
 * Stand-in for the outside authentication directory, a host, that
 * cn.com.midelia.im.plugins.DirectoryAuthenticationPlugin asks at the setting
 * plugin_authentication_url. It checks user and password against the users it was given:
 *   any path: user, password  answers ok, nouser or badpassword
 * Run: java stub.auth.AuthDirectory <port> <user>=<password> ...
 */
package stub.auth;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;
import java.util.Properties;

import stub.StubServer;

public class AuthDirectory extends StubServer {

	private Properties users;

	public AuthDirectory(Properties users) {
		this.users = users;
	}

	protected String answer(String path, Map<String, String> params) {
		String password = users.getProperty(String.valueOf(params.get("user")));
		if (password == null) {
			return "nouser";
		}
		return password.equals(params.get("password")) ? "ok" : "badpassword";
	}

	public static void main(String[] args) throws IOException {
		Properties users = new Properties();
		for (int i = 1; i < args.length; i++) {
			users.load(new StringReader(args[i]));
		}
		new AuthDirectory(users).start(Integer.parseInt(args[0]));
	}
}
