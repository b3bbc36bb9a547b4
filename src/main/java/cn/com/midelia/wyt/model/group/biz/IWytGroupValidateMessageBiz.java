package cn.com.midelia.wyt.model.group.biz;

import cn.com.midelia.wyt.model.po.std.WytGroupValidateMessage;

import java.util.List;

public interface IWytGroupValidateMessageBiz {

	/**
	 * The waiting validate messages of the type for the groups the user manages.
	 */
	List<WytGroupValidateMessage> getByGroupManagerId(Integer userId, int type);
}
