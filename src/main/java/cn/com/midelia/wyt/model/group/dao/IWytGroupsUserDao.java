/*
 * DAO contract for group memberships under the composite user-and-group id: lookups by user, group
 * or both, managers, removals, role-based bulk changes and a paged member list.
 */
package cn.com.midelia.wyt.model.group.dao;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytGroupsUser;
import cn.com.midelia.wyt.model.po.std.WytGroupsUserId;

import java.util.List;

public interface IWytGroupsUserDao extends IBaseDao<WytGroupsUser, WytGroupsUserId> {

	List<WytGroupsUser> getByUserId(Integer id);

	/**
	 * All members of all groups for a null or 0 groupId.
	 */
	List<WytGroupsUser> getByGroupId(Integer groupId);

	List<WytGroupsUser> getDetailsByGroupId(Integer groupId);

	void deleteByGroupId(Integer groupId);

	List<WytGroupsUser> getGroupManager(Integer groupId);

	/**
	 * Group id comes before user id here, as in isUserInGroup and deleteGroupUser.
	 */
	WytGroupsUser getByUserIdGroupId(Integer groupId, Integer userId);

	Boolean isUserInGroup(Integer groupId, Integer userId);

	void deleteBySharingDiskRole(Long roleId);

	void saveUsersToGroup(Long roleId, Integer... uids);

	void deleteGroupUser(Integer groupId, Integer userId);

	void listPageByGroupId(Integer groupId, PageResult pageResult);
}
