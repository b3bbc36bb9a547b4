package cn.com.midelia.wyt.model.corp.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytCorpUserRole;
import cn.com.midelia.wyt.model.po.std.WytCorpUserRoleId;

import java.util.List;

public interface IWytCorpUserRoleDao extends IBaseDao<WytCorpUserRole, WytCorpUserRoleId> {

	/**
	 * The user's corp roles, with their WytCorpRole loaded.
	 */
	List<WytCorpUserRole> getByUserId(Integer userId);
}
