/*
 * Transactional service over UserSMSDao. It inserts short messages and returns a receiver's
 * undelivered ones, marking each as delivered in the same transaction.
 */
package cn.com.midelia.wyt.model.sms.biz.support;

import cn.com.midelia.wyt.model.po.std.WytUserSMS;
import cn.com.midelia.wyt.model.sms.biz.IUserSMSBiz;
import cn.com.midelia.wyt.model.sms.dao.IUserSMSDao;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level transaction keeps the loaded messages managed, so the status changes in unread
 * are flushed when it commits.
 */
@Transactional
@Service
public class UserSMSBiz implements IUserSMSBiz {

	@Resource
	private IUserSMSDao userSMSDao;

	@Override
	public void saveChatLog(WytUserSMS wytUserSMS) {
		userSMSDao.insert(wytUserSMS);
	}

	@Override
	public List<WytUserSMS> unread(Integer userId) {
		// Status 0 marks undelivered messages, and they arrive ordered by id.
		List<WytUserSMS> smses = userSMSDao.getByReceiver(userId, 0);
		for (WytUserSMS sms : smses) {
			// There is no explicit update call; the change is saved because the entity is managed
			// inside the transaction.
			sms.setStatus(1);
		}
		return smses;
	}
}
