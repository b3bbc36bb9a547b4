/*
 * Read-only service that answers whether a receiver row exists for a given file and user pair.
 * These are the rows written when an offline file is saved.
 */
package cn.com.midelia.wyt.model.offlinefile.biz.support;

import cn.com.midelia.wyt.model.offlinefile.biz.IWytUserOfflineFileReceiverBiz;
import cn.com.midelia.wyt.model.offlinefile.dao.IWytUserOfflineFileReceiverDao;
import cn.com.midelia.wyt.model.po.std.WytUserOfflineFileReceiverId;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytUserOfflineFileReceiverBiz implements IWytUserOfflineFileReceiverBiz {

	@Resource
	private IWytUserOfflineFileReceiverDao wytUserOfflineFileReceiverDao;

	@Override
	@Transactional(readOnly = true)
	public boolean isFileReceiverExists(WytUserOfflineFileReceiverId id) {
		// Looks the composite id up by primary key, so a missing pairing gives false.
		return wytUserOfflineFileReceiverDao.get(id) != null;
	}
}
