/*
 * Data-access contract for receiver rows, keyed by the composite WytUserOfflineFileReceiverId of
 * file and user.
 */
package cn.com.midelia.wyt.model.offlinefile.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserOfflineFileReceiver;
import cn.com.midelia.wyt.model.po.std.WytUserOfflineFileReceiverId;

public interface IWytUserOfflineFileReceiverDao extends IBaseDao<WytUserOfflineFileReceiver, WytUserOfflineFileReceiverId> {
}
