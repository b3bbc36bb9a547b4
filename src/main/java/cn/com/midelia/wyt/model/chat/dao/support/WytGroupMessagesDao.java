/*
 * Reads and bulk-deletes pending group message entries, whose key combines the user and the
 * message.
 */
package cn.com.midelia.wyt.model.chat.dao.support;

import cn.com.midelia.wyt.model.chat.dao.IWytGroupMessagesDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytGroupMessages;
import cn.com.midelia.wyt.model.po.std.WytGroupMessagesId;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytGroupMessagesDao extends BaseDao<WytGroupMessages, WytGroupMessagesId> implements IWytGroupMessagesDao {

	@Override
	protected Class<WytGroupMessages> getEntityClass() {
		return WytGroupMessages.class;
	}

	@Override
	public List<WytGroupMessages> getByUserId(Integer userId) {
		// Filters and sorts on the parts of the composite key: all of the user's entries, by
		// ascending messageId.
		return find("from WytGroupMessages m where m.id.userId=? order by m.id.messageId", userId);
	}

	@Override
	public void deleteByUserId(Integer userId) {
		// A bulk delete that bypasses the session; entries already loaded stay in memory
		// unchanged.
		getCommonDao().executeUpdate("delete from WytGroupMessages where id.userId=?", userId);
	}
}
