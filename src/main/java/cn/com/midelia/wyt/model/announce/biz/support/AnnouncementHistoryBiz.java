/*
 * Hands out a user's pending announcements and marks them received in the same writing
 * transaction.
 */
package cn.com.midelia.wyt.model.announce.biz.support;

import cn.com.midelia.wyt.model.announce.biz.IAnnouncementHistoryBiz;
import cn.com.midelia.wyt.model.announce.dao.IAnnouncementHistoryDao;
import cn.com.midelia.wyt.model.po.base.AnnouncementHistory;
import cn.com.midelia.wyt.model.po.std.WytAnnouncementHistory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class AnnouncementHistoryBiz implements IAnnouncementHistoryBiz {

	@Resource
	private IAnnouncementHistoryDao announcementHistoryDao;

	@Override
	public List<AnnouncementHistory> getUnReceived(Integer userId) {
		// Copied into a list of the base type, because List<WytAnnouncementHistory> cannot be
		// returned as List<AnnouncementHistory>.
		List<AnnouncementHistory> histories = new ArrayList<AnnouncementHistory>();
		for (WytAnnouncementHistory history : announcementHistoryDao.getUnReceived(userId)) {
			// The flag is set on entities loaded in this transaction and is written when it
			// commits. If the transaction rolls back, the announcements stay unreceived.
			history.setReceived(true);
			histories.add(history);
		}
		return histories;
	}
}
