/*
 * Checks cluster-wide behaviour through singletons and the Spring context: single sign-on tickets,
 * a data-version bump that reaches the database asynchronously, and a change event that makes
 * UserRoleLevelCache reload. The two asynchronous tests poll up to 100 times at 100 ms, about ten
 * seconds in all. They compare against the role-level version that version() reads through
 * IWytDataVersionBiz.
 */
package cn.com.midelia.im.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.im.cluster.auth.ISSOAuthority;
import cn.com.midelia.im.cluster.auth.SSOAuthorityManager;
import cn.com.midelia.im.cluster.change.UserRoleLevelChangeEvent;
import cn.com.midelia.im.command.config.UserRoleLevelCache;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.config.biz.IWytDataVersionBiz;

import org.json.JSONObject;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Cluster state: SSO tickets, SQL run by SqlDataBaseWriter from its topic, and the change event
 * that makes UserRoleLevelCache reload. The role-level data version row is the program's own
 * (getDataVersion creates it).
 */
public class ClusterTest {

	@Test
	public void ssoServiceTicketIsCheckedOnce() {
		ISSOAuthority sso = SSOAuthorityManager.getInstance();
		// A nanoTime suffix gives a login name that no other run holds, so the logout below
		// touches only this test's tickets.
		String name = "sso-test-" + System.nanoTime();
		String mainTicket = sso.login(false, "IM", name);
		String serviceTicket = sso.getServiceTicket(mainTicket);
		assertEquals(mainTicket, sso.getMainTicket(serviceTicket));

		JSONObject valid = new JSONObject(sso.validate(serviceTicket));
		assertTrue(valid.getBoolean(ISSOAuthority.IS_AUTHORIT_TAG));
		assertEquals(name, valid.getString(ISSOAuthority.RETURN_IDENTITY_TAG));
		// A second validate of the same service ticket reports no authority, so the ticket is good
		// for one check only.
		assertFalse(new JSONObject(sso.validate(serviceTicket)).getBoolean(ISSOAuthority.IS_AUTHORIT_TAG));

		sso.logout(name);
		// After logout the main ticket no longer yields service tickets.
		assertNull(sso.getServiceTicket(mainTicket));
	}

	@Test
	public void sqlPublishedOnTheTopicIsWritten() throws Exception {
		int before = version();
		UserRoleLevelChangeEvent.upgradeVersion();
		int now = before;
		// The assignment inside the condition keeps the last read in now; the loop stops once the
		// version moves or after 100 tries.
		for (int i = 0; i < 100 && (now = version()) == before; i++) {
			Thread.sleep(100);
		}
		assertTrue(now > before);
	}

	@Test
	public void changeEventMakesUserRoleLevelCacheReload() throws Exception {
		UserRoleLevelCache cache = UserRoleLevelCache.getInstance();
		int cached = cache.getVersion();
		// The row is bumped behind the cache's back; the next assert shows the cache keeps its old
		// version until it is told.
		SpringContext.getInstance().getBean(JdbcTemplate.class)
				.update("update WYT_DataVersion set version=version+1 where id='WytRoleLevel'");
		assertEquals(cached, cache.getVersion());

		// After the event the cache must hold exactly the version now stored in the database, not
		// just a newer one.
		UserRoleLevelChangeEvent.doChange();
		for (int i = 0; i < 100 && cache.getVersion() == cached; i++) {
			Thread.sleep(100);
		}
		assertEquals(version(), cache.getVersion());
	}

	private static int version() {
		// Reads from the database through the version service, not from the cache, so it is the
		// reference value for both tests.
		return SpringContext.getInstance().getBean(IWytDataVersionBiz.class).getDataVersion("WytRoleLevel").getVersion();
	}
}
