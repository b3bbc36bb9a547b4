/*
 * Queries and bulk-deletes WytMessage rows by their owner's id, optionally narrowed by type.
 */
package cn.com.midelia.wyt.model.chat.dao.support;

import cn.com.midelia.wyt.model.chat.dao.ISingleChatLogsDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytMessage;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SingleChatLogsDao extends BaseDao<WytMessage, Integer> implements ISingleChatLogsDao {

	@Override
	protected Class<WytMessage> getEntityClass() {
		return WytMessage.class;
	}

	@Override
	public void clear(Integer userId) {
		// A bulk HQL delete of every type for the user. It bypasses the session, so WytMessage
		// objects already loaded are not updated.
		getCommonDao().executeUpdate("delete from WytMessage where wytUser.id=?", userId);
	}

	@Override
	public List<WytMessage> getByUserId(Integer userId, Integer type) {
		return find("from WytMessage m where m.wytUser.id=? and m.type=? order by m.id", userId, type);
	}

	@Override
	public void delete(Integer userId, Integer type) {
		// The same bulk path as clear, narrowed to one type.
		getCommonDao().executeUpdate("delete from WytMessage where wytUser.id=? and type=?", userId, type);
	}
}
