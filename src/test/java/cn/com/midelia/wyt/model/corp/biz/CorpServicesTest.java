/*
 * Each branch holds lft and rgt bounds, and every descendant lies strictly between its ancestor's
 * bounds. Before each test, tree() saves a boss user and a corp and builds four branches through
 * the DAO, root first; bounds() prints name:lft-rgt in list order so one string checks the whole
 * layout. The tests compare such strings after adding branches and after moving them.
 */
package cn.com.midelia.wyt.model.corp.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpBranchsDao;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.po.enumtype.BranchType;
import cn.com.midelia.wyt.model.po.std.WytCorpBranchs;
import cn.com.midelia.wyt.model.po.std.WytCorpInfo;
import cn.com.midelia.wyt.model.po.std.WytUser;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

/**
 * The corp branch tree (nested set): branches added under a parent, moved, and the child lists
 * and bounds read from it. Each test builds its own corp: ORG with A (holding A1) and B.
 */
public class CorpServicesTest {
	private static final ApplicationContext ctx = SpringContext.getInstance();
	private static final ICommonDao dao = ctx.getBean(ICommonDao.class);
	private static final IWytCorpBranchsDao branchs = ctx.getBean(IWytCorpBranchsDao.class);
	private static final IWytCorpBranchsBiz biz = ctx.getBean(IWytCorpBranchsBiz.class);
	/**
	 * Set by tree() before each test; the branch fields hold the saved objects, whose ids are read
	 * after saving.
	 */
	private Integer corpId;
	private WytCorpBranchs org, a, a1, b;

	@Before
	public void tree() {
		// nanoTime gives each test its own boss login name, which is also the corp name.
		WytUser boss = new WytUser("cs" + System.nanoTime(), "pw");
		dao.save(boss);
		WytCorpInfo corp = new WytCorpInfo();
		corp.setCorpName(boss.getLoginName());
		corp.setWytUser(boss);
		dao.save(corp);
		corpId = corp.getId();
		org = branch("ORG", 0);
		a = branch("A", org.getId());
		a1 = branch("A1", a.getId());
		b = branch("B", org.getId());
	}

	private WytCorpBranchs branch(String name, Integer parent) {
		WytCorpBranchs br = new WytCorpBranchs(corpId, BranchType.NORMAL_BRANCH, name, null, parent, name, name);
		// Parent id 0 marks the root, saved with updateBranchInfo; every other branch goes through
		// saveSiblingBranchs under its parent id, which the tests expect to assign the bounds.
		if (parent == 0) {
			branchs.updateBranchInfo(br);
		} else {
			branchs.saveSiblingBranchs(br, parent);
		}
		return br;
	}

	// the branches with their bounds
	private static String bounds(List<WytCorpBranchs> list) {
		StringBuilder s = new StringBuilder();
		for (WytCorpBranchs br : list) {
			s.append(br.getBranchName()).append(':').append(br.getLft()).append('-').append(br.getRgt()).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void addedBranchesNestUnderTheirParents() {
		// Added as A, A1, then B: ORG 1-8 encloses A 2-5 holding A1 3-4, and B 6-7; a width of one
		// (rgt = lft + 1) marks a leaf.
		assertEquals("ORG:1-8 A:2-5 A1:3-4 B:6-7", bounds(biz.getByCorpId(corpId)));
		// getChildBranchs gives every descendant's id, including the grandchild A1, not only
		// direct children.
		assertEquals(Arrays.asList(a.getId(), a1.getId(), b.getId()), branchs.getChildBranchs(org.getId()));
		// The path runs from the root down to A1 itself.
		assertEquals("ORG:1-8 A:2-5 A1:3-4", bounds(branchs.getBranchPath(a1.getId())));
		assertEquals(org.getId(), branchs.getOrgBranchs(a1.getId()).getId());
		assertFalse(branchs.isLeafBranchs(a.getId()));
		assertTrue(branchs.isLeafBranchs(a1.getId()));
	}

	@Test
	public void movedBranchesAreRenumbered() {
		// Moving B to the top of ORG's children swaps the blocks: B takes 2-3, A shifts by 2 to
		// 4-7, and A1 to 5-6.
		branchs.saveArrowTop(b.getId());
		assertEquals("ORG:1-8 B:2-3 A:4-7 A1:5-6", bounds(biz.getByCorpId(corpId)));
		WytCorpBranchs moved = biz.get(a1.getId());
		moved.setParentId(b.getId());
		// Moving A1 under B widens B to 2-5 around A1 at 3-4 and shrinks A to 6-7, so A becomes a
		// leaf.
		branchs.saveChangeParentBranch(moved);
		assertEquals("ORG:1-8 B:2-5 A1:3-4 A:6-7", bounds(biz.getByCorpId(corpId)));
		assertTrue(branchs.isLeafBranchs(a.getId()));
		assertFalse(branchs.isLeafBranchs(b.getId()));
	}
}
