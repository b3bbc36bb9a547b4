package cn.com.midelia.wyt.model.chat.biz;

import cn.com.midelia.wyt.model.po.std.WytGroupMessageLogs;

/**
 * The group chat logs.
 */
public interface IGroupChatLogsBiz {

	/**
	 * The log with its group and sender loaded, or null.
	 */
	WytGroupMessageLogs getByID(Long id);
}
