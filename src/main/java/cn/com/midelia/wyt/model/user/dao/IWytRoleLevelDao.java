package cn.com.midelia.wyt.model.user.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytRoleLevel;

/**
 * select() loads each level's role with it.
 */
public interface IWytRoleLevelDao extends IBaseDao<WytRoleLevel, Integer> {
}
