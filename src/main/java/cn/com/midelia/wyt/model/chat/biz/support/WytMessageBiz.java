/*
 * Reads and deletes a user's stored messages of one type through the single-chat DAO. Reads are
 * read-only, and deletes use the class's writing transaction.
 */
package cn.com.midelia.wyt.model.chat.biz.support;

import cn.com.midelia.wyt.model.chat.biz.IWytMessageBiz;
import cn.com.midelia.wyt.model.chat.dao.ISingleChatLogsDao;
import cn.com.midelia.wyt.model.po.std.WytMessage;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytMessageBiz implements IWytMessageBiz {

	@Resource
	private ISingleChatLogsDao singleChatLogsDao;

	@Override
	@Transactional(readOnly = true)
	public List<WytMessage> getByUserId(Integer userId, Integer type) {
		return singleChatLogsDao.getByUserId(userId, type);
	}

	@Override
	public void delete(Integer userId, Integer type) {
		// Deletes only rows of the given type, so chat logs and waiting protocols are cleared
		// separately.
		singleChatLogsDao.delete(userId, type);
	}
}
