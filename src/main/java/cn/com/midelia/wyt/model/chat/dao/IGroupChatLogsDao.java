package cn.com.midelia.wyt.model.chat.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytGroupMessageLogs;

public interface IGroupChatLogsDao extends IBaseDao<WytGroupMessageLogs, Long> {

	/**
	 * The group message with its group and sender loaded, or null.
	 */
	WytGroupMessageLogs getWithGroupAndSender(Long id);
}
