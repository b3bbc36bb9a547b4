/*
 * Checks cluster state held in Hazelcast and in the SpringContext database. The SSO tests log in a
 * unique name and read tickets back through ISSOAuthority and its Hazelcast maps; one rewrites the
 * stored login time to drive checkTimeout. The join test registers a server with an online user,
 * starts a second Hazelcast instance and reads that user's WYT_UserState row. Writes that pass
 * through the cluster land later, so those tests poll up to 100 times, 100 ms apart (about 10 s),
 * before asserting.
 */
package cn.com.midelia.im.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.im.cluster.auth.ISSOAuthority;
import cn.com.midelia.im.cluster.auth.SSOAuthorityManager;
import cn.com.midelia.im.cluster.change.UserRoleLevelChangeEvent;
import cn.com.midelia.im.cluster.database.DatabaseManager;
import cn.com.midelia.im.cluster.database.SqlDataBase;
import cn.com.midelia.im.cluster.dto.server.ServerInfo;
import cn.com.midelia.im.cluster.server.ServerManager;
import cn.com.midelia.im.command.config.UserRoleLevelCache;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.config.biz.IWytDataVersionBiz;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserState;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.IMap;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Cluster state: SSO tickets, SQL run by SqlDataBaseWriter from its topic, the change event
 * that makes UserRoleLevelCache reload, and a second node joining the server registry. The
 * role-level data version row is the program's own (getDataVersion creates it).
 */
public class ClusterTest {

	@Test
	public void ssoServiceTicketIsCheckedOnce() {
		ISSOAuthority sso = SSOAuthorityManager.getInstance();
		String name = "sso-test-" + System.nanoTime();
		// Login returns the main ticket; a service ticket is then issued from it.
		String mainTicket = sso.login(false, "IM", name);
		String serviceTicket = sso.getServiceTicket(mainTicket);
		assertEquals(mainTicket, sso.getMainTicket(serviceTicket));

		JSONObject valid = new JSONObject(sso.validate(serviceTicket));
		assertTrue(valid.getBoolean(ISSOAuthority.IS_AUTHORIT_TAG));
		assertEquals(name, valid.getString(ISSOAuthority.RETURN_IDENTITY_TAG));
		// Validating the same service ticket a second time is refused, so a service ticket works
		// only once.
		assertFalse(new JSONObject(sso.validate(serviceTicket)).getBoolean(ISSOAuthority.IS_AUTHORIT_TAG));

		sso.logout(name);
		// After logout the main ticket can issue no service ticket, and the login-name entry is
		// gone from the cluster map.
		assertNull(sso.getServiceTicket(mainTicket));
		assertNull(Hazelcast.getMap("cluster-sso-loginNameForApps").get(name));
	}

	@Test
	public void ssoMainTicketLivesSixtyDaysFromLogin() {
		SSOAuthorityManager sso = (SSOAuthorityManager) SSOAuthorityManager.getInstance();
		String name = "sso-test-" + System.nanoTime();
		String mainTicket = sso.login(false, "IM", name);
		IMap<String, Long> loginTimes = Hazelcast.getMap("cluster-sso-mainTicketsPoolTicks");
		// Two hours old is well inside sixty days, so checkTimeout keeps the ticket.
		loginTimes.put(mainTicket, System.currentTimeMillis() - 2 * 3600 * 1000L);
		sso.checkTimeout();
		assertNotNull(sso.getServiceTicket(mainTicket));

		// The L on the last factor makes the multiplication long: 61*24*3600 = 5,270,400, times
		// 1000 gives 5,270,400,000 ms, which would overflow an int.
		loginTimes.put(mainTicket, System.currentTimeMillis() - 61 * 24 * 3600 * 1000L);
		sso.checkTimeout();
		assertNull(sso.getServiceTicket(mainTicket));
		assertNull(Hazelcast.getMap("cluster-sso-loginNameForApps").get(name));
	}

	@Test
	public void aJoiningNodeKeepsTheStateOfUsersOnline() throws Exception {
		// one registered server whose user is online
		ServerInfo server = new ServerInfo();
		// nanoTime-based, so the id is new on each run.
		server.setServerID(-System.nanoTime());
		// The registered server is this JVM's own Hazelcast member.
		server.setInetSocketAddressStr(Hazelcast.getCluster().getLocalMember().getInetSocketAddress().toString());
		server.setNetworkType(0);
		ServerManager.getInstance().addServerInfo(server);
		ICommonDao dao = SpringContext.getInstance().getBean(ICommonDao.class);
		WytUser user = new WytUser("state-test-" + System.nanoTime(), "pw");
		dao.save(user);
		WytUserState state = WytUserState.init(user.getId());
		// State 1 marks the user as online.
		state.setState(1);
		dao.save(state);
		// A second node joins with no config; the sleep gives the join time to queue its work.
		HazelcastInstance node = Hazelcast.newHazelcastInstance(null);
		try {
			Thread.sleep(1000);
			// queued after what the join queued, so once it is written that is written too
			DatabaseManager.getInstance().addData(new SqlDataBase("update WytUserState set loginFrequency=1 where id=?", user.getId()));
			Map<String, Object> row = null;
			// Polls until the row's loginFrequency leaves 0, up to 100 × 100 ms.
			for (int i = 0; i < 100 && (row = stateRow(user)).get("loginFrequency").equals(0); i++) {
				Thread.sleep(100);
			}
			assertEquals(1, row.get("loginFrequency"));
			// The state is still 1, so the join did not reset the online user.
			assertEquals(1, row.get("state"));
		} finally {
			node.getLifecycleService().shutdown();
			ServerManager.getInstance().deleteServerInfo(server.getServerID());
		}
	}

	@Test
	public void sqlPublishedOnTheTopicIsWritten() throws Exception {
		int before = version();
		// The version update goes out as SQL on the topic, so the version is polled until the
		// writer has run it.
		UserRoleLevelChangeEvent.upgradeVersion();
		int now = before;
		for (int i = 0; i < 100 && (now = version()) == before; i++) {
			Thread.sleep(100);
		}
		assertTrue(now > before);
	}

	@Test
	public void changeEventMakesUserRoleLevelCacheReload() throws Exception {
		UserRoleLevelCache cache = UserRoleLevelCache.getInstance();
		int cached = cache.getVersion();
		// The row is raised directly in the database, bypassing the cluster, so the cache must
		// keep its old version until the event.
		SpringContext.getInstance().getBean(JdbcTemplate.class)
				.update("update WYT_DataVersion set version=version+1 where id='WytRoleLevel'");
		assertEquals(cached, cache.getVersion());

		UserRoleLevelChangeEvent.doChange();
		for (int i = 0; i < 100 && cache.getVersion() == cached; i++) {
			Thread.sleep(100);
		}
		// After reloading, the cache holds the database's current version.
		assertEquals(version(), cache.getVersion());
	}

	private static Map<String, Object> stateRow(WytUser user) {
		return SpringContext.getInstance().getBean(JdbcTemplate.class).queryForMap("select state, loginFrequency from WYT_UserState where id=?", user.getId());
	}

	private static int version() {
		return SpringContext.getInstance().getBean(IWytDataVersionBiz.class).getDataVersion("WytRoleLevel").getVersion();
	}
}
