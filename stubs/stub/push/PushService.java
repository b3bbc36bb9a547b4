/*
 * Stand-in for the iPhone push service, an outside host, that cn.com.midelia.im.plugins.IPhonePlugin
 * posts to at the setting plugin_iphone_url. It records the pushes:
 *   /push  token, message  records the push
 *   every path answers the recorded pushes, a JSON array
 * Run: java stub.push.PushService <port>
 */
package stub.push;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;

import stub.StubServer;

public class PushService extends StubServer {

	private JSONArray pushes = new JSONArray();

	protected String answer(String path, Map<String, String> params) {
		if (path.equals("/push")) {
			pushes.put(params);
		}
		return pushes.toString();
	}

	public static void main(String[] args) throws IOException {
		new PushService().start(Integer.parseInt(args[0]));
	}
}
