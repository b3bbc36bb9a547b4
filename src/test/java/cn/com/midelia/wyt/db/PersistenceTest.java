/*
 * DAO queries are run against the context from SpringContext, with a JdbcTemplate for direct
 * checks. TAG, taken from the start time, is appended to names and used as a home city, so each
 * run's rows are told apart from rows of earlier runs and counts see only this run's rows. user()
 * saves such a tagged user and is shared by several tests.
 */
package cn.com.midelia.wyt.db;

import static org.junit.Assert.assertEquals;

import cn.com.midelia.commons.ssh.page.Pagination;
import cn.com.midelia.util.PageResult;
import cn.com.midelia.util.WytUserCondition;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpUserDao;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.group.dao.IWytGroupHotCreatorDao;
import cn.com.midelia.wyt.model.group.dao.IWytGroupNavbarDao;
import cn.com.midelia.wyt.model.po.enumtype.BranchType;
import cn.com.midelia.wyt.model.po.std.WytCorpBranchs;
import cn.com.midelia.wyt.model.po.std.WytCorpInfo;
import cn.com.midelia.wyt.model.po.std.WytCorpRole;
import cn.com.midelia.wyt.model.po.std.WytCorpUser;
import cn.com.midelia.wyt.model.po.std.WytCorpUserRole;
import cn.com.midelia.wyt.model.po.std.WytGroupHotCreator;
import cn.com.midelia.wyt.model.po.std.WytGroupNavbar;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.user.dao.IWytUserDao;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The given DAOs' queries on wyt_test, through the context SpringContext builds (the schema is
 * updated from the entities first).
 */
public class PersistenceTest {
	/**
	 * Set once by the BeforeClass method before any test runs, and shared by all tests.
	 */
	private static ApplicationContext ctx;
	private static ICommonDao dao;
	/**
	 * Unique per run to the millisecond; it suffixes login names and serves as the home city
	 * filter.
	 */
	private static final String TAG = "t" + System.currentTimeMillis();

	@BeforeClass
	public static void context() {
		ctx = SpringContext.getInstance();
		dao = ctx.getBean(ICommonDao.class);
	}

	private static WytUser user(String name, int sex) {
		WytUser u = new WytUser(name + TAG, "pw");
		u.setSex(sex);
		u.setAllowNameLogin(true);
		// The home city is TAG, so the city filter in userSearchFiltersAndPages matches only users
		// of this run.
		u.setHomeCity(TAG);
		dao.save(u);
		return u;
	}

	@Test
	public void schemaIsCreated() {
		// Counts the tables named WYT_User in the wyt_test schema; 1 means the entity's table
		// exists.
		assertEquals(1, ctx.getBean(JdbcTemplate.class).queryForObject("select count(*) from information_schema.tables"
				+ " where table_schema='wyt_test' and table_name='WYT_User'", Integer.class).intValue());
	}

	@Test
	public void userSearchFiltersAndPages() {
		// Two of the three users have sex 1, so the city-and-sex filter must count 2 while a page
		// size of 1 returns one row.
		user("ann", 1);
		user("bob", 2);
		user("cid", 1);
		IWytUserDao userDao = ctx.getBean(IWytUserDao.class);
		WytUserCondition byCity = new WytUserCondition();
		byCity.setHomeCity(TAG);
		byCity.setSex(1);
		PageResult page = new PageResult();
		page.setPageSize(1);
		// search fills page in place with the total count and the rows of one page.
		userDao.search(0, 0, byCity, page);
		assertEquals(2, page.getTotalRecord());
		assertEquals(1, page.getList().size());

		WytUserCondition byName = new WytUserCondition();
		// With select type 1 and a login name, the search must find only bob's row.
		byName.setSelectType(1);
		byName.setLoginName("bob" + TAG);
		page = new PageResult();
		userDao.search(0, 0, byName, page);
		assertEquals("bob" + TAG, ((WytUser) page.getList().get(0)).getLoginName());
		assertEquals(1, page.getTotalRecord());
	}

	@Test
	public void userListMatchesTheLoginOrTheDisplayName() {
		WytUser u = new WytUser("dn" + TAG, "pw");
		u.setDisplayName("shown" + TAG);
		dao.save(u);
		dao.save(new WytUser("ln" + TAG, "pw"));
		// The condition carries one user's login name and the other user's display name; a total
		// of 2 shows listPage matches either field.
		WytUser both = new WytUser();
		both.setLoginName("ln" + TAG);
		both.setDisplayName("shown" + TAG);
		PageResult page = new PageResult();
		ctx.getBean(IWytUserDao.class).listPage(both, page);
		assertEquals(2, page.getTotalRecord());
	}

	@Test
	public void registeredCorpUserGetsTheRoleItIsGiven() {
		WytCorpInfo corp = new WytCorpInfo();
		corp.setCorpName(TAG);
		WytUser first = new WytUser("first" + TAG, "pw");
		dao.save(first);
		corp.setWytUser(first);
		dao.save(corp);
		WytCorpBranchs branch = new WytCorpBranchs(corp.getId(), BranchType.NORMAL_BRANCH, "b", 1000L, 0, "B1", "b");
		dao.save(branch);
		dao.save(new WytCorpUser(corp.getId(), branch.getId(), first, 1000L));
		WytCorpRole role = new WytCorpRole(corp, 0, "r" + TAG);
		dao.save(role);
		WytUser u = new WytUser("reg" + TAG, "pw");
		// The role's user part is null here; the checks below require the stored role row to carry
		// the new user's id and the given role id.
		ctx.getBean(IWytUserDao.class).saveUserRegister(0, u, new WytCorpUser(corp.getId(), branch.getId(), u, 0L),
				new WytCorpUserRole(role.getId(), null, 0));
		// Reads by the composite key's userId, which must have been filled from the registered
		// user.
		List<WytCorpUserRole> roles = dao.find("from WytCorpUserRole where id.userId=?", u.getId());
		assertEquals(1, roles.size());
		assertEquals(role.getId(), roles.get(0).getId().getRoleId());
	}

	@Test
	public void corpUserFuzzySearch() {
		WytCorpInfo corp = new WytCorpInfo();
		corp.setCorpName(TAG);
		corp.setWytUser(user("boss", 1));
		dao.save(corp);
		WytCorpBranchs branch = new WytCorpBranchs(corp.getId(), BranchType.NORMAL_BRANCH, "b", 1000L, 0, "B1", "b");
		dao.save(branch);
		for (String name : new String[] { "zhangsan", "lisi" }) {
			WytCorpUser cu = new WytCorpUser(corp.getId(), branch.getId(), user(name, 1), 1000L);
			cu.setTrueName(name + "true");
			dao.save(cu);
		}
		IWytCorpUserDao corpUserDao = ctx.getBean(IWytCorpUserDao.class);
		// "zhang" matches one true name, while "true" occurs only in the true names and matches
		// both.
		List<WytCorpUser> found = corpUserDao.getCorpUsersFuzzy(corp.getId(), "zhang");
		assertEquals(1, found.size());
		assertEquals("zhangsantrue", found.get(0).getTrueName());
		assertEquals(2, corpUserDao.getCorpUsersFuzzy(corp.getId(), "true").size());
		// A corp id 1000 higher is expected to have no users, so the search is limited to one
		// corp.
		assertEquals(0, corpUserDao.getCorpUsersFuzzy(corp.getId() + 1000, "true").size());
	}

	@Test
	public void groupNavbarNeighboursAndHotCreatorPages() {
		// A flag between 1000 and 100999 from the clock keeps this run's navbar rows apart from
		// earlier runs'.
		int flg = (int) (System.currentTimeMillis() % 100000) + 1000;
		for (int sort : new int[] { 10, 20, 30 }) {
			WytGroupNavbar n = new WytGroupNavbar();
			n.setFlg(flg);
			n.setSort(sort);
			dao.save(n);
		}
		IWytGroupNavbarDao navbarDao = ctx.getBean(IWytGroupNavbarDao.class);
		// With sorts 10, 20 and 30: the one above 30 is 20, the top one is 10, and the one below
		// 10 is 20.
		assertEquals(20, navbarDao.groupNavbarToUpOne(30, flg).getSort());
		assertEquals(10, navbarDao.groupNavbarToTopOne(30, flg).getSort());
		assertEquals(20, navbarDao.groupNavbarToDownOne(10, flg).getSort());
		assertEquals(3, navbarDao.getAllGrouopNavbar(flg).size());

		IWytGroupHotCreatorDao hotDao = ctx.getBean(IWytGroupHotCreatorDao.class);
		// All hot creators are deleted first, so the total of 3 below is exact.
		hotDao.delAllHotCreator();
		for (int sort : new int[] { 3, 1, 2 }) {
			WytGroupHotCreator h = new WytGroupHotCreator();
			h.setSort(sort);
			dao.save(h);
		}
		// Page 1 of size 2 must give total 3 and two rows, the first with sort 1 although the rows
		// were saved as 3, 1, 2, so the query orders by sort ascending.
		Pagination page = hotDao.getGroupHotCreator(1, 2);
		assertEquals(3, page.getTotalCount());
		assertEquals(1, ((WytGroupHotCreator) page.getList().get(0)).getSort());
		assertEquals(2, page.getList().size());
	}
}
