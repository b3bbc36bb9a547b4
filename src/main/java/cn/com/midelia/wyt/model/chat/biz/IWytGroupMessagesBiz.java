package cn.com.midelia.wyt.model.chat.biz;

import cn.com.midelia.wyt.model.po.std.WytGroupMessages;

import java.util.List;

/**
 * The group messages a user has not received yet.
 */
public interface IWytGroupMessagesBiz {

	/**
	 * The user's entries in message order.
	 */
	List<WytGroupMessages> getByUserId(Integer userId);

	void deleteByUserId(Integer userId);
}
