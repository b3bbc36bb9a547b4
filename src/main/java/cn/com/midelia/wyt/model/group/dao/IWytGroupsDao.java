package cn.com.midelia.wyt.model.group.dao;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.util.WytGroupsCondition;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytGroups;

import java.util.List;

public interface IWytGroupsDao extends IBaseDao<WytGroups, Integer> {

	/**
	 * Takes the user out of his groups; each group he created passes to its highest ranking other
	 * member (a group without other members keeps him).
	 */
	void deleteByUser(Integer userId);

	/**
	 * The group with its type and creator loaded.
	 */
	WytGroups getByGroupId(Integer groupId);

	WytGroups getByGroupNumber(String groupNumber);

	List<WytGroups> getWithoutGroupNumber();

	/**
	 * A page of the groups other than discussion (2) and system (3) groups that match the
	 * condition's group number, name (part of it), type and parent type, with type and creator
	 * loaded.
	 */
	void listPageGroups(WytGroupsCondition condition, PageResult pageResult);
}
