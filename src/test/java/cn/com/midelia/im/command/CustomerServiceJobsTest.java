/*
 * Turns on the TCP and HTTP servers from SpringContext for the class and plays both sides of the
 * conversation. Customer service and SMS users log in over a TCP socket that carries
 * NUL-terminated JSON messages of the form {head:{protocol},body}, read with ImMessages.next.
 * Visitors are Visitor objects that poll the HTTP server with JSONP GET requests carrying their
 * session id and a URL-encoded message. Every user's login name ends in the per-run TAG, so each
 * run's rows are its own. The SMS tests start a stub SmsGateway on a free port and point
 * plugin_sms_url at it; finally switches the plugin off and stops the gateway.
 */
package cn.com.midelia.im.command;

import static cn.com.midelia.im.command.ImMessages.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.core.server.IServer;
import cn.com.midelia.core.server.http.HttpServer;
import cn.com.midelia.core.server.tcp.TcpServer;
import cn.com.midelia.im.cluster.cache.csm.CustomerServiceInfo;
import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.im.cluster.logic.support.SysCustomerServiceLogic;
import cn.com.midelia.im.command.friend.GetFriendUserListCommand;
import cn.com.midelia.im.task.InceptSmsThreadTask;
import cn.com.midelia.util.ConfigProperties;
import cn.com.midelia.util.HttpClientUtils;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.po.std.WytIMNumber;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceGroup;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceUser;
import cn.com.midelia.wyt.web.listeners.pInitDataListener;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import stub.sms.SmsGateway;

/**
 * Customer service and SMS: visitors over HTTP as a web page, customer service and SMS users over TCP.
 */
public class CustomerServiceJobsTest {

	/**
	 * "c" plus the millisecond time; the SMS test relies on the letter coming first and the digits
	 * after it.
	 */
	private static final String TAG = "c" + System.currentTimeMillis();
	private static ICommonDao dao;
	private static IServer tcpServer, httpServer;

	@BeforeClass
	public static void start() {
		dao = SpringContext.getInstance().getBean(ICommonDao.class);
		// what the start (pInitDataListener) puts in the cluster for login
		pInitDataListener.loadLoginLogos(SpringContext.getInstance());
		tcpServer = SpringContext.getInstance().getBean(TcpServer.class);
		// Turned on for the whole class and off again in stop.
		tcpServer.setActive(true);
		httpServer = SpringContext.getInstance().getBean(HttpServer.class);
		httpServer.setActive(true);
	}

	@AfterClass
	public static void stop() {
		tcpServer.setActive(false);
		httpServer.setActive(false);
	}

	@Test
	public void visitorLoginsRecordTheVisitAndOutLeaves() throws Exception {
		WytUser cs = user("cs1");
		// The customer service has to be online before the visitor arrives, or it would not
		// receive the 81003 notices.
		Socket socket = loggedIn(cs);
		Visitor v = new Visitor();
		// Visitor login 80104 by login name, answered with 80102; %3A, %3F and %3D stand for :, ?
		// and =, so the referrer is a search URL with wd=TAG.
		JSONObject login = v.send(80104, "{\"customerserviceloginname\":\"" + cs.getLoginName() + "\",\"referrer\":\"http%3A//www.baidu.com/s%3Fwd%3D" + TAG
				+ "\",\"pageurl\":\"http%3A//shop/" + TAG + "\",\"pagetitle\":\"P\"}", 80102);
		assertEquals(cs.getDisplayName(), login.getJSONObject("customerservicedetailprotocol").getString("displayname"));
		// The first 81003 carries the keywords taken from the referrer's wd; the second carries
		// the visitor id.
		assertEquals(TAG, next(socket, 81003).getString("keywords"));
		int id = next(socket, 81003).getInt("id");
		// Joins the locus with its source, search-engine and page rows to check what the login
		// stored.
		Map<String, Object> row = SpringContext.getInstance().getBean(JdbcTemplate.class).queryForMap("select s.url, e.name, u.url p from CSM_VisitorLocus l"
				+ " join CSM_VisitorSource s on s.id=SourceID join CSM_VisitorLocusSearchEngine e on e.id=SearchEngineID"
				+ " join CSM_VisitorLocusURL u on u.id=PageUrlID where VisitorID=?", id);
		// The stored source URL is the unescaped referrer, and the page URL is the unescaped
		// pageurl.
		assertEquals("http://www.baidu.com/s?wd=" + TAG + " 百度 http://shop/" + TAG, row.get("url") + " " + row.get("name") + " " + row.get("p"));
		// Login 80101 by visit id returns the same visit, and the customer service is then told
		// state 1.
		assertEquals(login.getString("visitid"), new Visitor().send(80101, "{\"visitid\":" + id + ",\"customerserviceid\":" + cs.getId() + "}", 80102).getString("visitid"));
		assertEquals(1, next(socket, 81003).getInt("state"));
		// 80103 leaves; 0 asks for no answer, and the customer service then receives a non-empty
		// leavetime.
		v.send(80103, "{}", 0);
		assertFalse(next(socket, 81003).getString("leavetime").equals(""));
		socket.close();
	}

	@Test
	public void talkRequestAcceptBeginMessagesAndEnd() throws Exception {
		WytUser cs = user("cs2");
		Socket socket = loggedIn(cs);
		Visitor v = new Visitor();
		int id = v.login(cs, socket);
		// Talk request 81004, then acceptance 81005, both sent by the visitor and passed on to the
		// customer service.
		v.send(81004, "{\"receid\":" + cs.getId() + ",\"requesttype\":0}", 0);
		assertEquals(id, next(socket, 81004).getInt("sendid"));
		v.send(81005, "{\"receid\":" + cs.getId() + ",\"responsetype\":0,\"accept\":true}", 0);
		assertTrue(next(socket, 81005).getBoolean("accept"));
		assertEquals(cs.getDisplayName(), next(socket, 81003).getString("customerservicename"));
		// Begin 81006 goes from customer service to visitor, who waits for it by polling.
		send(socket, 81006, "{\"receid\":" + id + ",\"begintype\":1}");
		v.next(81006);
		String font = ",\"font\":{}}";
		// The visitor's content is percent-encoded ("hi%20") and reaches the customer service
		// decoded as "hi ".
		v.send(81002, "{\"receid\":" + cs.getId() + ",\"messagetype\":0,\"content\":\"hi%20" + TAG + "\"" + font, 0);
		assertEquals("hi " + TAG, next(socket, 81002).getString("content"));
		send(socket, 81002, "{\"receid\":" + id + ",\"messagetype\":1,\"content\":\"re" + TAG + "\"" + font);
		assertEquals("re" + TAG, v.next(81002).getString("content"));
		// End 81007 closes the talk from the customer-service side.
		send(socket, 81007, "{\"receid\":" + id + ",\"endtype\":1}");
		v.next(81007);
		socket.close();
	}

	@Test
	public void handOverOfflineOrRefused() throws Exception {
		WytUser off = user("off");
		JSONObject detail = new Visitor().send(80104, "{\"customerserviceid\":" + off.getId() + "}", 80102).getJSONObject("customerservicedetailprotocol");
		// A user who never logged in is reported with userstate 0.
		assertEquals(0, detail.getInt("userstate"));
		// a login name no user has is still answered
		detail = new Visitor().send(80104, "{\"customerserviceloginname\":\"nobody" + TAG + "\"}", 80102).getJSONObject("customerservicedetailprotocol");
		assertEquals("", detail.getString("displayname"));
		WytUser cs = user("cs3");
		Socket socket = loggedIn(cs);
		Visitor v = new Visitor();
		int id = v.login(cs, socket);
		// Refusing the talk reaches the customer service as accept false.
		v.send(81005, "{\"receid\":" + cs.getId() + ",\"responsetype\":0,\"accept\":false}", 0);
		assertFalse(next(socket, 81005).getBoolean("accept"));
		// a refusal sends no visit info
		v.send(81006, "{\"receid\":" + cs.getId() + ",\"begintype\":0}", 0);
		// The next message is the 81006 itself, with no 81003 before it.
		next(socket, 81006);
		// a visit handed to a customer service id no user has is still answered
		detail = new Visitor().send(80101, "{\"visitid\":" + id + ",\"customerserviceid\":-1}", 80102).getJSONObject("customerservicedetailprotocol");
		assertEquals("", detail.getString("displayname"));
		socket.close();
	}

	@Test
	public void systemCustomerServiceGroupsInFriendList() throws Exception {
		// Group with parent 0 and one member whose id is the customer service's user id, both
		// shown to all users.
		WytUser cs = user("sys");
		SysCustomerServiceGroup group = new SysCustomerServiceGroup();
		group.setParentId(0);
		group.setName(TAG);
		group.setToAllUsers(true);
		dao.save(group);
		SysCustomerServiceUser member = new SysCustomerServiceUser();
		member.setId(cs.getId());
		member.setParentId(group.getId());
		member.setToAllUsers(true);
		dao.save(member);
		// The changed data is announced, and the command's lastCheckSysCustomerService is set to 0
		// by reflection before and after, so no earlier check time carries over.
		SysCustomerServiceLogic.change();
		Field checked = GetFriendUserListCommand.class.getDeclaredField("lastCheckSysCustomerService");
		checked.setAccessible(true);
		Object command = SpringContext.getInstance().getBean(GetFriendUserListCommand.class);
		// The feature is on only inside the try; finally turns it off again.
		ConfigurationManager.getInstance().put("SysCustomerService", "true");
		checked.setLong(command, 0);
		try {
			Socket socket = loggedIn(cs);
			// Friend list request 10001 is answered with the groups (100104) and then their
			// members (100105).
			send(socket, 10001, "{}");
			assertTrue(next(socket, 100104).toString().contains("\"groupname\":\"" + TAG + "\""));
			assertTrue(next(socket, 100105).toString().contains("\"id\":" + cs.getId()));
			socket.close();
		} finally {
			ConfigurationManager.getInstance().put("SysCustomerService", "false");
			checked.setLong(command, 0);
		}
	}

	@Test
	public void serviceWithoutCardOrCorpIsNamedByItsDisplayName() {
		WytUser cs = user("plan");
		assertEquals(cs.getDisplayName(), new CustomerServiceInfo(cs.getId()).getDisplayName(-cs.getId()));
	}

	@Test
	public void smsGatewayRoundTrip() throws Exception {
		// Binding port 0 and closing gives a port the gateway can take.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		SmsGateway gateway = new SmsGateway();
		gateway.start(port);
		ConfigProperties.set("plugin_sms", "true");
		ConfigProperties.set("plugin_sms_url", "http://127.0.0.1:" + port);
		try {
			// The tag without its leading letter: only digits, used as the sender's SMS extension
			// and as a pool number.
			String exp = TAG.substring(1);
			WytUser ann = user("sms", null, exp);
			// "139" plus the extension's last 8 digits gives an 11-digit mobile.
			WytUser bob = user("mob", "139" + exp.substring(exp.length() - 8), null);
			Socket socket = loggedIn(ann);
			// Send SMS 20028; the answer's sendresult must be true, and the gateway's /sent list
			// holds the message with ann's extension.
			send(socket, 20028, "{\"recemobilenumber\":\"13800000000\",\"sendmobilenumber\":\"\",\"content\":\"" + TAG + "\",\"sendtime\":\"\",\"sendresult\":false}");
			assertTrue(next(socket, 20028).getBoolean("sendresult"));
			JSONObject sent = new JSONArray(get("http://127.0.0.1:" + port + "/sent")).getJSONObject(0);
			assertEquals("13800000000 " + exp + " " + TAG, sent.getString("mobile") + " " + sent.getString("exp") + " " + sent.getString("content"));
			// two messages close together are each kept with their own content
			String sms = ",\"sendmobilenumber\":\"\",\"sendtime\":\"\",\"sendresult\":false,\"recemobilenumber\":\"13800000000\"}";
			// Two messages in a single write, each ending in NUL, so the server has to split one
			// read into two messages.
			socket.getOutputStream().write((message(20028, "{\"content\":\"a" + TAG + "\"" + sms) + "\0" + message(20028, "{\"content\":\"b" + TAG + "\"" + sms) + "\0").getBytes("UTF-8"));
			next(socket, 20028);
			next(socket, 20028);
			List<String> kept = null;
			// Polls up to 50 × 100 ms for three stored rows; ordered by content they are "a"+TAG,
			// "b"+TAG, TAG, because 'a' < 'b' < 'c'.
			for (int i = 0; i < 50 && (kept = dao.find("select s.content from WytUserSMS s where s.sender=? order by s.content", ann.getId())).size() < 3; i++) {
				Thread.sleep(100);
			}
			assertEquals(Arrays.asList("a" + TAG, "b" + TAG, TAG), kept);
			// in the same batch, first: a new mobile registering (from a free pool number), an unknown sender, an unknown extension
			WytIMNumber number = new WytIMNumber();
			// A free pool number equal to the extension.
			number.setNumber(exp);
			dao.save(number);
			get("http://127.0.0.1:" + port + "/receive?mobile=137" + exp.substring(exp.length() - 8) + "&destAddr=106500000000000&content=88");
			get("http://127.0.0.1:" + port + "/receive?mobile=136" + exp.substring(exp.length() - 8) + "&destAddr=106500000000000" + exp + "&content=x");
			get("http://127.0.0.1:" + port + "/receive?mobile=" + bob.getMobile() + "&destAddr=1065000000000000" + exp + "&content=y");
			get("http://127.0.0.1:" + port + "/receive?mobile=" + bob.getMobile() + "&destAddr=106500000000000" + exp + "&content=in" + TAG);
			// Runs the receive task once on this thread instead of waiting for its timer; of the
			// batch, only bob's message to ann's extension reaches ann, with bob's id as sendid.
			new InceptSmsThreadTask().run();
			JSONObject in = next(socket, 20028);
			assertEquals("in" + TAG, in.getString("content"));
			assertEquals(bob.getId().intValue(), in.getInt("sendid"));
			socket.close();
		} finally {
			ConfigProperties.set("plugin_sms", "false");
			gateway.stop();
		}
	}

	@Test
	public void smsGatewayAnswersReadAsStreamsAndQueryValuesSentWhole() throws Exception {
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		SmsGateway gateway = new SmsGateway();
		gateway.start(port);
		try {
			String url = "http://127.0.0.1:" + port;
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", "13800000000");
			params.put("content", TAG);
			// Both answers are read as streams; "0" is the gateway's answer to a send.
			assertEquals("0", IOUtils.toString(HttpClientUtils.postReturnStream(url + "/send", params), "UTF-8"));
			assertTrue(IOUtils.toString(HttpClientUtils.getReturnStream(url + "/sent"), "UTF-8").contains(TAG));
			// an empty value and a value holding "="
			assertEquals("0", HttpClientUtils.getReturnString(url + "/receive?mobile=13800000000&destAddr=&content=a=" + TAG));
			JSONObject in = new JSONArray(HttpClientUtils.getReturnString(url + "/mo")).getJSONObject(0);
			// The empty destAddr arrives as an empty string, and content keeps its "=", so the
			// joined text begins with a space.
			assertEquals(" a=" + TAG, in.getString("destAddr") + " " + in.getString("content"));
		} finally {
			gateway.stop();
		}
	}

	/** A web page's HTTP session */
	private static class Visitor {
		/**
		 * Empty at first, so the server opens a session; each answer's sessionid replaces it.
		 */
		String session = "";
		/**
		 * The data array of the last answer, that is, the messages waiting for this visitor.
		 */
		JSONArray waiting = new JSONArray();

		/** The body of the answer's message of protocol answer (0: none wanted) */
		JSONObject send(int protocol, String body, int answer) throws Exception {
			// Protocol 0 sends only a poll, with no data parameter.
			String query = "callback=cb&sessionid=" + session + (protocol == 0 ? "" : "&data=" + URLEncoder.encode(message(protocol, body), "UTF-8"));
			String text = get("http://127.0.0.1:" + ConfigProperties.get("http_port") + "/?" + query);
			// Strips the 3-character "cb(" and the closing ")" of the JSONP answer to get the
			// JSON.
			JSONObject o = new JSONObject(text.substring(3, text.length() - 1));
			session = o.getString("sessionid");
			waiting = o.getJSONArray("data");
			for (int i = 0; i < waiting.length(); i++) {
				if (waiting.getJSONObject(i).getJSONObject("head").getInt("protocol") == answer) {
					return waiting.getJSONObject(i).getJSONObject("body");
				}
			}
			// Reaching here is allowed only when no answer was wanted; otherwise the answer text
			// is the failure message.
			assertTrue(text, answer <= 0);
			return null;
		}

		JSONObject next(int protocol) throws Exception {
			// Polls every 100 ms, up to 50 times (about 5 s); answer -1 never matches, so send
			// returns null and its assertion passes.
			for (int i = 0; i < 50; i++, Thread.sleep(100)) {
				send(0, null, -1);
				if (waiting.length() > 0) {
					return body(waiting.getJSONObject(0), protocol);
				}
			}
			throw new AssertionError("no " + protocol);
		}

		/** Login 2; the visitor id the customer service is told */
		int login(WytUser cs, Socket socket) throws Exception {
			// The customer service then gets two 81003 notices; the second carries the visitor id.
			send(80104, "{\"customerserviceid\":" + cs.getId() + "}", 80102);
			ImMessages.next(socket, 81003);
			return ImMessages.next(socket, 81003).getInt("id");
		}
	}

	private static WytUser user(String name) {
		return user(name, null, null);
	}

	private static WytUser user(String name, String mobile, String smsExp) {
		WytUser u = new WytUser(name + TAG, "pw");
		u.setAllowNameLogin(true);
		u.setEnable(true);
		u.setMobile(mobile);
		// Mobile login is allowed only when a mobile is given.
		u.setAllowMobileLogin(mobile != null);
		u.setSmsExp(smsExp);
		dao.save(u);
		return u;
	}

	private static Socket loggedIn(WytUser user) throws Exception {
		Socket socket = new Socket("127.0.0.1", Integer.parseInt(ConfigProperties.get("tcp_port")));
		// Reads fail after 8 s instead of blocking the test.
		socket.setSoTimeout(8000);
		send(socket, 1, "{\"loginname\":\"" + user.getLoginName() + "\",\"password\":\"pw\",\"userstate\":1,\"clientsoftinfo\":{\"clientsoftmajortype\":1}}");
		// The login counts as accepted only when the answer's errorid is 0.
		assertEquals(0, next(socket, 2).getJSONObject("resultprotocol").getInt("errorid"));
		return socket;
	}

	private static String message(int protocol, String body) {
		return "{\"head\":{\"protocol\":" + protocol + "},\"body\":" + body + "}";
	}

	private static void send(Socket socket, int protocol, String body) throws Exception {
		// The NUL byte ends each message on the TCP stream.
		socket.getOutputStream().write((message(protocol, body) + "\0").getBytes("UTF-8"));
	}

	private static JSONObject body(JSONObject message, int protocol) {
		assertEquals(message.toString(), protocol, message.getJSONObject("head").getInt("protocol"));
		return message.getJSONObject("body");
	}

	private static String get(String url) throws Exception {
		Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8");
		try {
			// With the \A delimiter the whole stream is read as one token.
			return scanner.useDelimiter("\\A").next();
		} finally {
			scanner.close();
		}
	}
}
