/*
 * Repository for receiver rows keyed by the composite file-and-user id. It supplies only the
 * entity class; the offline file services insert and look up rows through the inherited BaseDao
 * methods.
 */
package cn.com.midelia.wyt.model.offlinefile.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.offlinefile.dao.IWytUserOfflineFileReceiverDao;
import cn.com.midelia.wyt.model.po.std.WytUserOfflineFileReceiver;
import cn.com.midelia.wyt.model.po.std.WytUserOfflineFileReceiverId;

import org.springframework.stereotype.Repository;

@Repository
public class WytUserOfflineFileReceiverDao extends BaseDao<WytUserOfflineFileReceiver, WytUserOfflineFileReceiverId>
		implements IWytUserOfflineFileReceiverDao {

	@Override
	protected Class<WytUserOfflineFileReceiver> getEntityClass() {
		return WytUserOfflineFileReceiver.class;
	}
}
