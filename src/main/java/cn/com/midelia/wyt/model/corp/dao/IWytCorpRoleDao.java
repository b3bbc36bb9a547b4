package cn.com.midelia.wyt.model.corp.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytCorpRole;

import java.util.List;

/**
 * The admin checks look at roles, the corp roles of uid; null roles are loaded.
 */
public interface IWytCorpRoleDao extends IBaseDao<WytCorpRole, Integer> {

	Integer getIdByName(String roleName, Integer corpId);

	boolean isCorpAdmin(Integer uid, List<WytCorpRole> roles);

	boolean isBranchAdmin(Integer uid, List<WytCorpRole> roles);
}
