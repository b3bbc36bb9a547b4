package cn.com.midelia.wyt.model.corp.dao.support;

import cn.com.midelia.util.LRValue;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpBranchsDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytCorpBranchs;
import cn.com.midelia.wyt.model.po.std.WytUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Bounds are numbered per corp from 1; the top-level branches (parentId 0) are siblings in the
 * order of their positions. The bounds are written with HQL updates, which leave the post events
 * (the cluster cache) alone: the cache holds no bounds.
 */
@Repository
public class WytCorpBranchsDao extends BaseDao<WytCorpBranchs, Integer> implements IWytCorpBranchsDao {

	// the branches of the corp inside the bounds of branch b (b and its subtree)
	private static final String IN_B = " c.corpId=b.corpId and c.lft>=b.lft and c.rgt<=b.rgt";
	// b is the branch of user u
	private static final String OF_USER = " from WytCorpBranchs c, WytCorpBranchs b, WytCorpUser u where u.id.userId=? and b.id=u.id.branchId and";

	@Override
	protected Class<WytCorpBranchs> getEntityClass() {
		return WytCorpBranchs.class;
	}

	/**
	 * Everything right of the removed subtree moves left by its width.
	 */
	@Override
	public void updateMinusLRValue(WytCorpBranchs branch) {
		Long width = branch.getRgt() - branch.getLft() + 1;
		getCommonDao().executeUpdate("update WytCorpBranchs set lft=lft-? where corpId=? and lft>?", width, branch.getCorpId(), branch.getRgt());
		getCommonDao().executeUpdate("update WytCorpBranchs set rgt=rgt-? where corpId=? and rgt>?", width, branch.getCorpId(), branch.getRgt());
	}

	/**
	 * The new branch becomes the last child of its parent, or the last top-level branch; its
	 * bounds are set on it and returned.
	 */
	@Override
	public LRValue updatePlusLRValue(WytCorpBranchs branch) {
		Long lft;
		if (branch.getParentId() != null && branch.getParentId() != 0) {
			lft = (Long) findUnique("select rgt from WytCorpBranchs where id=?", branch.getParentId());
			getCommonDao().executeUpdate("update WytCorpBranchs set rgt=rgt+2 where corpId=? and rgt>=?", branch.getCorpId(), lft);
			getCommonDao().executeUpdate("update WytCorpBranchs set lft=lft+2 where corpId=? and lft>?", branch.getCorpId(), lft);
		} else {
			Long max = (Long) findUnique("select max(rgt) from WytCorpBranchs where corpId=?", branch.getCorpId());
			lft = max == null ? 1L : max + 1;
		}
		branch.setLft(lft);
		branch.setRgt(lft + 1);
		return new LRValue(lft, lft + 1);
	}

	@Override
	public List<WytCorpBranchs> get(WytUser user) {
		return find("from WytCorpBranchs where corpId=(select wytCorpInfo.id from WytCorpUser where id.userId=?) order by lft", user.getId());
	}

	@Override
	public List<WytCorpBranchs> getByCorpId(Integer corpId) {
		return find("from WytCorpBranchs where corpId=? order by lft", corpId);
	}

	@Override
	public Boolean isLeafBranchs(Integer id) {
		return (Boolean) findUnique("select leaf from WytCorpBranchs where id=?", id);
	}

	@Override
	public List<WytCorpBranchs> getByParentId(Integer pid, Integer corpId) {
		return find("from WytCorpBranchs where parentId=? and corpId=? order by position", pid, corpId);
	}

	/**
	 * branch carries its new parentId; the bounds and leaf flags of the corp are rebuilt.
	 */
	@Override
	public void saveChangeParentBranch(WytCorpBranchs branch) {
		merge(branch);
		rebuildLRValue(branch.getCorpId());
	}

	/**
	 * Adds branch under parent, after the branches already there.
	 */
	@Override
	public void saveSiblingBranchs(WytCorpBranchs branch, Integer parent) {
		branch.setParentId(parent);
		add(branch);
	}

	/**
	 * Moves the branch one place down among its siblings.
	 */
	@Override
	public void saveArrowBottom(Integer branch) {
		swap(branch, ">", "asc");
	}

	/**
	 * Moves the branch one place up among its siblings.
	 */
	@Override
	public void saveArrowTop(Integer branch) {
		swap(branch, "<", "desc");
	}

	// swaps the positions of the branch and its nearest sibling on that side
	private void swap(Integer id, String op, String order) {
		WytCorpBranchs b = get(id);
		List<WytCorpBranchs> next = getCommonDao().get("from WytCorpBranchs where corpId=? and parentId=? and position" + op + "? order by position " + order,
				new Object[] { b.getCorpId(), b.getParentId(), b.getPosition() }, 0, 1);
		if (next.isEmpty()) {
			return;
		}
		Long position = b.getPosition();
		b.setPosition(next.get(0).getPosition());
		next.get(0).setPosition(position);
		rebuildLRValue(b.getCorpId());
	}

	@Override
	public Boolean isBranchCodeExists(Integer corpId, String branchCode, Integer branchId) {
		return exists("corpId=? and branchCode=? and id<>?", corpId, branchCode, branchId);
	}

	@Override
	public Boolean isBranchCodeExists(Integer corpId, String branchCode) {
		return isBranchCodeExists(corpId, branchCode, 0);
	}

	/**
	 * branchId is the branch being saved, null for a new one.
	 */
	@Override
	public Boolean isBranchNameExists(Integer corpId, String branchName, Integer branchPid, Integer branchId) {
		return exists("corpId=? and branchName=? and parentId=? and id<>?", corpId, branchName, branchPid, branchId == null ? 0 : branchId);
	}

	/**
	 * The parent is the branch of code pCode.
	 */
	@Override
	public Boolean isBranchNameExists(Integer corpId, String branchName, String pCode) {
		return exists("corpId=? and branchName=? and parentId=(select p.id from WytCorpBranchs p where p.corpId=? and p.branchCode=?)", corpId, branchName, corpId, pCode);
	}

	private boolean exists(String where, Object... values) {
		return ((Long) findUnique("select count(*) from WytCorpBranchs where " + where, values)) > 0;
	}

	@Override
	public void deleteBranchs(Integer corp) {
		clean(corp);
	}

	@Override
	public void updateSetLeafBranchs(Integer branchId, Boolean isLeaf) {
		getCommonDao().executeUpdate("update WytCorpBranchs set leaf=? where id=?", isLeaf, branchId);
	}

	/**
	 * branch carries its parentId.
	 */
	@Override
	public void saveImportData(WytCorpBranchs branch) {
		add(branch);
	}

	// inserts a new branch as the last child of its parent; its parent stops being a leaf
	private void add(WytCorpBranchs branch) {
		if (branch.getPosition() == null) {
			Long max = (Long) findUnique("select max(position) from WytCorpBranchs where corpId=? and parentId=?", branch.getCorpId(), branch.getParentId());
			branch.setPosition(max == null ? 1000L : max + 1000);
		}
		updatePlusLRValue(branch);
		insert(branch);
		updateSetLeafBranchs(branch.getParentId(), false);
	}

	@Override
	public Integer getIdByCode(Integer corpId, String code) {
		return (Integer) findUnique("select id from WytCorpBranchs where corpId=? and branchCode=?", corpId, code);
	}

	@Override
	public Boolean isBranchExists(Integer id) {
		return exists("id=?", id);
	}

	/**
	 * The branch of the user (a branch administrator) and the branches below it.
	 */
	@Override
	public List<Integer> getCanMngBranchs(Integer uid) {
		return find("select c.id" + OF_USER + IN_B + " order by c.lft", uid);
	}

	/**
	 * The branch of the user and the branches above it, from the top.
	 */
	@Override
	public List<Integer> getUserBizBranch(Integer userId) {
		return find("select c.id" + OF_USER + " c.corpId=b.corpId and c.lft<=b.lft and c.rgt>=b.rgt order by c.lft", userId);
	}

	/**
	 * The corp's default branch (code DEFAULT), the one created with the corp.
	 */
	@Override
	public WytCorpBranchs getONBranch(Integer corp) {
		return (WytCorpBranchs) findUnique("from WytCorpBranchs where corpId=? and branchCode=?", corp, "DEFAULT");
	}

	/**
	 * The branches from the top down to this one.
	 */
	@Override
	public List<WytCorpBranchs> getBranchPath(Integer branchID) {
		return find("select c from WytCorpBranchs c, WytCorpBranchs b where b.id=? and c.corpId=b.corpId and c.lft<=b.lft and c.rgt>=b.rgt order by c.lft", branchID);
	}

	@Override
	public LRValue getLRValue(Integer branchID, Integer corpId) {
		Object[] lr = (Object[]) findUnique("select lft, rgt from WytCorpBranchs where id=? and corpId=?", branchID, corpId);
		return lr == null ? null : new LRValue((Long) lr[0], (Long) lr[1]);
	}

	/**
	 * Every branch below pid.
	 */
	@Override
	public List<Integer> getChildBranchs(Integer pid) {
		return find("select c.id from WytCorpBranchs c, WytCorpBranchs b where b.id=? and c.corpId=b.corpId and c.lft>b.lft and c.rgt<b.rgt order by c.lft", pid);
	}

	/**
	 * Every branch below pid, whose bounds are lrValue.
	 */
	@Override
	public List<Integer> getChildBranchs(Integer pid, LRValue lrValue, Integer corpId) {
		return find("select id from WytCorpBranchs where corpId=? and lft>? and rgt<? order by lft", corpId, lrValue.getLft(), lrValue.getRgt());
	}

	/**
	 * Rebuilds the bounds of every corp.
	 */
	@Override
	public void updateSyncLRValue() {
		List<Integer> corps = find("select distinct corpId from WytCorpBranchs");
		for (Integer corpId : corps) {
			rebuildLRValue(corpId);
		}
	}

	@Override
	public WytCorpBranchs getByUID(Integer userId) {
		return (WytCorpBranchs) findUnique("select u.wytCorpBranchs from WytCorpUser u where u.id.userId=?", userId);
	}

	@Override
	public void clean(Integer corpId) {
		getCommonDao().executeUpdate("delete from WytCorpBranchs where corpId=?", corpId);
	}

	@Override
	public void updateBranchInfo(WytCorpBranchs wytCorpBranchs) {
		add(wytCorpBranchs);
	}

	@Override
	public Integer getUsersInBranchCount(Integer branchId) {
		return ((Long) findUnique("select count(*) from WytCorpUser where id.branchId=?", branchId)).intValue();
	}

	/**
	 * 1000 after the highest position in the branch, null for a branch without users.
	 */
	@Override
	public Long getUserInBranchMaxPosition(Integer branchId) {
		Long max = (Long) findUnique("select max(position) from WytCorpUser where id.branchId=?", branchId);
		return max == null ? null : max + 1000;
	}

	@Override
	public Long getNowBranch(int corpId) {
		return (Long) findUnique("select count(*) from WytCorpBranchs where corpId=?", corpId);
	}

	/**
	 * The branches the user's branch holds (itself included).
	 */
	@Override
	public Long getNowZJBranch(int corpId, int userId) {
		return (Long) findUnique("select count(c)" + OF_USER + IN_B + " and c.corpId=?", userId, corpId);
	}

	@Override
	public WytCorpBranchs getcorpBranchsById(int id) {
		return get(id);
	}

	/**
	 * The users in the branch of the administrator id and in the branches below it.
	 */
	@Override
	public Long getcorpNowBranchNum(Object corpId, int id) {
		return (Long) findUnique("select count(*) from WytCorpUser where id.branchId in (select c.id" + OF_USER + IN_B + " and c.corpId=?)", id, corpId);
	}

	/**
	 * Numbers the corp's tree again from parentId and position, and sets leaf on the branches with
	 * neither sub-branches nor users.
	 */
	@Override
	public void rebuildLRValue(Integer corpId) {
		List<Object[]> rows = find("select id, parentId from WytCorpBranchs where corpId=? order by position, id", corpId);
		List<Integer> used = find("select distinct id.branchId from WytCorpUser where id.branchId in (select id from WytCorpBranchs where corpId=?)", corpId);
		Map<Integer, List<Integer>> children = new HashMap<Integer, List<Integer>>();
		for (Object[] row : rows) {
			Integer parent = row[1] == null ? 0 : (Integer) row[1];
			if (!children.containsKey(parent)) {
				children.put(parent, new ArrayList<Integer>());
			}
			children.get(parent).add((Integer) row[0]);
		}
		number(children, 0, 0, used);
	}

	// numbers the subtrees of pid's children after the bound last; returns the last bound used
	private long number(Map<Integer, List<Integer>> children, Integer pid, long last, List<Integer> used) {
		if (children.containsKey(pid)) {
			for (Integer id : children.get(pid)) {
				long lft = ++last;
				last = number(children, id, last, used) + 1;
				getCommonDao().executeUpdate("update WytCorpBranchs set lft=?, rgt=?, leaf=? where id=?", lft, last,
						!children.containsKey(id) && !used.contains(id), id);
			}
		}
		return last;
	}

	/**
	 * The top-level branch (the organization) that holds the branch branchsId.
	 */
	@Override
	public WytCorpBranchs getOrgBranchs(Integer branchsId) {
		return (WytCorpBranchs) findUnique("select c from WytCorpBranchs c, WytCorpBranchs b where b.id=? and c.parentId=0 and c.corpId=b.corpId and c.lft<=b.lft and c.rgt>=b.rgt", branchsId);
	}
}
