/*
 * Repository for group memberships, meaning which users belong to which groups and at what level.
 * It reads memberships by user or group, with the related user or group fetch-joined. It deletes,
 * adds and pages memberships, with an optional name search on the paged form. saveUsersToGroup
 * resolves its target group from a sharing-disk role before inserting, while saveGroupUsers takes
 * the group id directly.
 */
package cn.com.midelia.wyt.model.group.dao.support;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.group.dao.IWytGroupsUserDao;
import cn.com.midelia.wyt.model.po.std.WytGroupsUser;
import cn.com.midelia.wyt.model.po.std.WytGroupsUserId;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytGroupsUserDao extends BaseDao<WytGroupsUser, WytGroupsUserId> implements
		IWytGroupsUserDao {

	@Override
	public List<WytGroupsUser> getByUserId(Integer id) {
		// The groups are fetch-joined so each membership arrives with its group already loaded.
		String hql = "from WytGroupsUser wcu left join fetch wcu.wytGroups where wcu.wytUser.id=?";
		return getCommonDao().find(hql, id);
	}

	@Override
	public List<WytGroupsUser> getByGroupId(Integer groupId) {
		String hql = "from WytGroupsUser wcu left join fetch wcu.wytUser left join fetch wcu.wytGroups";
		// A null or zero groupId leaves out the where clause, so every membership in the table is
		// returned.
		if (groupId != null && groupId != 0)
			hql += " where wcu.wytGroups.id=" + groupId;
		return getCommonDao().find(hql);
	}

	@Override
	public List<WytGroupsUser> getDetailsByGroupId(Integer groupId) {
		String hql = "from WytGroupsUser wcu left join fetch wcu.wytUser where wcu.wytGroups.id=?";
		return getCommonDao().find(hql, groupId);
	}

	@Override
	public void deleteByGroupId(Integer groupId) {
		getCommonDao().executeUpdate(
						"delete from WytGroupsUser wcu where wcu.wytGroups.id=?",
						groupId);
	}

	@Override
	public List<WytGroupsUser> getGroupManager(Integer groupId) {
		// Only memberships with level 2 or 3 are kept, and the inner join fetch drops rows that
		// have no user.
		String hql = "from WytGroupsUser wgu join fetch wgu.wytUser "
				+ "where wgu.wytGroups.id=? and ( wgu.level=2 or  wgu.level=3)";
		return getCommonDao().find(hql, groupId);
	}

	@Override
	public WytGroupsUser getByUserIdGroupId(Integer groupId, Integer userId) {
		String hql = "from WytGroupsUser wgu left join fetch wgu.wytGroups where wgu.wytGroups.id=? and wgu.wytUser.id=?";
		// The array order, groupId then userId, follows the placeholder order in the HQL.
		return (WytGroupsUser) getCommonDao().uniqueResult(hql,
				new Object[] { groupId, userId });
	}

	@Override
	public Boolean isUserInGroup(Integer groupId, Integer userId) {
		// The parameters are swapped relative to the method signature because the HQL filters on
		// id.userId first.
		return (Long) getCommonDao().uniqueResult("select count(*) from WytGroupsUser where id.userId=? and id.groupId=?",
				new Object[] { userId, groupId }) > 0;
	}

	@Override
	public void deleteBySharingDiskRole(Long roleId) {
		// The chain of lookups goes from role id to its disk, then to that disk's group, and every
		// membership of that group is deleted.
		String hql = "delete from WytGroupsUser where id.groupId in (select sd.group.id from WytSharingDisk sd where sd.id="
				+ "(select disk.id from WytSharingDiskRole where id=?))";
		getCommonDao().executeUpdate(hql, roleId);
	}

	@Override
	public void saveUsersToGroup(Long roleId, Integer... uids) {
		// The group is found from the role's sharing disk, and every user id is then added to it
		// with 1 as the second constructor argument.
		Integer groupId = (Integer) getCommonDao()
				.uniqueResult(
						"select group.id from WytSharingDisk where id =( select disk.id from WytSharingDiskRole where id=?)",
						roleId);
		int i = 0;
		WytGroupsUser gu = null;
		for (Integer id : uids) {
			gu = new WytGroupsUser(new WytGroupsUserId(id, groupId), 1);
			getCommonDao().save(gu);
			// Since i starts at 0, a flush happens after the 1st, 31st, 61st and later saves.
			// Saves made after the last of those flushes are not flushed inside this method.
			if(i % 30 == 0) getCommonDao().flushAll();
			i++;
		}
	}
    
    /**
     * Same batching as saveUsersToGroup, but with the group id supplied by the caller instead of
     * derived from a role.
     */
    public void saveGroupUsers(Integer groupId,Integer... uids){
    	int i = 0;
		WytGroupsUser gu = null;
		for(Integer uid : uids){
			gu = new WytGroupsUser(new WytGroupsUserId(uid, groupId), 1);
			getCommonDao().save(gu);
			if(i % 30 == 0) getCommonDao().flushAll();
			i++;
		}
    }
    
    @Override
	public void deleteGroupUser(Integer groupId, Integer userId) {
		String hql = "delete from WytGroupsUser wcu where wcu.wytGroups.id=? and wcu.wytUser.id=?";
		getCommonDao().executeUpdate(hql, groupId, userId);
	}
    
    @Override
    public void listPageByGroupId(Integer groupId, PageResult pageResult) {
		String sql = "from WytGroupsUser wcu where wcu.wytGroups.id="+groupId;
		getCommonDao().listPage(sql, pageResult);
	}
    
    /**
     * Without search text this matches the two-argument overload. With text, the login name or
     * display name must contain it.
     */
    public void listPageByGroupId(Integer groupId,String searchContent,PageResult pageResult){
    	String sql = "from WytGroupsUser wcu where wcu.wytGroups.id="+groupId;
		if(searchContent != null && !"".equals(searchContent)) {
			// escape quotes (and backslashes on MySQL) so the search text stays inside the HQL string literal
			String quotedContent = quoteLiteralText(searchContent);
			sql += " and (wcu.wytUser.loginName like '%"+quotedContent+"%'";
			sql += " or wcu.wytUser.displayName like '%"+quotedContent+"%')";
		}
		getCommonDao().listPage(sql, pageResult);
    }

	private String quoteLiteralText(String text) {
		String quoted = text;
		if (isMySQL()) {
			quoted = quoted.replace("\\", "\\\\");
		}
		return quoted.replace("'", "''");
	}

	@Override
	protected Class<WytGroupsUser> getEntityClass() {
		return WytGroupsUser.class;
	}

	public List<WytGroupsUser> createJoinGroups(Integer userId) {
		// Only memberships in groups whose type is neither 2 nor 3 are returned.
		String hql = "from WytGroupsUser where wytUser.id=? and wytGroups.type<>2 and wytGroups.type<>3";
		return getCommonDao().find(hql, userId);
	}
}
