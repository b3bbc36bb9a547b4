package cn.com.midelia.wyt.model.user.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevel;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevelId;

public interface IWytUserRoleLevelDao extends IBaseDao<WytUserRoleLevel, WytUserRoleLevelId> {
}
