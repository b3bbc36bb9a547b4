/*
 * Hibernate DAO for groups: lookups by id or number, groups lacking a number, a filtered page, and
 * removing a user from all groups. deleteByUser reassigns each group he created before
 * bulk-deleting his memberships, and the page query grows its HQL and positional values side by
 * side.
 */
package cn.com.midelia.wyt.model.group.dao.support;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.util.WytGroupsCondition;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.group.dao.IWytGroupsDao;
import cn.com.midelia.wyt.model.po.std.WytGroups;
import cn.com.midelia.wyt.model.po.std.WytGroupsUser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class WytGroupsDao extends BaseDao<WytGroups, Integer> implements IWytGroupsDao {

	@Override
	protected Class<WytGroups> getEntityClass() {
		return WytGroups.class;
	}

	@Override
	public void deleteByUser(Integer userId) {
		List<WytGroups> groups = findByProperty("wytUser.id", userId);
		for (WytGroups group : groups) {
			// 群主交给级别最高的其他成员
			List<WytGroupsUser> members = getCommonDao().get("from WytGroupsUser where wytGroups.id=? and wytUser.id<>? order by level desc",
					new Object[] { group.getId(), userId }, 0, 1);
			// Only the top row of the level-descending list is fetched; with no other member the
			// group keeps the user as creator.
			if (!members.isEmpty()) {
				group.setWytUser(members.get(0).getWytUser());
			}
		}
		getCommonDao().executeUpdate("delete from WytGroupsUser where wytUser.id=?", userId);
	}

	@Override
	public WytGroups getByGroupId(Integer groupId) {
		// Left fetch joins load type and creator with the group and keep a group whose type or
		// creator is null.
		return (WytGroups) findUnique("from WytGroups g left join fetch g.wytGroupsType left join fetch g.wytUser where g.id=?", groupId);
	}

	@Override
	public WytGroups getByGroupNumber(String groupNumber) {
		List<WytGroups> groups = findByProperty("groupNumber", groupNumber);
		// On duplicate numbers the first row wins; no match gives null.
		return groups.isEmpty() ? null : groups.get(0);
	}

	@Override
	public List<WytGroups> getWithoutGroupNumber() {
		// Null and empty both count as missing, so both feed groupNumberRepair.
		return find("from WytGroups where groupNumber is null or groupNumber=''");
	}

	@Override
	public void listPageGroups(WytGroupsCondition condition, PageResult pageResult) {
		// The creator join is inner, so groups without a creator never appear.
		StringBuilder hql = new StringBuilder("from WytGroups g join fetch g.wytUser left join fetch g.wytGroupsType where g.type<>2 and g.type<>3");
		List<Object> values = new ArrayList<Object>();
		if (condition != null) {
			if (StringUtils.isNotBlank(condition.getGroupNumber())) {
				hql.append(" and g.groupNumber=?");
				values.add(condition.getGroupNumber());
			}
			if (StringUtils.isNotBlank(condition.getTeamCaption())) {
				hql.append(" and g.teamCaption like ?");
				// Wrapped in % for a contains match: "dev" matches "web devs".
				values.add("%" + condition.getTeamCaption() + "%");
			}
			// A type id of 0, like null, means no type filter.
			if (condition.getWytGroupsType() != null && condition.getWytGroupsType().getId() != null
					&& condition.getWytGroupsType().getId() != 0) {
				hql.append(" and g.wytGroupsType.id=?");
				values.add(condition.getWytGroupsType().getId());
			}
			if (condition.getParentTypeId() != null && condition.getParentTypeId() != 0) {
				hql.append(" and g.parentTypeId=?");
				values.add(condition.getParentTypeId());
			}
		}
		hql.append(" order by g.id desc");
		getCommonDao().listPage(hql.toString(), pageResult, values);
	}
}
