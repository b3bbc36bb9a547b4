package cn.com.midelia.wyt.model.chat.dao.support;

import cn.com.midelia.wyt.model.chat.dao.ISingleChatLogsDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytMessage;

import org.springframework.stereotype.Repository;

@Repository
public class SingleChatLogsDao extends BaseDao<WytMessage, Integer> implements ISingleChatLogsDao {

	@Override
	protected Class<WytMessage> getEntityClass() {
		return WytMessage.class;
	}

	@Override
	public void clear(Integer userId) {
		getCommonDao().executeUpdate("delete from WytMessage where wytUser.id=?", userId);
	}
}
