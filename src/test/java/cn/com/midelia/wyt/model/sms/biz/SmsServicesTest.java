/*
 * Saves three messages for one throwaway receiver id, with statuses alternating 0, 1, 0. It then
 * checks that unread returns only the status-0 messages, oldest first, and that a second call
 * returns none.
 */
package cn.com.midelia.wyt.model.sms.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.po.std.WytUserSMS;

import java.util.List;

import org.junit.Test;

/**
 * Short messages kept for a user and sent once by GetHisMessageCommand.
 */
public class SmsServicesTest {

	@Test
	public void unreadGivesUndeliveredOldestFirstAndMarksThemDelivered() {
		IUserSMSBiz biz = SpringContext.getInstance().getBean(IUserSMSBiz.class);
		// Masking keeps the value in 0 to 2^30-1, and negating it gives a non-positive id that
		// changes from run to run.
		Integer receiver = Integer.valueOf(-(int) (System.nanoTime() & 0x3fffffff));
		for (int i = 0; i < 3; i++) {
			WytUserSMS sms = new WytUserSMS();
			sms.setReceiver(receiver);
			// i % 2 gives the statuses 0, 1, 0, so m0 and m2 are the two unread messages.
			sms.setStatus(Integer.valueOf(i % 2));
			sms.setContent("m" + i);
			biz.saveChatLog(sms);
		}
		List<WytUserSMS> unread = biz.unread(receiver);
		assertEquals(2, unread.size());
		assertEquals("m0", unread.get(0).getContent());
		assertEquals("m2", unread.get(1).getContent());
		// The first unread call has marked them delivered, so the same receiver now has none.
		assertTrue(biz.unread(receiver).isEmpty());
	}
}
