package cn.com.midelia.wyt.model.user.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevel;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevelId;
import cn.com.midelia.wyt.model.user.dao.IWytUserRoleLevelDao;

import org.springframework.stereotype.Repository;

@Repository
public class WytUserRoleLevelDao extends BaseDao<WytUserRoleLevel, WytUserRoleLevelId> implements
		IWytUserRoleLevelDao {

	@Override
	protected Class<WytUserRoleLevel> getEntityClass() {
		return WytUserRoleLevel.class;
	}
}
