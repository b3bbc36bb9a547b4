/*
 * DAO contract for group types that adds top-level and per-parent list queries.
 */
package cn.com.midelia.wyt.model.group.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytGroupsType;

import java.util.List;

public interface IWytGroupsTypeDao extends IBaseDao<WytGroupsType, Integer> {

	/**
	 * The top-level types: no parent (null or 0).
	 */
	List<WytGroupsType> getParentGroupsType();

	/**
	 * Exact match on the parent id given.
	 */
	List<WytGroupsType> getGroupTypeByPId(Integer parentId);
}
