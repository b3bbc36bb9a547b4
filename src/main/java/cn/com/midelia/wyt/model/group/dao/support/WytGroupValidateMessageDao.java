/*
 * Hibernate DAO for group validate messages, with one query for what a group's managers see.
 */
package cn.com.midelia.wyt.model.group.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.group.dao.IWytGroupValidateMessageDao;
import cn.com.midelia.wyt.model.po.std.WytGroupValidateMessage;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytGroupValidateMessageDao extends BaseDao<WytGroupValidateMessage, Integer> implements
		IWytGroupValidateMessageDao {

	@Override
	protected Class<WytGroupValidateMessage> getEntityClass() {
		return WytGroupValidateMessage.class;
	}

	@Override
	public List<WytGroupValidateMessage> getByGroupManagerId(Integer userId, int type) {
		// Joins messages to the user's memberships by group id; a user at level 2 or 3 in two
		// groups gets both groups' messages of the type, by ascending id.
		return find("select m from WytGroupValidateMessage m, WytGroupsUser gu where gu.id.groupId=m.groupId"
				+ " and gu.id.userId=? and (gu.level=2 or gu.level=3) and m.type=? order by m.id", userId, type);
	}
}
