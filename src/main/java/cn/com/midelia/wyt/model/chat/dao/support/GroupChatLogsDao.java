package cn.com.midelia.wyt.model.chat.dao.support;

import cn.com.midelia.wyt.model.chat.dao.IGroupChatLogsDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytGroupMessageLogs;

import org.springframework.stereotype.Repository;

@Repository
public class GroupChatLogsDao extends BaseDao<WytGroupMessageLogs, Long> implements IGroupChatLogsDao {

	@Override
	protected Class<WytGroupMessageLogs> getEntityClass() {
		return WytGroupMessageLogs.class;
	}

	@Override
	public WytGroupMessageLogs getWithGroupAndSender(Long id) {
		// fetched here because the caller reads group and sender ids after the session is closed
		return (WytGroupMessageLogs) findUnique(
				"from WytGroupMessageLogs l left join fetch l.group left join fetch l.sender where l.id=?", id);
	}
}
