package cn.com.midelia.wyt.model.sms.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserSMS;

import java.util.List;

public interface IUserSMSDao extends IBaseDao<WytUserSMS, Integer> {

	/**
	 * The short messages to the user of the status, oldest first.
	 */
	List<WytUserSMS> getByReceiver(Integer receiver, Integer status);
}
