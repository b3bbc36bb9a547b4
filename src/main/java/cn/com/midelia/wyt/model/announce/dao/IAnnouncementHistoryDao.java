package cn.com.midelia.wyt.model.announce.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytAnnouncementHistory;

import java.util.List;

public interface IAnnouncementHistoryDao extends IBaseDao<WytAnnouncementHistory, Integer> {

	/**
	 * The user's records not received yet, oldest first.
	 */
	List<WytAnnouncementHistory> getUnReceived(Integer userId);
}
