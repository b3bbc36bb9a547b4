/*
 * Service that passes the group manager's validate message query to its DAO, overriding the
 * class-level writable transaction with a read-only one.
 */
package cn.com.midelia.wyt.model.group.biz.support;

import cn.com.midelia.wyt.model.group.biz.IWytGroupValidateMessageBiz;
import cn.com.midelia.wyt.model.group.dao.IWytGroupValidateMessageDao;
import cn.com.midelia.wyt.model.po.std.WytGroupValidateMessage;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytGroupValidateMessageBiz implements IWytGroupValidateMessageBiz {

	@Resource
	private IWytGroupValidateMessageDao wytGroupValidateMessageDao;

	@Override
	@Transactional(readOnly = true)
	public List<WytGroupValidateMessage> getByGroupManagerId(Integer userId, int type) {
		// The DAO treats member levels 2 and 3 as managers and orders the messages by id.
		return wytGroupValidateMessageDao.getByGroupManagerId(userId, type);
	}
}
