/*
 * Reads a user's announcement records that are not yet received.
 */
package cn.com.midelia.wyt.model.announce.dao.support;

import cn.com.midelia.wyt.model.announce.dao.IAnnouncementHistoryDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytAnnouncementHistory;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AnnouncementHistoryDao extends BaseDao<WytAnnouncementHistory, Integer> implements IAnnouncementHistoryDao {

	@Override
	protected Class<WytAnnouncementHistory> getEntityClass() {
		return WytAnnouncementHistory.class;
	}

	@Override
	public List<WytAnnouncementHistory> getUnReceived(Integer userId) {
		// Filters on receiver and the received flag, then sorts by ascending id, which is the
		// order the service hands them out in.
		return find("from WytAnnouncementHistory h where h.receiver=? and h.received=false order by h.id", userId);
	}
}
