package cn.com.midelia.wyt.model.chat.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytChatFace;

public interface IChatFaceDao extends IBaseDao<WytChatFace, Integer> {

	/**
	 * The face with that MD5, or null.
	 */
	WytChatFace getByMd5(String md5);
}
