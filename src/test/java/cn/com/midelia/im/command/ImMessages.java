package cn.com.midelia.im.command;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;

import org.json.JSONObject;

/**
 * Reads the IM server's NUL-ended TCP messages for the command tests. Other messages may come before
 * the one a test asks for (friends' states, notices kept while offline, a system customer
 * service's state that goes to every PC client), so they are skipped.
 */
class ImMessages {

	/** The body of the next message of the protocol */
	static JSONObject next(Socket socket, int protocol) throws Exception {
		InputStream in = socket.getInputStream();
		while (true) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != 0;) {
				assertTrue(b != -1);
				out.write(b);
			}
			JSONObject message = new JSONObject(out.toString("UTF-8"));
			if (message.getJSONObject("head").getInt("protocol") == protocol) {
				return message.getJSONObject("body");
			}
		}
	}

	/** The body of the next message of the protocol whose key is the user id */
	static JSONObject next(Socket socket, int protocol, String key, int id) throws Exception {
		JSONObject body;
		while ((body = next(socket, protocol)).getInt(key) != id) {
		}
		return body;
	}
}
