/*
 * One announcement is saved with two history rows for the same receiver, one received and one not.
 * getUnReceived must return only the unreceived row with its announcement, and a second call must
 * return nothing, so the first call marks what it returns as received.
 */
package cn.com.midelia.wyt.model.announce.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.po.base.AnnouncementHistory;
import cn.com.midelia.wyt.model.po.std.WytAnnouncement;
import cn.com.midelia.wyt.model.po.std.WytAnnouncementHistory;

import java.util.List;

import org.junit.Test;

/**
 * Announcements kept for a user, sent once by GetHisMessageCommand after the service returns.
 */
public class AnnouncementServicesTest {

	@Test
	public void unreceivedComeWithTheirAnnouncementOnceAndAreMarkedReceived() {
		ICommonDao dao = SpringContext.getInstance().getBean(ICommonDao.class);
		// The receiver is the clock masked to 30 bits and negated, so its rows differ from earlier
		// runs' and the title below is unique too.
		Integer receiver = Integer.valueOf(-(int) (System.nanoTime() & 0x3fffffff));
		WytAnnouncement announcement = new WytAnnouncement();
		announcement.setTitle("a" + receiver);
		dao.save(announcement);
		for (boolean received : new boolean[] { false, true }) {
			WytAnnouncementHistory history = new WytAnnouncementHistory();
			history.setAnnouncement(announcement);
			history.setReceiver(receiver);
			history.setReceived(received);
			dao.save(history);
		}
		IAnnouncementHistoryBiz biz = SpringContext.getInstance().getBean(IAnnouncementHistoryBiz.class);
		List<AnnouncementHistory> unreceived = biz.getUnReceived(receiver);
		assertEquals(1, unreceived.size());
		// The title carries the receiver, tying the returned row to this run's announcement
		// through the DTO.
		assertEquals("a" + receiver, unreceived.get(0).getAnnouncement().getAnnouncementDto().getTitle());
		assertTrue(biz.getUnReceived(receiver).isEmpty());
	}
}
