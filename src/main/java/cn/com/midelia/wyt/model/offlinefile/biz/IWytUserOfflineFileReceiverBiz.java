package cn.com.midelia.wyt.model.offlinefile.biz;

import cn.com.midelia.wyt.model.po.std.WytUserOfflineFileReceiverId;

public interface IWytUserOfflineFileReceiverBiz {

	/**
	 * Whether the user of the id may download the file of the id.
	 */
	boolean isFileReceiverExists(WytUserOfflineFileReceiverId id);
}
