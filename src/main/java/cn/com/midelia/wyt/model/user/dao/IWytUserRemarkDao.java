/*
 * Data-access contract for WytUserRemark, keyed by the composite WytUserRelationsId that pairs a
 * user with another user, plus one lookup by user id.
 */
package cn.com.midelia.wyt.model.user.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserRelationsId;
import cn.com.midelia.wyt.model.po.std.WytUserRemark;

import java.util.List;

public interface IWytUserRemarkDao extends IBaseDao<WytUserRemark, WytUserRelationsId> {

	/**
	 * The remarks userId gave to other users.
	 */
	List<WytUserRemark> getByUserId(Integer userId);
}
