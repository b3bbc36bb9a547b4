/*
 * Keeps one version row per name and creates it on first request, so getDataVersion never returns
 * null.
 */
package cn.com.midelia.wyt.model.config.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.config.biz.IWytDataVersionBiz;
import cn.com.midelia.wyt.model.config.dao.IWytDataVersionDao;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytDataVersion;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytDataVersionBiz extends BaseBiz<WytDataVersion, String> implements IWytDataVersionBiz {

	@Resource
	private IWytDataVersionDao wytDataVersionDao;

	@Override
	public IBaseDao<WytDataVersion, String> getBaseDao() {
		return wytDataVersionDao;
	}

	@Override
	public WytDataVersion getDataVersion(String name) {
		// A missing row is inserted with only its id set; every other field keeps whatever
		// WytDataVersion's constructor gives it.
		WytDataVersion version = wytDataVersionDao.get(name);
		if (version == null) {
			version = new WytDataVersion();
			version.setId(name);
			// The insert relies on the class's writable transaction, and the object returned is
			// the one just inserted.
			wytDataVersionDao.insert(version);
		}
		return version;
	}
}
