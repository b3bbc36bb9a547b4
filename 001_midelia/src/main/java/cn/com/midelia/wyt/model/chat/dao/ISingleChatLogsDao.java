package cn.com.midelia.wyt.model.chat.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytMessage;

/**
 * The one-to-one chat messages kept for users.
 */
public interface ISingleChatLogsDao extends IBaseDao<WytMessage, Integer> {

	/**
	 * Deletes the messages kept for the user.
	 */
	void clear(Integer userId);
}
