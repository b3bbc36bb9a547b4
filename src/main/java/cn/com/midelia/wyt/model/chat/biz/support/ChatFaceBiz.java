/*
 * Looks up a chat face by its MD5 through the DAO, replacing the class's writing transaction with
 * a read-only one for this lookup.
 */
package cn.com.midelia.wyt.model.chat.biz.support;

import cn.com.midelia.wyt.model.chat.biz.IChatFaceBiz;
import cn.com.midelia.wyt.model.chat.dao.IChatFaceDao;
import cn.com.midelia.wyt.model.po.std.WytChatFace;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class ChatFaceBiz implements IChatFaceBiz {

	@Resource
	private IChatFaceDao chatFaceDao;

	@Override
	@Transactional(readOnly = true)
	public WytChatFace getChatFace(String md5) {
		return chatFaceDao.getByMd5(md5);
	}
}
