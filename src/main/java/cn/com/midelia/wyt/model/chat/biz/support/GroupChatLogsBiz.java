/*
 * Returns one group chat log by id from the DAO's fetch-joined query, inside a read-only
 * transaction that replaces the class-level writing default.
 */
package cn.com.midelia.wyt.model.chat.biz.support;

import cn.com.midelia.wyt.model.chat.biz.IGroupChatLogsBiz;
import cn.com.midelia.wyt.model.chat.dao.IGroupChatLogsDao;
import cn.com.midelia.wyt.model.po.std.WytGroupMessageLogs;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class GroupChatLogsBiz implements IGroupChatLogsBiz {

	@Resource
	private IGroupChatLogsDao groupChatLogsDao;

	@Override
	@Transactional(readOnly = true)
	public WytGroupMessageLogs getByID(Long id) {
		return groupChatLogsDao.getWithGroupAndSender(id);
	}
}
