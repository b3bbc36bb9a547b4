/*
 * Runs the group, chat room, corp and organization commands of a live TCP server, and checks that
 * the caches follow changes saved through dao.update. The class setup builds one corp owned by
 * ann, with branch sales and branch east under it, and makes ann a corp user in sales and bob one
 * in east. It also saves a group type and creates an open group owned by ann with bob as a member,
 * then loads the login data and activates the server. Tests log in over sockets, send NUL-ended
 * JSON frames and read answers with ImMessages.next. dan is not a corp user and stands for the
 * outsider cases.
 */
package cn.com.midelia.im.command;

import static cn.com.midelia.im.command.ImMessages.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.core.server.IServer;
import cn.com.midelia.core.server.tcp.TcpServer;
import cn.com.midelia.im.cluster.cache.corp.CorpInfoManager;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.cache.group.GroupManager;
import cn.com.midelia.im.cluster.logic.IGroupLogic;
import cn.com.midelia.util.ConfigProperties;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpBranchsDao;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.po.enumtype.BranchType;
import cn.com.midelia.wyt.model.po.std.WytCorpBranchs;
import cn.com.midelia.wyt.model.po.std.WytCorpInfo;
import cn.com.midelia.wyt.model.po.std.WytCorpUser;
import cn.com.midelia.wyt.model.po.std.WytGroups;
import cn.com.midelia.wyt.model.po.std.WytGroupsType;
import cn.com.midelia.wyt.model.po.std.WytGroupsUser;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserState;
import cn.com.midelia.wyt.web.listeners.pInitDataListener;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The group, chat room, corp and organization commands over the TCP server, and the caches
 * following changes made through the services (post events).
 */
public class GroupCorpJobsTest {

	private static final String TAG = "g" + System.currentTimeMillis();
	private static ICommonDao dao;
	private static IServer tcpServer;
	private static WytUser ann, bob, dan;
	/**
	 * Setup rows shared by all tests: sales is east's parent, bobCorp is updated by the cache
	 * test, group is the open group and type is the group type id given to each new group.
	 */
	private static WytCorpBranchs sales, east;
	private static WytCorpUser bobCorp;
	private static WytGroups group;
	private static int type;

	@BeforeClass
	public static void start() {
		ApplicationContext ctx = SpringContext.getInstance();
		dao = ctx.getBean(ICommonDao.class);
		ann = user("ann", true);
		bob = user("bob", true);
		dan = user("dan", false);
		WytCorpInfo corp = new WytCorpInfo();
		corp.setCorpName(TAG);
		corp.setWytUser(ann);
		dao.save(corp);
		// as after a restart: the corp is not in the cache when its branches are added
		CorpInfoManager.getInstance().deleteCorpInfo(corp.getId());
		sales = new WytCorpBranchs(corp.getId(), BranchType.NORMAL_BRANCH, "sales", null, 0, "S" + TAG, "s");
		east = new WytCorpBranchs(corp.getId(), BranchType.NORMAL_BRANCH, "east", null, null, "E" + TAG, "e");
		final IWytCorpBranchsDao branchDao = ctx.getBean(IWytCorpBranchsDao.class);
		// Both branches are saved in one transaction. east's parent is sales, whose id exists only
		// after saveImportData(sales) has run.
		new TransactionTemplate(ctx.getBean(PlatformTransactionManager.class)).execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				branchDao.saveImportData(sales);
				east.setParentId(sales.getId());
				branchDao.saveImportData(east);
			}
		});
		dao.save(new WytCorpUser(corp.getId(), sales.getId(), ann, 1000L));
		// bob's corp row is kept in a field, so corpUserChangeReachesCache can change and update
		// the same object.
		bobCorp = new WytCorpUser(corp.getId(), east.getId(), bob, 1000L);
		bobCorp.setTrueName("Bob " + TAG);
		dao.save(bobCorp);
		WytGroupsType groupsType = new WytGroupsType();
		groupsType.setTypeName(TAG);
		dao.save(groupsType);
		type = groupsType.getId();
		// The group is created through IGroupLogic.createGroup, and tests later read its id and
		// group number from this same object.
		group = new WytGroups();
		group.setTeamCaption("open" + TAG);
		group.setAllowAnonymousAccess(true);
		group.getWytUser().setId(ann.getId());
		group.getWytGroupsType().setId(type);
		WytGroupsUser member = new WytGroupsUser();
		member.getId().setUserId(bob.getId());
		// bob is added as a member at level 1. ann, the creator, is set through getWytUser.
		member.setLevel(1);
		group.setWytGroupsUsers(new ArrayList<WytGroupsUser>(Arrays.asList(member)));
		ctx.getBean(IGroupLogic.class).createGroup(group);
		// what the start (pInitDataListener) puts in the cluster for login
		pInitDataListener.loadLoginLogos(SpringContext.getInstance());
		tcpServer = ctx.getBean(TcpServer.class);
		tcpServer.setActive(true);
	}

	@AfterClass
	public static void stop() {
		tcpServer.setActive(false);
	}

	private static WytUser user(String name, boolean corpUser) {
		WytUser u = new WytUser(name + TAG, "pw");
		u.setAllowNameLogin(true);
		u.setEnable(true);
		u.setCorpUser(corpUser);
		dao.save(u);
		return u;
	}

	@Test
	public void createdGroupIsListedAndFound() throws Exception {
		Socket socket = loggedIn(ann);
		// ann creates a second group with bob as user and no admins. The list that follows must
		// then hold exactly two groups: the setup group and this one.
		send(socket, 1000023, "{\"teamcaption\":\"new" + TAG + "\",\"grouptype\":" + type + ",\"userlist\":[" + bob.getId() + "],\"adminlist\":[]}");
		send(socket, 1000001, "{}");
		JSONArray groups = next(socket, 1000002).getJSONArray("groupversionlist");
		assertEquals(2, groups.length());
		// Picks whichever of the two entries is not the setup group. If entry 0 has group.getId(),
		// index 1 is taken, otherwise index 0.
		int id = groups.getJSONObject(groups.getJSONObject(0).getInt("groupid") == group.getId() ? 1 : 0).getInt("groupid");
		// The cache already holds two users for the new group, read right after the list answer.
		assertEquals(2, GroupManager.getInstance().getGroup(id).getGroupUserList().size());
		send(socket, 1000046, "{\"groupid\":" + id + "}");
		JSONObject found = next(socket, 1000047);
		assertEquals("new" + TAG, found.getString("groupcaption"));
		assertEquals(ann.getLoginName(), found.getString("groupcreateuserloginname"));
		socket.close();
		// a client not logged in gets none of ann's groups
		Socket other = socket(message(1000001, "{}"));
		JSONObject none = next(other, 1000002);
		assertEquals(0, none.getJSONArray("groupversionlist").length());
		assertEquals(-1, none.getJSONObject("resultprotocol").getInt("errorid"));
		other.close();
	}

	@Test
	public void groupListLeavesOutASystemCustomerServiceGroupNotInTheCache() throws Exception {
		// -1 is registered as a system customer service group id that no cached group has. The
		// finally block removes it again, so the other tests never see it.
		GroupManager.getInstance().addCustomerServiceSystemGroupId(-1);
		try {
			Socket socket = loggedIn(bob);
			send(socket, 1000001, "{}");
			JSONObject list = next(socket, 1000002);
			assertEquals(0, list.getJSONObject("resultprotocol").getInt("errorid"));
			// The list still answers with errorid 0 and bob's groups. Only the customer service
			// list is empty, since the id -1 was left out.
			assertTrue(list.getJSONArray("groupversionlist").length() > 0);
			assertEquals(0, list.getJSONArray("syscustomerservicegrouplist").length());
			socket.close();
		} finally {
			GroupManager.getInstance().deleteCustomerServiceSystemGroupId(-1);
		}
	}

	@Test
	public void beJoinReachesTheOnlineUser() throws Exception {
		Socket annSocket = loggedIn(ann);
		Socket danSocket = loggedIn(dan);
		// ann adds dan to the setup group. dan, who is online, receives 21013 carrying the group
		// number as a string.
		send(annSocket, 21013, "{\"groupid\":" + group.getId() + ",\"beadduserid\":" + dan.getId() + "}");
		assertEquals(group.getGroupNumber(), next(danSocket, 21013).getString("groupnumber"));
		annSocket.close();
		danSocket.close();
	}

	@Test
	public void groupChangeReachesCacheAndAnonymousReceiver() throws Exception {
		// This socket never logs in. Its first request for the group is answered with errorid 2
		// while chatLogsPublic is not yet set.
		Socket anonymous = socket(message(1000050, "{\"groupid\":" + group.getId() + ",\"operate\":1}"));
		assertEquals(2, next(anonymous, 1000051).getInt("errorid"));
		WytGroups changed = (WytGroups) dao.get(WytGroups.class, group.getId());
		changed.setChatLogsPublic(true);
		changed.setTeamCaption("public" + TAG);
		// Only dao.update runs here. The cache check right after shows the new caption has reached
		// GroupManager with no reload step.
		dao.update(changed);
		assertEquals("public" + TAG, GroupManager.getInstance().getGroup(group.getId()).getCaption());
		send(anonymous, 1000050, "{\"groupid\":" + group.getId() + ",\"operate\":1}");
		JSONObject receive = next(anonymous, 1000051);
		assertEquals(0, receive.getInt("errorid"));
		assertTrue(receive.getBoolean("chatlogspublic"));
		// a member's state reaches the anonymous receiver
		Socket member = loggedIn(bob);
		// bob's login is pushed to the anonymous receiver as 1000005 with bob's id.
		assertEquals(bob.getId().intValue(), next(anonymous, 1000005).getInt("id"));
		member.close();
		anonymous.close();
	}

	@Test
	public void groupChatRoomListsItsUsersAndStates() throws Exception {
		Socket socket = loggedIn(dan);
		// dan, who is not a member, opens the chat room by group number. The answers come in the
		// order 820006, 820002 with dan's id, then 820001.
		send(socket, 820005, "{\"groupnumber\":\"" + group.getGroupNumber() + "\"}");
		JSONObject open = next(socket, 820006);
		assertEquals(0, open.getJSONObject("resultprotocol").getInt("errorid"));
		assertEquals(group.getId().intValue(), open.getInt("groupid"));
		assertEquals(dan.getId().intValue(), next(socket, 820002).getInt("userid"));
		JSONObject state = next(socket, 820001);
		// The chat room id is the group id negated, for example group 15 gives -15. userstate 1 is
		// the one sent at login.
		assertEquals(-group.getId(), state.getInt("chatroomid"));
		assertEquals(1, state.getInt("userstate"));
		socket.close();
	}

	@Test
	public void groupChatRoomAnswersCarryOnlyTheirOwnGroup() throws Exception {
		// The closed group has teamValidate 2 and is created by dan. Opening it by id is refused
		// with 102 and teamvalidate 2.
		WytGroups closed = new WytGroups();
		closed.setTeamCaption("closed" + TAG);
		closed.setTeamValidate(2);
		closed.getWytUser().setId(dan.getId());
		closed.getWytGroupsType().setId(type);
		SpringContext.getInstance().getBean(IGroupLogic.class).createGroup(closed);
		Socket socket = loggedIn(dan);
		send(socket, 820005, "{\"groupid\":" + closed.getId() + "}");
		JSONObject refused = next(socket, 820006);
		assertEquals(102, refused.getJSONObject("resultprotocol").getInt("errorid"));
		assertEquals(2, refused.getInt("teamvalidate"));
		// The open group's answer right after carries its own id and teamvalidate 0, with nothing
		// kept from the refused one.
		send(socket, 820005, "{\"groupid\":" + group.getId() + "}");
		JSONObject open = next(socket, 820006);
		assertEquals(group.getId().intValue(), open.getInt("groupid"));
		assertEquals(0, open.getInt("teamvalidate"));
		// An unknown group number gives 101, group id 0 and an empty caption.
		send(socket, 820005, "{\"groupnumber\":\"none" + TAG + "\"}");
		JSONObject none = next(socket, 820006);
		assertEquals(101, none.getJSONObject("resultprotocol").getInt("errorid"));
		assertEquals(0, none.getInt("groupid"));
		assertEquals("", none.getString("teamcaption"));
		socket.close();
	}

	@Test
	public void corpBranchesUsersAndUserInfo() throws Exception {
		Socket socket = loggedIn(ann);
		send(socket, 400001, "{}");
		JSONObject corp = next(socket, 400002);
		// Two branches, sales and east, and two corp users, ann and bob. dan is outside the corp.
		assertEquals(2, corp.getJSONArray("branchlist").length());
		assertEquals(2, corp.getJSONArray("userlist").length());
		send(socket, 400011, "{\"id\":" + bob.getId() + "}");
		// The answer names bob's branch east under the key "breanchid".
		assertEquals(east.getId().intValue(), next(socket, 400012).getInt("breanchid"));
		socket.close();
	}

	@Test
	public void corpUserChangeReachesCache() throws Exception {
		// Only dao.update runs here. The cache must report the new position 3000 right away.
		bobCorp.setPosition(3000L);
		dao.update(bobCorp);
		assertEquals(3000L, CorpUserInfoManager.getInstance().getCorpUserInfo(bob.getId()).getPos());
	}

	@Test
	public void organizationSubDirectoryAndUserCheck() throws Exception {
		// The grade 6 belongs to bob, while ann asks without a state row of her own.
		WytUserState state = WytUserState.init(bob.getId());
		state.setGrade(6);
		dao.save(state);
		Socket socket = loggedIn(ann);
		// commandid 7 is echoed back. Asking for sales returns its sub-branch east, which has one
		// member, bob, and the users of sales itself, of which ann is the first.
		send(socket, 800001, "{\"requestid\":" + sales.getId() + ",\"commandid\":7}");
		JSONObject directory = next(socket, 800002);
		assertEquals(7, directory.getInt("commandid"));
		JSONObject branch = directory.getJSONArray("organizationbranchlist").getJSONObject(0);
		assertEquals(east.getId().intValue(), branch.getInt("id"));
		assertEquals(1, branch.getInt("member"));
		assertEquals(ann.getId().intValue(), directory.getJSONArray("organizationuserlist").getJSONObject(0).getInt("id"));
		// bob is a corp user and is answered with type 1, his true name as display name, and his
		// own grade 6.
		send(socket, 800003, "{\"id\":" + bob.getId() + "}");
		JSONObject check = next(socket, 800004);
		assertEquals(1, check.getInt("type"));
		assertEquals("Bob " + TAG, check.getString("displayname"));
		// bob's own grade, not ann's
		assertEquals(6, check.getInt("grade"));
		// outside the corp: added as a friend
		send(socket, 800003, "{\"id\":" + dan.getId() + "}");
		assertEquals(-2, next(socket, 800004).getInt("selfgroupid"));
		// a friend now: nothing left from bob's answer
		send(socket, 800003, "{\"id\":" + bob.getId() + "}");
		next(socket, 800004);
		// dan again after bob's answer: type 0, not the type 1 of bob's answer.
		send(socket, 800003, "{\"id\":" + dan.getId() + "}");
		assertEquals(0, next(socket, 800004).getInt("type"));
		socket.close();
	}

	/**
	 * The login is the first frame on the new socket. Unlike the friend tests' helper, no history
	 * request or probe follows, so the next read sees whatever the server sends next.
	 */
	private static Socket loggedIn(WytUser user) throws Exception {
		Socket socket = socket(message(1, "{\"loginname\":\"" + user.getLoginName()
				+ "\",\"password\":\"pw\",\"userstate\":1,\"clientsoftinfo\":{\"clientsoftmajortype\":1}}"));
		assertEquals(0, next(socket, 2).getJSONObject("resultprotocol").getInt("errorid"));
		return socket;
	}

	/**
	 * Builds the frame without its NUL. socket and send add the NUL.
	 */
	private static String message(int protocol, String body) {
		return "{\"head\":{\"protocol\":" + protocol + "},\"body\":" + body + "}";
	}

	/**
	 * Connects to the configured tcp_port with an 8 s read timeout and writes the first frame,
	 * NUL-ended, at once.
	 */
	private static Socket socket(String message) throws Exception {
		Socket socket = new Socket("127.0.0.1", Integer.parseInt(ConfigProperties.get("tcp_port")));
		socket.setSoTimeout(8000);
		socket.getOutputStream().write((message + "\0").getBytes("UTF-8"));
		return socket;
	}

	private static void send(Socket socket, int protocol, String body) throws Exception {
		socket.getOutputStream().write((message(protocol, body) + "\0").getBytes("UTF-8"));
	}
}
