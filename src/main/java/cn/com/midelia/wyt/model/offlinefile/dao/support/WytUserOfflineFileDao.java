/*
 * Repository for offline file rows keyed by Long. Besides BaseDao's operations, it loads a file
 * together with its sender in one query, so callers can use the sender after the transaction ends.
 */
package cn.com.midelia.wyt.model.offlinefile.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.offlinefile.dao.IWytUserOfflineFileDao;
import cn.com.midelia.wyt.model.po.std.WytUserOfflineFile;

import org.springframework.stereotype.Repository;

@Repository
public class WytUserOfflineFileDao extends BaseDao<WytUserOfflineFile, Long> implements IWytUserOfflineFileDao {

	@Override
	protected Class<WytUserOfflineFile> getEntityClass() {
		return WytUserOfflineFile.class;
	}

	/**
	 * The left join still returns a file whose sender is null, rather than dropping it.
	 */
	@Override
	public WytUserOfflineFile getWithSender(Long id) {
		// fetched here because the actions read the sender's id after the session is closed
		return (WytUserOfflineFile) findUnique("from WytUserOfflineFile f left join fetch f.sender where f.id=?", id);
	}
}
