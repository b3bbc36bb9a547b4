/*
 * DAO for group levels with only the base DAO operations.
 */
package cn.com.midelia.wyt.model.group.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytGroupsLevel;

public interface IWytGroupsLevelDao extends IBaseDao<WytGroupsLevel, Integer> {
}
