package cn.com.midelia.wyt.model.disk.network.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytNetworkDiskDirectory;

public interface IWytNetworkDiskDirectoryDao extends IBaseDao<WytNetworkDiskDirectory, Long> {

	/**
	 * Whether the user has a directory of that name under parentDir (among his personal
	 * directories if personal).
	 */
	boolean isDirNameExists(Integer createrId, String dirName, boolean personal, Long parentDir);

	void createDirectory(WytNetworkDiskDirectory directory);

	/**
	 * Deletes the user's directories with their files, and the files he uploaded.
	 */
	void clearNetworkDiskDirectoryByUserId(Integer userId);
}
