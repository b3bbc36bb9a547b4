/*
 * Saves an offline file from one new user to another through the file biz, then checks through the
 * receiver biz which (file, user) pairs are recorded as receivers. The sender and the receiver are
 * both found, and an id no user has is not. A file sent by a user to themselves still records that
 * user as a receiver. Each user name carries the current time, so repeated runs against the same
 * database do not collide.
 */
package cn.com.midelia.wyt.model.offlinefile.biz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserOfflineFile;
import cn.com.midelia.wyt.model.po.std.WytUserOfflineFileReceiverId;

import org.junit.Test;

/**
 * Who may download an offline file (UploadOfflineFileAction saves it, DownloadOfflineFileAction
 * checks the receiver).
 */
public class OfflineFileServicesTest {

	@Test
	public void senderAndReceiverMayDownloadOthersMayNot() {
		ICommonDao dao = SpringContext.getInstance().getBean(ICommonDao.class);
		Integer[] ids = new Integer[2];
		for (int i = 0; i < 2; i++) {
			// The loop index keeps the two names apart within a run, and the millisecond count
			// keeps them apart across runs.
			WytUser u = new WytUser("off" + i + System.currentTimeMillis(), "pw");
			u.setAllowNameLogin(true);
			dao.save(u);
			ids[i] = u.getId();
		}
		IWytUserOfflineFileBiz files = SpringContext.getInstance().getBean(IWytUserOfflineFileBiz.class);
		IWytUserOfflineFileReceiverBiz receivers = SpringContext.getInstance().getBean(IWytUserOfflineFileReceiverBiz.class);
		// The file's id is read only after save below, so save is what assigns it.
		WytUserOfflineFile file = new WytUserOfflineFile(ids[0], "f.txt");
		files.save(file, ids[0], ids[1]);
		assertTrue(files.isFileExists(file.getId()));
		// The sender is expected as a receiver pair too, not only the user the file was sent to.
		assertTrue(receivers.isFileReceiverExists(new WytUserOfflineFileReceiverId(file.getId(), ids[0])));
		assertTrue(receivers.isFileReceiverExists(new WytUserOfflineFileReceiverId(file.getId(), ids[1])));
		// -1 stands in for a user who was given nothing, so this pair must be absent.
		assertFalse(receivers.isFileReceiverExists(new WytUserOfflineFileReceiverId(file.getId(), -1)));

		WytUserOfflineFile toSelf = new WytUserOfflineFile(ids[0], "g.txt");
		// Sender and receiver are the same id here; only that one pair is checked.
		files.save(toSelf, ids[0], ids[0]);
		assertTrue(receivers.isFileReceiverExists(new WytUserOfflineFileReceiverId(toSelf.getId(), ids[0])));
	}
}
