/*
 * Finds a chat face by the faceMd5key property.
 */
package cn.com.midelia.wyt.model.chat.dao.support;

import cn.com.midelia.wyt.model.chat.dao.IChatFaceDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytChatFace;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ChatFaceDao extends BaseDao<WytChatFace, Integer> implements IChatFaceDao {

	@Override
	protected Class<WytChatFace> getEntityClass() {
		return WytChatFace.class;
	}

	@Override
	public WytChatFace getByMd5(String md5) {
		List<WytChatFace> faces = findByProperty("faceMd5key", md5);
		// Takes the first match when several faces share an MD5, and returns null when there is
		// none.
		return faces.isEmpty() ? null : faces.get(0);
	}
}
