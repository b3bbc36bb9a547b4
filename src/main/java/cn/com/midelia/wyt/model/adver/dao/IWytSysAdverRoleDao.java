package cn.com.midelia.wyt.model.adver.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytSysAdverRole;

public interface IWytSysAdverRoleDao extends IBaseDao<WytSysAdverRole, Integer> {

	/**
	 * How many displayed adverts of the configuration are placed for the role and level.
	 */
	Long getCount(String configuration, Integer roleId, Integer levelId);
}
