/*
 * Checks directory names for duplicates, creates directories, and removes everything a user owns
 * on the network disk. isDirNameExists counts matches in either the personal or the shared
 * directory entity. clearNetworkDiskDirectoryByUserId runs two bulk HQL deletes, files before
 * directories.
 */
package cn.com.midelia.wyt.model.disk.network.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.disk.network.dao.IWytNetworkDiskDirectoryDao;
import cn.com.midelia.wyt.model.po.std.WytNetworkDiskDirectory;

import org.springframework.stereotype.Repository;

@Repository
public class WytNetworkDiskDirectoryDao extends BaseDao<WytNetworkDiskDirectory, Long> implements
		IWytNetworkDiskDirectoryDao {

	@Override
	protected Class<WytNetworkDiskDirectory> getEntityClass() {
		return WytNetworkDiskDirectory.class;
	}

	@Override
	public boolean isDirNameExists(Integer createrId, String dirName, boolean personal, Long parentDir) {
		// The entity name is one of two fixed strings chosen by the flag, so only the caller's
		// values are bound as parameters.
		String entity = personal ? "WytNetworkDiskDirectoryPersonal" : "WytNetworkDiskDirectory";
		// count(*) comes back as a Long, and any count above zero means the name is taken.
		return (Long) getCommonDao().uniqueResult("select count(*) from " + entity
				+ " where creater.id=? and dirName=? and parentDir=?", createrId, dirName, parentDir) > 0;
	}

	@Override
	public void createDirectory(WytNetworkDiskDirectory directory) {
		insert(directory);
	}

	@Override
	public void clearNetworkDiskDirectoryByUserId(Integer userId) {
		// Files go first, covering both those the user uploaded anywhere and those inside his
		// directories, so no file still points at a directory deleted next. The userId is bound
		// twice, once for each ?.
		getCommonDao().executeUpdate("delete from WytNetworkDiskFile where uploader.id=? or directory.id in "
				+ "(select id from WytNetworkDiskDirectory where creater.id=?)", userId, userId);
		// Bulk deletes bypass the session cache, so directories already loaded in this session
		// stay in it.
		getCommonDao().executeUpdate("delete from WytNetworkDiskDirectory where creater.id=?", userId);
	}
}
