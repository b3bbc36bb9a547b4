/*
 * Handles friend relations keyed by a (userId, otherId) pair: lookups in both directions and a
 * delete that tolerates a missing relation. BaseBiz supplies get and saveOrUpdate through
 * getBaseDao. The static id helper builds the composite key both here and in WytUserRemarkBiz.
 */
package cn.com.midelia.wyt.model.user.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserRelations;
import cn.com.midelia.wyt.model.po.std.WytUserRelationsId;
import cn.com.midelia.wyt.model.user.biz.IWytUserRelationsBiz;
import cn.com.midelia.wyt.model.user.dao.IWytUserRelationsDao;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytUserRelationsBiz extends BaseBiz<WytUserRelations, WytUserRelationsId> implements
		IWytUserRelationsBiz {

	@Resource
	private IWytUserRelationsDao wytUserRelationsDao;

	@Override
	public IBaseDao<WytUserRelations, WytUserRelationsId> getBaseDao() {
		return wytUserRelationsDao;
	}

	@Override
	@Transactional(readOnly = true)
	public List<WytUserRelations> getByUserId(Integer userId) {
		return wytUserRelationsDao.getByUserId(userId);
	}

	@Override
	@Transactional(readOnly = true)
	public List<WytUserRelations> getBeFriendsByUserId(Integer userId) {
		// This is the reverse direction: the rows whose otherId is userId.
		return wytUserRelationsDao.getByOtherId(userId);
	}

	@Override
	@Transactional(readOnly = true)
	public WytUserRelations getByUserIdOtherId(Integer userId, Integer otherId) {
		return wytUserRelationsDao.get(id(userId, otherId));
	}

	@Override
	public void deleteFriend(Integer userId, Integer otherId) {
		WytUserRelationsId id = id(userId, otherId);
		// Deleting only after a successful get makes a missing relation a no-op instead of a DAO
		// delete of an absent row.
		if (wytUserRelationsDao.get(id) != null) {
			wytUserRelationsDao.delete(id);
		}
	}

	/**
	 * Package-private so WytUserRemarkBiz can build the same key for remarks.
	 */
	static WytUserRelationsId id(Integer userId, Integer otherId) {
		WytUserRelationsId id = new WytUserRelationsId();
		id.setUserId(userId);
		id.setOtherId(otherId);
		return id;
	}
}
