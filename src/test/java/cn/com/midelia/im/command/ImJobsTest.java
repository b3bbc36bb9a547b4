/*
 * Drives login and the general IM commands of a live TCP server. The class setup saves ann, bob
 * and a disabled user, loads the login data and activates the server. This class reads raw frames
 * itself with read, which collects bytes up to a NUL. It then checks the head protocol in body
 * before using the body, so an unexpected frame fails the test and shows its full text. Each test
 * opens its own sockets and closes them at the end.
 */
package cn.com.midelia.im.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.core.server.IServer;
import cn.com.midelia.core.server.tcp.TcpServer;
import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.im.cluster.logic.IUserLogic;
import cn.com.midelia.util.ConfigProperties;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.po.enumtype.AppsPosition;
import cn.com.midelia.wyt.model.po.std.WytChatFace;
import cn.com.midelia.wyt.model.po.std.WytIndustryApplications;
import cn.com.midelia.wyt.model.po.std.WytMessage;
import cn.com.midelia.wyt.model.po.std.WytRole;
import cn.com.midelia.wyt.model.po.std.WytRoleLevel;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevel;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevelId;
import cn.com.midelia.wyt.model.po.std.WytUserState;
import cn.com.midelia.wyt.web.listeners.pInitDataListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The IM commands over the TCP server as the program starts it (Spring bean, setActive),
 * each message handed to the command manager: login and its error answers, login elsewhere,
 * quit, web login, user and me info, online state, history, configuration URLs.
 */
public class ImJobsTest {

	private static final String TAG = "j" + System.currentTimeMillis();
	private static ICommonDao dao;
	private static IServer tcpServer;
	private static WytUser ann, bob;

	@BeforeClass
	public static void start() {
		dao = SpringContext.getInstance().getBean(ICommonDao.class);
		ann = user("ann", true);
		bob = user("bob", true);
		// The disabled user is not kept in a field. The login error test refers to it by name and
		// expects error 5.
		user("locked", false);
		// what the start (pInitDataListener) puts in the cluster for login
		pInitDataListener.loadLoginLogos(SpringContext.getInstance());
		tcpServer = SpringContext.getInstance().getBean(TcpServer.class);
		tcpServer.setActive(true);
	}

	@AfterClass
	public static void stop() {
		tcpServer.setActive(false);
	}

	private static WytUser user(String name, boolean enable) {
		WytUser u = new WytUser(name + TAG, "pw");
		u.setAllowNameLogin(true);
		u.setEnable(enable);
		dao.save(u);
		return u;
	}

	@Test
	public void loginAnswersEachError() throws Exception {
		// Error ids checked by loginError: 3 for a wrong password, 2 for an unknown login name, 5
		// for a disabled user.
		assertEquals(3, loginError(login(ann, "wrong")));
		assertEquals(2, loginError(login("nobody" + TAG, "pw")));
		assertEquals(5, loginError(login("locked" + TAG, "pw")));
	}

	@Test
	public void secondLoginSendsLoginElsewhereToTheFirst() throws Exception {
		Socket first = loggedIn(bob);
		// The second login for bob is made on a new socket. The first socket must then receive a
		// protocol 4 frame, and the second socket receives a normal login answer.
		Socket second = socket(login(bob, "pw"));
		JSONObject elsewhere = read(first);
		assertEquals(4, elsewhere.getJSONObject("head").getInt("protocol"));
		assertEquals(0, body(read(second), 2).getJSONObject("resultprotocol").getInt("errorid"));
		second.close();
		first.close();
	}

	@Test
	public void quitUserSendsQuit() throws Exception {
		Socket socket = loggedIn(ann);
		// quitUser is called on the logic bean. The logged-in socket receives protocol 3, whose
		// reason is the text passed here.
		SpringContext.getInstance().getBean(IUserLogic.class).quitUser(ann.getId(), "bye" + TAG);
		assertEquals("bye" + TAG, body(read(socket), 3).getString("reason"));
		socket.close();
	}

	@Test
	public void userInfoMeInfoAndOnlineState() throws Exception {
		Socket socket = loggedIn(ann);
		// 600003 is answered with 600004 carrying bob's login name, even though bob is not logged
		// in during this test.
		send(socket, 600003, "{\"userid\":" + bob.getId() + "}");
		assertEquals(bob.getLoginName(), body(read(socket), 600004).getString("loginname"));
		send(socket, 20020, "{}");
		assertEquals(ann.getId().intValue(), body(read(socket), 20021).getJSONObject("meuserinfo").getJSONObject("userbase").getInt("userid"));
		// an offline user gets no answer; the next answer is the online one's
		send(socket, 100027, "{\"userid\":" + bob.getId() + "}");
		send(socket, 100027, "{\"userid\":" + ann.getId() + "}");
		assertEquals(ann.getId().intValue(), body(read(socket), 100028).getInt("id"));
		socket.close();
	}

	@Test
	public void meInfoCarriesNoFieldOfAnEarlierUser() throws Exception {
		WytUser graded = user("graded", true);
		WytUserState state = WytUserState.init(graded.getId());
		state.setGrade(4);
		dao.save(state);
		// Each user logs in on a separate socket. plain's grade 0 afterwards shows that graded's 4
		// is not carried over.
		Socket socket = loggedIn(graded);
		send(socket, 20020, "{}");
		assertEquals(4, body(read(socket), 20021).getJSONObject("meuserinfo").getJSONObject("userbase").getInt("grade"));
		socket.close();
		// a user without a state row
		socket = loggedIn(user("plain", true));
		send(socket, 20020, "{}");
		assertEquals(0, body(read(socket), 20021).getJSONObject("meuserinfo").getJSONObject("userbase").getInt("grade"));
		socket.close();
	}

	@Test
	public void historySendsSavedMessagesOnce() throws Exception {
		// A saved message of type 1 with protocol id 6002. History request 20007 hands it over as
		// a 6002 frame whose body is the saved data.
		WytMessage message = new WytMessage();
		message.setWytUser(ann);
		message.setType(1);
		message.setProtocolId(6002);
		message.setData("{\"content\":\"" + TAG + "\"}");
		dao.save(message);
		Socket socket = loggedIn(ann);
		send(socket, 20007, "{}");
		assertEquals(TAG, body(read(socket), 6002).getString("content"));
		// A second history request is followed by a probe. body fails if the next frame is not
		// 600004, so a repeated 6002 would fail the test.
		send(socket, 20007, "{}");
		send(socket, 600003, "{\"userid\":" + ann.getId() + "}");
		body(read(socket), 600004);
		socket.close();
	}

	@Test
	public void webLoginAndOpenWebChat() throws Exception {
		// A web login, 500001, is the first frame, with no normal login. 500003 for bob is
		// answered by 500004 with bob's display name.
		Socket socket = socket(message(500001, "{\"loginname\":\"" + ann.getLoginName() + "\",\"password\":\"pw\"}"));
		assertEquals(ann.getLoginName(), body(read(socket), 500002).getString("loginname"));
		send(socket, 500003, "{\"id\":" + bob.getId() + ",\"loginname\":\"" + bob.getLoginName() + "\"}");
		assertEquals(bob.getDisplayName(), body(read(socket), 500004).getString("displayname"));
		// a failed web login after a successful one names no user
		send(socket, 500001, "{\"loginname\":\"" + ann.getLoginName() + "\",\"password\":\"wrong\"}");
		JSONObject failed = body(read(socket), 500002);
		// Here errorid sits at the top of the body, not inside resultprotocol.
		assertEquals(3, failed.getInt("errorid"));
		assertEquals(0, failed.getInt("userid"));
		assertEquals("", failed.getString("loginname"));
		socket.close();
	}

	@Test
	public void configurationUrlsAndFace() throws Exception {
		// Parallel arrays: for each index i, key i is set, command ids[i] is sent and answer
		// answers[i] is read. For example, i = 3 sets SuggestionFeedbackUrlNotLogin and sends
		// 320091, expecting 32010, the same answer as 32009.
		String[] keys = { "RegistrationUrl", "ForgotPassword", "SuggestionFeedbackUrl", "SuggestionFeedbackUrlNotLogin" };
		int[] ids = { 32003, 32007, 32009, 320091 };
		int[] answers = { 32004, 32008, 32010, 32010 };
		WytChatFace face = new WytChatFace();
		face.setFaceMd5key(TAG);
		face.setFaceUrl("http://face/" + TAG);
		dao.save(face);
		// The face lookup by md5 key is the socket's first frame, with no login, and is answered
		// with the saved URL.
		Socket socket = socket(message(32011, "{\"md5\":\"" + TAG + "\"}"));
		assertEquals(face.getFaceUrl(), body(read(socket), 32012).getString("url"));
		for (int i = 0; i < keys.length; i++) {
			// Each value is put just before its request, so the answer shows the current
			// configuration entry.
			ConfigurationManager.getInstance().put(keys[i], "http://" + keys[i] + TAG);
			send(socket, ids[i], "{}");
			assertEquals("http://" + keys[i] + TAG, body(read(socket), answers[i]).getString("url"));
		}
		socket.close();
	}

	@Test
	public void industryApplicationsListAnswersEachPosition() throws Exception {
		Socket socket = loggedIn(ann);
		// No role is assigned to ann in this class. The answer still has errorid 0, and the top
		// list is empty.
		send(socket, 30001, "{}");
		JSONObject lists = body(read(socket), 30002);
		assertEquals(0, lists.getJSONObject("resultprotocol").getInt("errorid"));
		assertEquals(0, lists.getJSONObject("topindustryapplicationslistprotocol").getJSONArray("industryapplicationsprotocols").length());
		socket.close();
	}

	@Test
	public void industryApplicationsOfUserAndGroupChatTopKeepTheirSlots() throws Exception {
		// A new user gets a role through a role level and a user-role-level link. Then one
		// application per position, USER_CHAT_TOP and GROUP_CHAT_TOP, is tied to that role.
		WytUser u = user("apps", true);
		WytRole role = new WytRole();
		role.setName(TAG);
		dao.save(role);
		WytRoleLevel level = new WytRoleLevel();
		level.setRole(role);
		dao.save(level);
		WytUserRoleLevel ul = new WytUserRoleLevel();
		ul.setId(new WytUserRoleLevelId(u.getId(), role.getId()));
		ul.setLevel(level);
		dao.save(ul);
		for (AppsPosition position : new AppsPosition[] { AppsPosition.USER_CHAT_TOP, AppsPosition.GROUP_CHAT_TOP }) {
			WytIndustryApplications app = new WytIndustryApplications();
			// The name is the enum constant plus TAG, for example "USER_CHAT_TOP"+TAG, which is
			// what the assertions below expect.
			app.setIndustryName(position + TAG);
			app.setPosition(position);
			app.getRoles().add(role);
			dao.save(app);
		}
		Socket socket = loggedIn(u);
		send(socket, 30001, "{}");
		JSONObject lists = body(read(socket), 30002);
		// Each application must turn up as the first entry of the list for its own position.
		assertEquals("USER_CHAT_TOP" + TAG, lists.getJSONObject("userchattopindustryapplicationslistprotocol")
				.getJSONArray("industryapplicationsprotocols").getJSONObject(0).getString("industryname"));
		assertEquals("GROUP_CHAT_TOP" + TAG, lists.getJSONObject("groupchattopindustryapplicationslistprotocol")
				.getJSONArray("industryapplicationsprotocols").getJSONObject(0).getString("industryname"));
		socket.close();
	}

	private static String login(WytUser user, String password) {
		return login(user.getLoginName(), password);
	}

	/**
	 * Login frame: user state 1 and client major type 1. The password is pasted in unescaped.
	 */
	private static String login(String name, String password) {
		return message(1, "{\"loginname\":\"" + name + "\",\"password\":\"" + password
				+ "\",\"userstate\":1,\"clientsoftinfo\":{\"clientsoftmajortype\":1}}");
	}

	/**
	 * Returns the errorid of the login answer. The finally block closes the socket even when the
	 * frame is not protocol 2.
	 */
	private static int loginError(String login) throws Exception {
		Socket socket = socket(login);
		try {
			return body(read(socket), 2).getJSONObject("resultprotocol").getInt("errorid");
		} finally {
			socket.close();
		}
	}

	private static Socket loggedIn(WytUser user) throws Exception {
		Socket socket = socket(login(user, "pw"));
		JSONObject result = body(read(socket), 2);
		assertEquals(0, result.getJSONObject("resultprotocol").getInt("errorid"));
		// Besides errorid 0, the answer must name this user's id, so a login landing on a
		// different user fails here.
		assertEquals(user.getId().intValue(), result.getInt("userid"));
		return socket;
	}

	private static String message(int protocol, String body) {
		return "{\"head\":{\"protocol\":" + protocol + "},\"body\":" + body + "}";
	}

	private static Socket socket(String message) throws Exception {
		Socket socket = new Socket("127.0.0.1", Integer.parseInt(ConfigProperties.get("tcp_port")));
		socket.setSoTimeout(8000);
		socket.getOutputStream().write((message + "\0").getBytes("UTF-8"));
		return socket;
	}

	private static void send(Socket socket, int protocol, String body) throws Exception {
		socket.getOutputStream().write((message(protocol, body) + "\0").getBytes("UTF-8"));
	}

	private static JSONObject body(JSONObject message, int protocol) {
		// The whole frame is the failure message, so a wrong protocol shows what actually arrived.
		assertEquals(message.toString(), protocol, message.getJSONObject("head").getInt("protocol"));
		return message.getJSONObject("body");
	}

	/** The next NUL-ended message */
	private static JSONObject read(Socket socket) throws Exception {
		InputStream in = socket.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reads one byte at a time until NUL. -1 means the stream ended before the NUL and fails
		// the assertion, and a silent server throws after the 8 s timeout.
		for (int b; (b = in.read()) != 0;) {
			assertTrue(b != -1);
			out.write(b);
		}
		// The bytes are decoded only once the frame is complete, so a multi-byte UTF-8 character
		// split across reads stays whole.
		return new JSONObject(out.toString("UTF-8"));
	}
}
