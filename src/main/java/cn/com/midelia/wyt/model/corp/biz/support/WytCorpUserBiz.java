/*
 * Loads corp-user rows for a user or for a branch inside read-only transactions. Where the DAO may
 * leave the corp lazy, it initializes the corp before the transaction ends.
 */
package cn.com.midelia.wyt.model.corp.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpUserBiz;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpUserDao;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytCorpUser;
import cn.com.midelia.wyt.model.po.std.WytCorpUserId;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The cluster loaders read getWytCorpInfo().getId() after the transaction; with field access even
 * getId() needs a loaded proxy, so the corp is loaded here.
 */
@Transactional
@Service
public class WytCorpUserBiz extends BaseBiz<WytCorpUser, WytCorpUserId> implements IWytCorpUserBiz {

	@Resource
	private IWytCorpUserDao wytCorpUserDao;

	@Override
	public IBaseDao<WytCorpUser, WytCorpUserId> getBaseDao() {
		return wytCorpUserDao;
	}

	@Override
	@Transactional(readOnly = true)
	public WytCorpUser getByUserId(Integer userId) {
		// No initialize here, because this DAO call already returns the corp, the user and their
		// roles loaded.
		return wytCorpUserDao.getByUserId(userId);
	}

	@Override
	@Transactional(readOnly = true)
	public List<WytCorpUser> getByBranchId(Integer branchId) {
		List<WytCorpUser> users = wytCorpUserDao.getByBranchId(branchId);
		// Each user's corp is initialized in turn, which can cost one query per user whose corp
		// isn't loaded yet; an empty branch returns the empty list unchanged.
		for (WytCorpUser user : users) {
			Hibernate.initialize(user.getWytCorpInfo());
		}
		return users;
	}

	@Override
	@Transactional(readOnly = true)
	public WytCorpUser getCorpUserByUserId(Integer userId) {
		WytCorpUser user = wytCorpUserDao.getCorpUserByUserId(userId);
		// A user in no corp comes back as null, and this check keeps getWytCorpInfo from being
		// called on null.
		if (user != null) {
			Hibernate.initialize(user.getWytCorpInfo());
		}
		return user;
	}
}
