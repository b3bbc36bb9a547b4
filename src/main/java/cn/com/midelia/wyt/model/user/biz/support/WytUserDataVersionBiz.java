/*
 * Returns a user's data version row, creating it the first time it is needed.
 */
package cn.com.midelia.wyt.model.user.biz.support;

import cn.com.midelia.wyt.model.po.std.WytUserDataVersion;
import cn.com.midelia.wyt.model.user.biz.IWytUserDataVersionBiz;
import cn.com.midelia.wyt.model.user.dao.IWytUserDataVersionDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class transaction is read-write because getUserDataVersion may insert.
 */
@Transactional
@Service
public class WytUserDataVersionBiz implements IWytUserDataVersionBiz {

	@Resource
	private IWytUserDataVersionDao wytUserDataVersionDao;

	@Override
	public WytUserDataVersion getUserDataVersion(Integer userId) {
		WytUserDataVersion version = wytUserDataVersionDao.get(userId);
		// the row is normally made with the user; the cache's version updates need it to exist
		if (version == null) {
			// For example, user 42 with no row gets new WytUserDataVersion(42), which is inserted
			// in this transaction and returned.
			version = new WytUserDataVersion(userId);
			wytUserDataVersionDao.insert(version);
		}
		return version;
	}
}
