package cn.com.midelia.wyt.model.chat.biz;

import cn.com.midelia.wyt.model.po.std.WytChatFace;

public interface IChatFaceBiz {

	/**
	 * The chat face with that MD5, or null.
	 */
	WytChatFace getChatFace(String md5);
}
