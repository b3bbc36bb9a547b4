/*
 * Stand-in for the SMS gateway, an outside host, that cn.com.midelia.im.plugins.SMSPlugin talks to
 * at the setting plugin_sms_url. It keeps the messages it is given to send and hands back, once,
 * the messages phones have sent to it:
 *   /send     mobile, exp, content      keeps the message; answers the result code 0
 *   /receive  mobile, destAddr, content  a phone's message comes in (moTime: now)
 *   /mo       the received messages not handed back yet, a JSON array; then forgets them
 *   any other path: the kept (sent) messages, a JSON array
 * Run: java stub.sms.SmsGateway <port>
 */
package stub.sms;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;

import stub.StubServer;

public class SmsGateway extends StubServer {

	private JSONArray sent = new JSONArray();

	private JSONArray received = new JSONArray();

	protected String answer(String path, Map<String, String> params) {
		if (path.equals("/send")) {
			sent.put(params);
			return "0";
		}
		if (path.equals("/receive")) {
			params.put("moTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			received.put(params);
			return "0";
		}
		if (path.equals("/mo")) {
			String mo = received.toString();
			received = new JSONArray();
			return mo;
		}
		return sent.toString();
	}

	public static void main(String[] args) throws IOException {
		new SmsGateway().start(Integer.parseInt(args[0]));
	}
}
