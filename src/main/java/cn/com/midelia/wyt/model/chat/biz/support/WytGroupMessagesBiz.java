/*
 * Reads and clears a user's queue of pending group messages by forwarding to the DAO. The read
 * runs read-only, and the delete runs in the class's writing transaction.
 */
package cn.com.midelia.wyt.model.chat.biz.support;

import cn.com.midelia.wyt.model.chat.biz.IWytGroupMessagesBiz;
import cn.com.midelia.wyt.model.chat.dao.IWytGroupMessagesDao;
import cn.com.midelia.wyt.model.po.std.WytGroupMessages;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytGroupMessagesBiz implements IWytGroupMessagesBiz {

	@Resource
	private IWytGroupMessagesDao wytGroupMessagesDao;

	@Override
	@Transactional(readOnly = true)
	public List<WytGroupMessages> getByUserId(Integer userId) {
		return wytGroupMessagesDao.getByUserId(userId);
	}

	@Override
	public void deleteByUserId(Integer userId) {
		// Removes all of the user's rows in one bulk statement, including any that were queued
		// after the last read.
		wytGroupMessagesDao.deleteByUserId(userId);
	}
}
