/*
 * Service contract for group types: one by id, the top-level ones, and the children of a parent.
 */
package cn.com.midelia.wyt.model.group.biz;

import cn.com.midelia.wyt.model.po.std.WytGroupsType;

import java.util.List;

public interface IWytGroupsTypeBiz {

	/**
	 * Null for a null id.
	 */
	WytGroupsType get(Integer id);

	List<WytGroupsType> getParentGroupsType();

	List<WytGroupsType> getGroupTypeByPId(Integer parentId);
}
