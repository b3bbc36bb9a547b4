/*
 * Business operations on users: lookups delegated to the user DAO, mobile binding, registration,
 * search and repair of IM numbers. Lookups run read-only, while bindingMobile, register and
 * accountRepair use the class-level read-write transaction, so each of those calls commits or
 * rolls back as a unit. Registration and repair both mark a user's IM number as taken through the
 * number DAO's distribute.
 */
package cn.com.midelia.wyt.model.user.biz.support;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.util.RulesException;
import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.config.biz.IConfigBiz;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpUserDao;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.number.dao.IWytIMNumberDao;
import cn.com.midelia.wyt.model.po.std.WytCorpUser;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserCard;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevel;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevelId;
import cn.com.midelia.wyt.model.po.std.WytUserState;
import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;
import cn.com.midelia.wyt.model.user.dao.IWytUserCardDao;
import cn.com.midelia.wyt.model.user.dao.IWytUserDao;
import cn.com.midelia.wyt.model.user.dao.IWytUserRoleLevelDao;
import cn.com.midelia.wyt.model.user.dao.IWytUserStateDao;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytUserBiz extends BaseBiz<WytUser, Integer> implements IWytUserBiz {

	@Resource
	private IWytUserDao wytUserDao;
	@Resource
	private IWytUserCardDao wytUserCardDao;
	@Resource
	private IWytUserStateDao wytUserStateDao;
	@Resource
	private IWytUserRoleLevelDao wytUserRoleLevelDao;
	@Resource
	private IWytIMNumberDao wytIMNumberDao;
	@Resource
	private IWytCorpUserDao wytCorpUserDao;
	@Resource
	private IConfigBiz configBiz;

	@Override
	public IBaseDao<WytUser, Integer> getBaseDao() {
		return wytUserDao;
	}

	@Override
	@Transactional(readOnly = true)
	public WytUser getById(Integer id) {
		return wytUserDao.get(id);
	}

	@Override
	@Transactional(readOnly = true)
	public WytUser getByAccount(String account) {
		return wytUserDao.getByAccount(account);
	}

	@Override
	@Transactional(readOnly = true)
	public WytUser getByLoginName(String loginName) {
		return wytUserDao.getByLoginName(loginName);
	}

	@Override
	@Transactional(readOnly = true)
	public Integer getIDBySMSExp(String smsExp) {
		return wytUserDao.getIdBySmsExp(smsExp);
	}

	@Override
	@Transactional(readOnly = true)
	public boolean isUserExists(Integer id) {
		return wytUserDao.isUIDExists(id);
	}

	@Override
	@Transactional(readOnly = true)
	public boolean isMobileExists(String mobile, int uid) {
		return wytUserDao.isMobileExists(mobile, uid);
	}

	/**
	 * The duplicate check comes before any change, so a mobile held by another user throws
	 * RulesException and leaves the user untouched. The uid itself is excluded from the check, so
	 * binding the user's own mobile again passes.
	 */
	@Override
	public void bindingMobile(Integer uid, String mobile) {
		if (wytUserDao.isMobileExists(mobile, uid)) {
			throw new RulesException(2000100012);// 手机号已被其他用户绑定
		}
		WytUser user = wytUserDao.get(uid);
		user.setMobile(mobile);
		user.setAllowMobileLogin(true);
	}

	/**
	 * Order matters here. The IM number is taken from the pool first, and the user must be
	 * inserted before user.getId() is read for the role level, card and state rows. For example,
	 * roleId 2 with roleLevelId 5 stores a level row keyed (new id, 2) with level 5.
	 */
	@Override
	public void register(WytUser user, int roleId, int roleLevelId, int cardType) {
		wytIMNumberDao.distribute(user.getLoginNumber());
		wytUserDao.insert(user);
		WytUserRoleLevel level = new WytUserRoleLevel();
		level.setId(new WytUserRoleLevelId(user.getId(), roleId));
		level.setLevel(roleLevelId);
		wytUserRoleLevelDao.insert(level);
		wytUserCardDao.insert(new WytUserCard(user.getId(), user.getDisplayName(), user.getSex(), cardType));
		wytUserStateDao.insert(WytUserState.init(user.getId()));
	}

	@Override
	@Transactional(readOnly = true)
	public void search(Integer searcher, WytUser condition, PageResult pageResult) {
		// users of the searcher's own corp are found even when they don't allow searching
		WytCorpUser corpUser = wytCorpUserDao.getByUserId(searcher);
		// A searcher without a corp record gets corpId 0; otherwise the id of that record's corp
		// is passed on.
		Integer corpId = corpUser == null ? 0 : corpUser.getWytCorpInfo().getId();
		// The config flag only picks which DAO search runs; both searches get the same searcher,
		// corp id, condition and page.
		if (configBiz.is("SEARCH_FOR_ENTERPRISE", true)) {
			wytUserDao.searchForEnterprise(searcher, corpId, condition, pageResult);
		} else {
			wytUserDao.search(searcher, corpId, condition, pageResult);
		}
	}

	@Override
	public void accountRepair() {
		// Walks every user. A blank login number (null, empty or spaces) gets a random pool
		// number, and then each user's number, old or new, is distributed so the pool counts it as
		// used.
		for (WytUser user : wytUserDao.select()) {
			if (StringUtils.isBlank(user.getLoginNumber())) {
				user.setLoginNumber(wytIMNumberDao.random());
			}
			wytIMNumberDao.distribute(user.getLoginNumber());
		}
	}
}
