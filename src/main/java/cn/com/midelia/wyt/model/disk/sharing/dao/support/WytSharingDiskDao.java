/*
 * Keeps sharing disk directories through the base DAO and wipes one user's sharing disk: first the
 * files he uploaded or that sit in his directories, then his directories.
 */
package cn.com.midelia.wyt.model.disk.sharing.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.disk.sharing.dao.IWytSharingDiskDao;
import cn.com.midelia.wyt.model.po.std.WytSharingDiskDirectory;

import org.springframework.stereotype.Repository;

@Repository
public class WytSharingDiskDao extends BaseDao<WytSharingDiskDirectory, Long> implements IWytSharingDiskDao {

	@Override
	protected Class<WytSharingDiskDirectory> getEntityClass() {
		return WytSharingDiskDirectory.class;
	}

	@Override
	public void clearSharingDiskByUserId(Integer userId) {
		// Files go first because their subquery reads his directories; with the directories
		// removed earlier, files others put into them would stay behind.
		getCommonDao().executeUpdate("delete from WytSharingDiskFile where uploader.id=? or directory.id in "
				+ "(select id from WytSharingDiskDirectory where creater.id=?)", userId, userId);
		getCommonDao().executeUpdate("delete from WytSharingDiskDirectory where creater.id=?", userId);
	}
}
