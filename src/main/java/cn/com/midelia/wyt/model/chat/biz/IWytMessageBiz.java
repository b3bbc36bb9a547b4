package cn.com.midelia.wyt.model.chat.biz;

import cn.com.midelia.wyt.model.po.std.WytMessage;

import java.util.List;

/**
 * The messages kept for users: type 0 chat logs, type 1 protocols waiting to be sent.
 */
public interface IWytMessageBiz {

	/**
	 * The user's messages of the type, oldest first.
	 */
	List<WytMessage> getByUserId(Integer userId, Integer type);

	/**
	 * Deletes the user's messages of the type.
	 */
	void delete(Integer userId, Integer type);
}
