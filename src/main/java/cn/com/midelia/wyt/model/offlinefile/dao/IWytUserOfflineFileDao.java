package cn.com.midelia.wyt.model.offlinefile.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserOfflineFile;

public interface IWytUserOfflineFileDao extends IBaseDao<WytUserOfflineFile, Long> {

	/**
	 * The file with its sender loaded, or null.
	 */
	WytUserOfflineFile getWithSender(Long id);
}
