package cn.com.midelia.wyt.model.chat.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytGroupMessages;
import cn.com.midelia.wyt.model.po.std.WytGroupMessagesId;

import java.util.List;

/**
 * The group messages a user has not received yet.
 */
public interface IWytGroupMessagesDao extends IBaseDao<WytGroupMessages, WytGroupMessagesId> {

	/**
	 * The user's entries in message order.
	 */
	List<WytGroupMessages> getByUserId(Integer userId);

	void deleteByUserId(Integer userId);
}
