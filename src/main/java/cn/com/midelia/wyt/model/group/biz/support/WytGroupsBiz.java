/*
 * Group service on the generic base service with the groups DAO, adding lookups, a member-based
 * group list, a paged search and a repair of missing group numbers. Reads run read-only.
 * groupNumberRepair runs in the class-level writable transaction; it tops up the number pool, then
 * sets one distributed number on each loaded group without an explicit save.
 */
package cn.com.midelia.wyt.model.group.biz.support;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.util.WytGroupsCondition;
import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.group.biz.IWytGroupsBiz;
import cn.com.midelia.wyt.model.group.dao.IWytGroupsDao;
import cn.com.midelia.wyt.model.group.dao.IWytGroupsUserDao;
import cn.com.midelia.wyt.model.number.biz.IWytGroupNumberBiz;
import cn.com.midelia.wyt.model.number.dao.IWytGroupNumberDao;
import cn.com.midelia.wyt.model.po.std.WytGroups;
import cn.com.midelia.wyt.model.po.std.WytGroupsUser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytGroupsBiz extends BaseBiz<WytGroups, Integer> implements IWytGroupsBiz {

	@Resource
	private IWytGroupsDao wytGroupsDao;
	@Resource
	private IWytGroupsUserDao wytGroupsUserDao;
	@Resource
	private IWytGroupNumberDao wytGroupNumberDao;
	@Resource
	private IWytGroupNumberBiz wytGroupNumberBiz;

	@Override
	public IBaseDao<WytGroups, Integer> getBaseDao() {
		return wytGroupsDao;
	}

	@Override
	@Transactional(readOnly = true)
	public WytGroups get(Integer id) {
		WytGroups g = super.get(id);
		// the group card reads the type and the creator after the session closes
		if (g != null) {
			Hibernate.initialize(g.getWytGroupsType());
			Hibernate.initialize(g.getWytUser());
		}
		return g;
	}

	@Override
	@Transactional(readOnly = true)
	public WytGroups getByGroupId(Integer groupId) {
		return wytGroupsDao.getByGroupId(groupId);
	}

	@Override
	@Transactional(readOnly = true)
	public WytGroups getByGroupNumber(String groupNumber) {
		return wytGroupsDao.getByGroupNumber(groupNumber);
	}

	@Override
	@Transactional(readOnly = true)
	public boolean isGroupExists(Integer groupId) {
		// Uses the DAO's get rather than this class's get, so no associations are initialized for
		// the null test.
		return wytGroupsDao.get(groupId) != null;
	}

	@Override
	@Transactional(readOnly = true)
	public List<WytGroups> findByUserID(Integer userId) {
		List<WytGroups> groups = new ArrayList<WytGroups>();
		// One entry per membership of the user; a user in no group gets an empty list.
		for (WytGroupsUser groupUser : wytGroupsUserDao.getByUserId(userId)) {
			groups.add(groupUser.getWytGroups());
		}
		return groups;
	}

	/**
	 * userId takes no part in the search, as the searcher in the user search.
	 */
	@Override
	@Transactional(readOnly = true)
	public void listPageGroups(Integer userId, WytGroupsCondition condition, PageResult pageResult) {
		// The DAO leaves out types 2 and 3, orders by id descending, and treats a null condition
		// as no filter.
		wytGroupsDao.listPageGroups(condition, pageResult);
	}

	@Override
	public void groupNumberRepair() {
		List<WytGroups> groups = wytGroupsDao.getWithoutGroupNumber();
		if (groups.isEmpty()) {
			return;
		}
		// 号码池中至少留出待修复群数的空闲号码
		wytGroupNumberBiz.autoGenerate(groups.size());
		// Example: 3 groups and 2 free numbers make autoGenerate add up to 3 more, and each pass
		// takes one; a null from distribute leaves that group without a number.
		for (WytGroups group : groups) {
			group.setGroupNumber(wytGroupNumberDao.distribute());
		}
	}
}
