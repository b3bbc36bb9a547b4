package cn.com.midelia.wyt.model.disk.sharing.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytSharingDiskDirectory;

public interface IWytSharingDiskDao extends IBaseDao<WytSharingDiskDirectory, Long> {

	/**
	 * Deletes the user's sharing disk directories with their files, and the files he uploaded.
	 */
	void clearSharingDiskByUserId(Integer userId);
}
