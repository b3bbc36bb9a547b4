package cn.com.midelia.wyt.model.group.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytGroupValidateMessage;

import java.util.List;

public interface IWytGroupValidateMessageDao extends IBaseDao<WytGroupValidateMessage, Integer> {

	/**
	 * The messages of the type for the groups the user manages (member level 2 or 3).
	 */
	List<WytGroupValidateMessage> getByGroupManagerId(Integer userId, int type);
}
