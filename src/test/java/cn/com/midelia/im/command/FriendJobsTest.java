/*
 * Runs the friend and chat commands of a live TCP server end to end. A class setup saves four
 * users, loads the login data and activates the server. Each test then logs users in over plain
 * sockets, writes NUL-ended JSON frames carrying a head protocol number, and checks the answers it
 * reads through ImMessages.next along with the relation rows in the database. The users and their
 * rows are static and shared by all tests, so relations and kept messages from one test can still
 * be there in another. That is why some reads allow an earlier notice to come first. The server is
 * deactivated once every test has run.
 */
package cn.com.midelia.im.command;

import static cn.com.midelia.im.command.ImMessages.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.core.server.IServer;
import cn.com.midelia.core.server.tcp.TcpServer;
import cn.com.midelia.im.cluster.logic.IAddFriendLogic;
import cn.com.midelia.util.ConfigProperties;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.chat.biz.IWytMessageBiz;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.po.std.WytSelfGroup;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserState;
import cn.com.midelia.wyt.model.user.biz.IWytUserRelationsBiz;
import cn.com.midelia.wyt.web.listeners.pInitDataListener;

import java.net.Socket;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The friend and message commands over the TCP server as the program starts it: friend
 * list, groups, info, delete, adding a friend by the friend's add-friend type, messages to online
 * and offline friends, and the forwarded input state, ring, face URL and additional value.
 */
public class FriendJobsTest {

	/**
	 * Suffix added to each login name, group name and message text, so the rows of this run stay
	 * apart from those of earlier runs against the same database.
	 */
	private static final String TAG = "f" + System.currentTimeMillis();
	private static ICommonDao dao;
	private static IAddFriendLogic addFriend;
	private static IWytUserRelationsBiz relations;
	private static IServer tcpServer;
	/**
	 * ann, bob and dan have add-friend type 0 and cat has type 3. All four have the answer "blue",
	 * which the question test checks against "red" and "blue".
	 */
	private static WytUser ann, bob, cat, dan;

	@BeforeClass
	public static void start() {
		dao = SpringContext.getInstance().getBean(ICommonDao.class);
		addFriend = SpringContext.getInstance().getBean(IAddFriendLogic.class);
		relations = SpringContext.getInstance().getBean(IWytUserRelationsBiz.class);
		ann = user("ann", 0);
		bob = user("bob", 0);
		cat = user("cat", 3);
		dan = user("dan", 0);
		// what the start (pInitDataListener) puts in the cluster for login
		pInitDataListener.loadLoginLogos(SpringContext.getInstance());
		// The server is activated only after the users and the login data are in place, so the
		// first login happens against complete data.
		tcpServer = SpringContext.getInstance().getBean(TcpServer.class);
		tcpServer.setActive(true);
	}

	@AfterClass
	public static void stop() {
		tcpServer.setActive(false);
	}

	/**
	 * Saves an enabled user who may log in by name, with login name name+TAG and password "pw".
	 * Every login in this class sends "pw".
	 */
	private static WytUser user(String name, int addFriendType) {
		WytUser u = new WytUser(name + TAG, "pw");
		u.setAllowNameLogin(true);
		u.setEnable(true);
		u.setAddFriendType(addFriendType);
		u.setAddFriendQuestionAnswer("blue");
		dao.save(u);
		return u;
	}

	@Test
	public void friendListGroupsAndInfo() throws Exception {
		WytSelfGroup group = new WytSelfGroup();
		group.setWytUser(dan);
		group.setGroupName("g" + TAG);
		group.setParentid(0);
		group.setPosition(1);
		dao.save(group);
		// The generated id exists only after the save. It is the branch id that both the friend
		// list and the info answer must carry.
		int id = group.getId();
		// dan adds bob into the group just saved, so bob is listed in dan's friend list under that
		// group's id.
		addFriend.addFriend(dan.getId(), bob.getId(), id, "");
		// bob gets a state row with grade 7, while dan has none, so the 7 can only come from bob's
		// own state.
		WytUserState state = WytUserState.init(bob.getId());
		state.setGrade(7);
		dao.save(state);
		Socket socket = loggedIn(dan);
		send(socket, 10001, "{}");
		JSONObject friend = next(socket, 10002).getJSONArray("friendusersprotocol").getJSONObject(0);
		assertEquals(bob.getId().intValue(), friend.getInt("id"));
		assertEquals(id, friend.getInt("branchid"));
		send(socket, 100100, "{}");
		assertEquals("g" + TAG, next(socket, 100100).getJSONArray("friendbranchsprotocol").getJSONObject(0).getString("groupname"));
		send(socket, 10005, "{\"id\":" + bob.getId() + "}");
		JSONObject info = next(socket, 10006);
		assertEquals(bob.getLoginName(), info.getString("loginname"));
		assertEquals(id, info.getInt("selfgroupid"));
		// the friend's own grade, not the asking user's
		assertEquals(7, info.getInt("grade"));
		// The same command 10005 with an "ids" array instead of "id" is answered under a different
		// protocol, 100026, with a list of users.
		send(socket, 10005, "{\"ids\":[" + bob.getId() + "]}");
		assertEquals(7, next(socket, 100026).getJSONArray("friendusers").getJSONObject(0).getInt("grade"));
		socket.close();
	}

	@Test
	public void deleteFriendRemovesBothRelations() throws Exception {
		// Both directions are added, so deleting must remove two relation rows, bob→cat and
		// cat→bob.
		addFriend.addFriend(bob.getId(), cat.getId(), 0, "");
		addFriend.addFriend(cat.getId(), bob.getId(), 0, "");
		Socket socket = loggedIn(bob);
		Socket c = loggedIn(cat);
		// bob asks with otherremoveyourself true. The assertions below expect the answer 100015 on
		// both sockets and both rows gone.
		send(socket, 100014, "{\"otherid\":" + cat.getId() + ",\"otherremoveyourself\":true}");
		JSONObject result = next(socket, 100015);
		assertEquals(cat.getId().intValue(), result.getInt("otherid"));
		assertEquals(0, result.getJSONObject("resultprotocol").getInt("errorid"));
		// the online other user is told that bob is gone from the list
		assertEquals(bob.getId().intValue(), next(c, 100015).getInt("otherid"));
		send(socket, 600003, "{\"userid\":" + cat.getId() + "}");
		next(socket, 600004); // the command has ended
		assertNull(relations.getByUserIdOtherId(bob.getId(), cat.getId()));
		assertNull(relations.getByUserIdOtherId(cat.getId(), bob.getId()));
		socket.close();
		c.close();
	}

	@Test
	public void addFriendIsAutomaticWhenTheFriendAllowsIt() throws Exception {
		Socket a = loggedIn(ann);
		Socket b = loggedIn(bob);
		// The application goes through the logic bean directly, not through a socket. The answers
		// still arrive on ann's logged-in socket: 10006 naming bob, then 10010 with errorid 0.
		addFriend.applyForAddFriend(ann.getId(), bob.getId(), "", 0, "");
		next(a, 10006, "userid", bob.getId());
		assertEquals(0, next(a, 10010).getJSONObject("resultprotocol").getInt("errorid"));
		// dan's notice of the first test, kept for bob while he was offline, may come first
		next(b, 100011, "otherid", ann.getId());
		assertNotNull(relations.getByUserIdOtherId(ann.getId(), bob.getId()));
		a.close();
		b.close();
	}

	@Test
	public void addFriendByQuestionChecksTheAnswer() throws Exception {
		Socket a = loggedIn(ann);
		// "red" is not cat's answer "blue". The 10010 text then names cat's login name and no
		// relation is saved, while the second try with "blue" is answered with 10006 and errorid
		// 0.
		addFriend.applyForAddFriend(ann.getId(), cat.getId(), "red", 0, "");
		assertTrue(next(a, 10010).getString("describe").contains(cat.getLoginName()));
		assertNull(relations.getByUserIdOtherId(ann.getId(), cat.getId()));
		addFriend.applyForAddFriend(ann.getId(), cat.getId(), "blue", 0, "");
		assertEquals(cat.getId().intValue(), next(a, 10006).getInt("userid"));
		assertEquals(0, next(a, 10010).getJSONObject("resultprotocol").getInt("errorid"));
		assertNotNull(relations.getByUserIdOtherId(ann.getId(), cat.getId()));
		a.close();
	}

	@Test
	public void messageReachesAnOnlineFriend() throws Exception {
		Socket a = loggedIn(ann);
		Socket b = loggedIn(bob);
		// Reading bob's socket up to the 600004 of his login probe first means the next 1014 read
		// there is the one ann is about to send.
		next(b, 600004);
		send(a, 1014, "{\"receid\":" + bob.getId() + ",\"content\":\"hi" + TAG + "\"}");
		JSONObject message = next(b, 1014);
		assertEquals("hi" + TAG, message.getString("content"));
		assertEquals(ann.getId().intValue(), message.getInt("sendid"));
		// leavword is 0 for a message delivered live. The offline test below expects 1 for a kept
		// one.
		assertEquals(0, message.getInt("leavword"));
		a.close();
		b.close();
	}

	@Test
	public void messageToAnOfflineFriendIsHandedOverAtNextLogin() throws Exception {
		// eve is made inside this test, so she has never logged in and is offline when ann writes
		// to her.
		WytUser eve = user("eve", 0);
		Socket a = loggedIn(ann);
		send(a, 1014, "{\"receid\":" + eve.getId() + ",\"content\":\"later" + TAG + "\"}");
		IWytMessageBiz messages = SpringContext.getInstance().getBean(IWytMessageBiz.class);
		// The socket write returns once the bytes are sent, so the save may still be running. This
		// polls at most 50 times at 100 ms, about 5 s, until the message service holds a message
		// for eve, and only then does eve log in.
		for (int i = 0; i < 50 && messages.getByUserId(eve.getId(), 1).isEmpty(); i++) {
			Thread.sleep(100);
		}
		Socket e = loggedIn(eve);
		JSONObject message = next(e, 1014);
		assertEquals("later" + TAG, message.getString("content"));
		assertEquals(1, message.getInt("leavword"));
		a.close();
		e.close();
	}

	@Test
	public void inputStateRingFaceAndAdditionalValueAreForwarded() throws Exception {
		Socket a = loggedIn(ann);
		Socket c = loggedIn(cat);
		// The four commands are all written before any read. cat's socket then reads their
		// forwards in the same order.
		String to = "{\"receid\":" + cat.getId() + "}";
		send(a, 10158, to);
		send(a, 100024, to);
		send(a, 100025, to);
		// This one names the receiver by login name. The forward carries both cat's and ann's ids
		// as resolved by the server.
		send(a, 100102, "{\"receloginname\":\"" + cat.getLoginName() + "\"}");
		assertEquals(cat.getId().intValue(), next(c, 10158).getInt("receid"));
		assertEquals(cat.getId().intValue(), next(c, 100024).getInt("receid"));
		assertEquals(ann.getId().intValue(), next(c, 100025).getInt("sendid"));
		JSONObject value = next(c, 100102);
		assertEquals(cat.getId().intValue(), value.getInt("receid"));
		assertEquals(ann.getId().intValue(), value.getInt("sendid"));
		a.close();
		c.close();
	}

	/** Logged in, then the history request (20007) and a probe (600003): past 600004 messages come straight to it */
	private static Socket loggedIn(WytUser user) throws Exception {
		// The port comes from the tcp_port setting. The 8 s read timeout turns a missing answer
		// into a SocketTimeoutException instead of a hang.
		Socket socket = new Socket("127.0.0.1", Integer.parseInt(ConfigProperties.get("tcp_port")));
		socket.setSoTimeout(8000);
		send(socket, 1, "{\"loginname\":\"" + user.getLoginName()
				+ "\",\"password\":\"pw\",\"userstate\":1,\"clientsoftinfo\":{\"clientsoftmajortype\":1}}");
		// Protocol 2 is the login answer, and errorid 0 means the login succeeded.
		assertEquals(0, next(socket, 2).getJSONObject("resultprotocol").getInt("errorid"));
		send(socket, 20007, "{}");
		send(socket, 600003, "{\"userid\":" + user.getId() + "}");
		return socket;
	}

	private static void send(Socket socket, int protocol, String body) throws Exception {
		// Frame layout: the body text is pasted in raw, so it must already be valid JSON. For
		// example, send(s, 10001, "{}") writes {"head":{"protocol":10001},"body":{}} followed by a
		// NUL byte.
		String message = "{\"head\":{\"protocol\":" + protocol + "},\"body\":" + body + "}\0";
		socket.getOutputStream().write(message.getBytes("UTF-8"));
	}
}
