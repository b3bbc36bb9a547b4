/*
 * A user is saved, then one chat message and two kept protocols are queued for that user through
 * SaveChatLog and SaveReadyToSendProtocol. These rows appear only after the queue writes them, so
 * waitFor polls getByUserId until the expected count is there. Type 1 holds the kept protocols in
 * save order, type 0 the chat log stored as protocol 1014 with JSON data, and delete by type
 * removes only that type.
 */
package cn.com.midelia.wyt.model.chat.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.im.cluster.database.SaveChatLog;
import cn.com.midelia.im.cluster.database.SaveReadyToSendProtocol;
import cn.com.midelia.im.protocol.friend.MessageProtocol;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.po.std.WytMessage;
import cn.com.midelia.wyt.model.po.std.WytUser;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Chat logs and protocols kept for an offline user go through the cluster database queue
 * (DataBaseWriter writes them) and are read back by type for GetHisMessageCommand.
 */
public class ChatServicesTest {

	@Test
	public void keptMessagesAreReadByTypeOldestFirstAndDeletedByType() throws Exception {
		WytUser u = new WytUser("chat" + System.currentTimeMillis(), "pw");
		u.setAllowNameLogin(true);
		SpringContext.getInstance().getBean(ICommonDao.class).save(u);
		// The new row's id is the receiver of all three queued messages.
		int id = u.getId().intValue();
		MessageProtocol m = new MessageProtocol();
		m.setReceID(id);
		m.setContent("hello");
		SaveChatLog.save(m);
		// Protocol ids 20028 and 21012, saved in this order, must come back in this order with
		// their data unchanged.
		SaveReadyToSendProtocol.save(1, id, 20028, "{\"n\":1}", 0);
		SaveReadyToSendProtocol.save(1, id, 21012, "{\"n\":2}", 0);

		IWytMessageBiz biz = SpringContext.getInstance().getBean(IWytMessageBiz.class);
		List<WytMessage> waiting = waitFor(biz, id, 1, 2);
		assertEquals(20028, waiting.get(0).getProtocolId());
		assertEquals("{\"n\":1}", waiting.get(0).getData());
		assertEquals(21012, waiting.get(1).getProtocolId());
		List<WytMessage> logs = waitFor(biz, id, 0, 1);
		assertEquals(1014, logs.get(0).getProtocolId());
		assertEquals("hello", new JSONObject(logs.get(0).getData()).getString("content"));

		// Deleting type 1 must leave the single type 0 row.
		biz.delete(id, 1);
		assertTrue(biz.getByUserId(id, 1).isEmpty());
		assertEquals(1, biz.getByUserId(id, 0).size());
	}

	/**
	 * Polls up to 100 times 100 ms apart, about 10 seconds, until at least count rows are there,
	 * then requires exactly count, so extra rows also fail.
	 */
	private static List<WytMessage> waitFor(IWytMessageBiz biz, int userId, int type, int count) throws Exception {
		List<WytMessage> list = biz.getByUserId(userId, type);
		for (int i = 0; i < 100 && list.size() < count; i++) {
			Thread.sleep(100);
			list = biz.getByUserId(userId, type);
		}
		assertEquals(count, list.size());
		return list;
	}
}
