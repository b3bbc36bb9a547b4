/*
 * Tests user data versions, self-group caching, corp-user caching and work cards against the
 * shared Spring context. Class setup makes sure the SYS_DEFAULT_SELF_GROUPS setting exists,
 * because loading a user into the cluster cache depends on it. Tests remove entries from the
 * Hazelcast UserInfoCache_Cluster map so the info managers must reload them from the database. The
 * corp-user test blanks that setting for its duration and restores the saved value in a finally
 * block.
 */
package cn.com.midelia.wyt.model.user.biz;

import static org.junit.Assert.assertEquals;

import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.config.biz.IConfigBiz;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.po.enumtype.BranchType;
import cn.com.midelia.wyt.model.po.std.WytCorpBranchs;
import cn.com.midelia.wyt.model.po.std.WytCorpInfo;
import cn.com.midelia.wyt.model.po.std.WytCorpUser;
import cn.com.midelia.wyt.model.po.std.WytSelfGroup;
import cn.com.midelia.wyt.model.po.std.WytSysConfiguration;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserCard;
import cn.com.midelia.wyt.model.po.std.WytUserCardId;

import com.hazelcast.core.Hazelcast;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The user's data versions that login hands out (the version row, read when the user is cached)
 * and the self groups SpringContext.loadUserToCluster caches through IWytSelfGroupBiz; a corp
 * user cached without its user.
 */
public class UserServicesTest {
	/**
	 * The time-based suffix keeps login names unique across runs.
	 */
	private static final String TAG = "us" + System.currentTimeMillis();
	private static ApplicationContext ctx;
	private static ICommonDao dao;
	private static IWytUserDataVersionBiz versions;

	@BeforeClass
	public static void context() {
		ctx = SpringContext.getInstance();
		dao = ctx.getBean(ICommonDao.class);
		versions = ctx.getBean(IWytUserDataVersionBiz.class);
		// the install seeds it; without it loadUserToCluster caches no user
		if (ctx.getBean(IConfigBiz.class).get("SYS_DEFAULT_SELF_GROUPS") == null) {
			// Seeds a single default group named "d" at parent 0, and only when the setting is
			// missing, so an installed value is left as it is.
			dao.save(new WytSysConfiguration("SYS_DEFAULT_SELF_GROUPS", "[{\"groupName\":\"d\",\"parentid\":0,\"position\":0}]", "JSON", "默认分组"));
		}
	}

	/**
	 * Appends TAG to the name and saves the user, so the returned object carries its new id.
	 */
	private static WytUser user(String name) {
		WytUser u = new WytUser(name + TAG, "pw");
		dao.save(u);
		return u;
	}

	@Test
	public void selfGroupVersionIsStoredAndReloadedWithTheOwnGroupsOnly() throws Exception {
		WytUser u = user("sg");
		WytSelfGroup g = new WytSelfGroup();
		g.setWytUser(u);
		g.setParentid(0);
		g.setGroupName("g" + TAG);
		g.setPosition(1);
		dao.save(g);
		// Polls up to 100 times, 100 ms apart (about 10 s), until the self-group version turns
		// non-zero. The loop ends either way, and the assertions below decide the outcome.
		for (int i = 0; i < 100 && versions.getUserDataVersion(u.getId()).getUserSelfGroupListDataVersion() == 0; i++) {
			Thread.sleep(100);
		}
		// Evicting the cached entry forces getUserInfo to rebuild it from the version row and the
		// groups.
		Hazelcast.getMap("UserInfoCache_Cluster").remove(u.getId());
		UserInfo reloaded = UserInfoManager.getInstance().getUserInfo(u.getId());
		// One saved group gives version 1.
		assertEquals(1, reloaded.getUserSelfGroupListVersion());
		// the setting's default groups are not added to the user's own
		assertEquals(1, reloaded.getUserGroupList().size());
		assertEquals("g" + TAG, reloaded.getUserGroupList().get(0).getGroupName());
	}

	@Test
	public void corpUserIsCachedWhileItsUserCannotBe() {
		WytUser u = user("cu");
		WytCorpInfo corp = new WytCorpInfo();
		corp.setCorpName(TAG);
		corp.setWytUser(u);
		dao.save(corp);
		// The branch is saved after the corp so it can take the corp's generated id.
		WytCorpBranchs branch = new WytCorpBranchs(corp.getId(), BranchType.NORMAL_BRANCH, "b", 1000L, 0, "B1", "b");
		dao.save(branch);
		dao.save(new WytCorpUser(corp.getId(), branch.getId(), u, 1000L));
		dao.save(new WytUserCard(u.getId(), u.getDisplayName(), u.getSex(), 2));
		Hazelcast.getMap("UserInfoCache_Cluster").remove(u.getId());
		// The cached corp user is dropped too, so getCorpUser must load it again.
		CorpUserInfoManager.getInstance().deleteCorpUser(u.getId());
		JdbcTemplate jdbc = ctx.getBean(JdbcTemplate.class);
		// The current value is kept so the finally block can put it back.
		String groups = ctx.getBean(IConfigBiz.class).get("SYS_DEFAULT_SELF_GROUPS");
		// without the setting loadUserToCluster caches no user
		jdbc.update("update WYT_SysConfiguration set value='' where id='SYS_DEFAULT_SELF_GROUPS'");
		try {
			CorpUserInfo corpUser = CorpUserInfoManager.getInstance().getCorpUser(u.getId());
			// The reloaded corp user still carries its branch even though its user could not be
			// cached.
			assertEquals(branch.getId(), corpUser.getBranchsId());
			assertEquals("", corpUser.getHeadFileName());
		} finally {
			jdbc.update("update WYT_SysConfiguration set value=? where id='SYS_DEFAULT_SELF_GROUPS'", groups);
		}
	}

	@Test
	public void workCardOfAUserOutsideAnyCorpIsStored() {
		WytUser u = user("wc");
		IWytUserCardBiz cards = ctx.getBean(IWytUserCardBiz.class);
		// The card is keyed by user id and card type 2, the same pair findByUserId reads back
		// below.
		WytUserCard card = new WytUserCard(new WytUserCardId(u.getId(), 2));
		card.setTrueName("t" + TAG);
		cards.modifyWorkCardInfo(card);
		assertEquals("t" + TAG, cards.findByUserId(u.getId(), 2).getTrueName());
	}

	@Test
	public void missingVersionRowIsCreatedAtZero() {
		WytUser u = user("nv");
		JdbcTemplate jdbc = ctx.getBean(JdbcTemplate.class);
		// Deletes the user's version row, so the reads below have to create one.
		jdbc.update("delete from WYT_UserDataVersion where userId=?", u.getId());
		assertEquals(0, ctx.getBean(IWytUserClientSettingBiz.class).getVersion(u.getId()));
		assertEquals(0, versions.getUserDataVersion(u.getId()).getUserSelfGroupListDataVersion());
		// Exactly one row after two reads shows the row is created once and then reused.
		assertEquals(1, jdbc.queryForObject("select count(*) from WYT_UserDataVersion where userId=?", Integer.class, u.getId()).intValue());
	}
}
