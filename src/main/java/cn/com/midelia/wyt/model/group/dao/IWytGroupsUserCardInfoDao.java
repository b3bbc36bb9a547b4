/*
 * DAO for member cards keyed by the composite user-and-group id, with only base operations.
 */
package cn.com.midelia.wyt.model.group.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytGroupsUserCardInfo;
import cn.com.midelia.wyt.model.po.std.WytGroupsUserId;

public interface IWytGroupsUserCardInfoDao extends IBaseDao<WytGroupsUserCardInfo, WytGroupsUserId> {
}
