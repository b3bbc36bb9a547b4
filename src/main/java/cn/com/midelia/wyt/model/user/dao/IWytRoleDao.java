/*
 * Role data access with only the generic IBaseDao operations.
 */
package cn.com.midelia.wyt.model.user.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytRole;

public interface IWytRoleDao extends IBaseDao<WytRole, Integer> {
}
