/*
 * Service that records offline files and the users who may download them, and tracks upload
 * progress and download counts. Each save inserts the file first, then adds one receiver row per
 * permitted user, keyed by file id and user id; WytUserOfflineFileReceiverBiz checks those rows.
 * Every method runs in a transaction, and the two readers are marked read-only. updateMoveIndex
 * and update change loaded entities without calling any save method.
 */
package cn.com.midelia.wyt.model.offlinefile.biz.support;

import cn.com.midelia.wyt.model.group.dao.IWytGroupsUserDao;
import cn.com.midelia.wyt.model.offlinefile.biz.IWytUserOfflineFileBiz;
import cn.com.midelia.wyt.model.offlinefile.dao.IWytUserOfflineFileDao;
import cn.com.midelia.wyt.model.offlinefile.dao.IWytUserOfflineFileReceiverDao;
import cn.com.midelia.wyt.model.po.std.WytGroupsUser;
import cn.com.midelia.wyt.model.po.std.WytUserOfflineFile;
import cn.com.midelia.wyt.model.po.std.WytUserOfflineFileReceiver;
import cn.com.midelia.wyt.model.po.std.WytUserOfflineFileReceiverId;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytUserOfflineFileBiz implements IWytUserOfflineFileBiz {

	@Resource
	private IWytUserOfflineFileDao wytUserOfflineFileDao;

	@Resource
	private IWytUserOfflineFileReceiverDao wytUserOfflineFileReceiverDao;

	@Resource
	private IWytGroupsUserDao wytGroupsUserDao;

	@Override
	@Transactional(readOnly = true)
	public boolean isFileExists(Long fileId) {
		// the first block of an upload comes without a file id
		return fileId != null && wytUserOfflineFileDao.get(fileId) != null;
	}

	@Override
	@Transactional(readOnly = true)
	public WytUserOfflineFile get(Long fileId) {
		return wytUserOfflineFileDao.getWithSender(fileId);
	}

	@Override
	public void save(WytUserOfflineFile file, Integer sender, Integer receiver) {
		// Inserted before any receiver row, because addReceiver builds each receiver key from
		// file.getId().
		wytUserOfflineFileDao.insert(file);
		addReceiver(file, sender);
		// The sender always gets a receiver row. When sender and receiver are the same user, for
		// example both 7, only the one row (fileId, 7) is written, so the composite key is never
		// inserted twice.
		if (!receiver.equals(sender)) {
			addReceiver(file, receiver);
		}
	}

	@Override
	public void save(WytUserOfflineFile file, Integer groupId) {
		wytUserOfflineFileDao.insert(file);
		// Only current group members get rows, and no sender is passed in, so the uploader can
		// download only if it is a member. An empty group leaves the file with no receiver.
		for (WytGroupsUser member : wytGroupsUserDao.getByGroupId(groupId)) {
			addReceiver(file, member.getId().getUserId());
		}
	}

	private void addReceiver(WytUserOfflineFile file, Integer receiver) {
		WytUserOfflineFileReceiver r = new WytUserOfflineFileReceiver();
		// The composite key is the whole row: file id plus user id, which is the id that
		// isFileReceiverExists looks up.
		r.setId(new WytUserOfflineFileReceiverId(file.getId(), receiver));
		wytUserOfflineFileReceiverDao.insert(r);
	}

	@Override
	public void updateMoveIndex(Long fileId, Long blockIndex) {
		// Stores the block index on the loaded entity. No write call follows, so the change
		// persists only if the session flushes that managed entity at commit.
		wytUserOfflineFileDao.get(fileId).setBlockIndex(blockIndex);
	}

	@Override
	public void update(Long fileId, Integer receiver) {
		// Adds one to receiveCount and stamps lastReceiveDate with epoch milliseconds. For
		// example, a count of 2 becomes 3. As with updateMoveIndex, nothing here calls a save
		// method.
		WytUserOfflineFile file = wytUserOfflineFileDao.get(fileId);
		file.setReceiveCount(file.getReceiveCount() + 1);
		file.setLastReceiveDate(System.currentTimeMillis());
	}
}
