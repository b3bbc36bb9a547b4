package cn.com.midelia.wyt.model.group.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.group.dao.IWytGroupsDao;
import cn.com.midelia.wyt.model.po.std.WytGroups;
import cn.com.midelia.wyt.model.po.std.WytGroupsUser;

import java.util.List;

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
			if (!members.isEmpty()) {
				group.setWytUser(members.get(0).getWytUser());
			}
		}
		getCommonDao().executeUpdate("delete from WytGroupsUser where wytUser.id=?", userId);
	}
}
