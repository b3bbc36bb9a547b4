package cn.com.midelia.wyt.model.group.biz;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.util.WytGroupsCondition;
import cn.com.midelia.wyt.model.po.std.WytGroups;

import java.util.List;

public interface IWytGroupsBiz {

	void save(WytGroups wytGroups);

	WytGroups get(Integer id);

	/**
	 * The group with its type loaded; null if there is none.
	 */
	WytGroups getByGroupId(Integer groupId);

	WytGroups getByGroupNumber(String groupNumber);

	boolean isGroupExists(Integer groupId);

	/**
	 * The groups the user is a member of.
	 */
	List<WytGroups> findByUserID(Integer userId);

	/**
	 * Fills pageResult with a page of the groups found by the condition.
	 */
	void listPageGroups(Integer userId, WytGroupsCondition condition, PageResult pageResult);

	/**
	 * Gives every group without a group number one from the group number pool.
	 */
	void groupNumberRepair();
}
