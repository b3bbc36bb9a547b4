package cn.com.midelia.wyt.model.chat.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytMessage;

import java.util.List;

/**
 * The one-to-one chat messages kept for users.
 */
public interface ISingleChatLogsDao extends IBaseDao<WytMessage, Integer> {

	/**
	 * Deletes the messages kept for the user.
	 */
	void clear(Integer userId);

	/**
	 * The user's messages of the type (0 chat log, 1 ready to send), oldest first.
	 */
	List<WytMessage> getByUserId(Integer userId, Integer type);

	/**
	 * Deletes the user's messages of the type.
	 */
	void delete(Integer userId, Integer type);
}
