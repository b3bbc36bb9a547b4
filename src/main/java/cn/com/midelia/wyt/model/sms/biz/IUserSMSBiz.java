package cn.com.midelia.wyt.model.sms.biz;

import cn.com.midelia.wyt.model.po.std.WytUserSMS;

import java.util.List;

/**
 * The short messages between users and mobiles.
 */
public interface IUserSMSBiz {

	void saveChatLog(WytUserSMS wytUserSMS);

	/**
	 * The short messages to the user not delivered yet (status 0), oldest first; they are marked
	 * delivered (status 1).
	 */
	List<WytUserSMS> unread(Integer userId);
}
