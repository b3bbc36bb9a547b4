/*
 * Reports the client setting version, read from the user's data version row.
 */
package cn.com.midelia.wyt.model.user.biz.support;

import cn.com.midelia.wyt.model.po.std.WytUserDataVersion;
import cn.com.midelia.wyt.model.user.biz.IWytUserClientSettingBiz;
import cn.com.midelia.wyt.model.user.dao.IWytUserDataVersionDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The settings' version is kept with the user's other data versions.
 */
@Transactional
@Service
public class WytUserClientSettingBiz implements IWytUserClientSettingBiz {

	@Resource
	private IWytUserDataVersionDao wytUserDataVersionDao;

	@Override
	@Transactional(readOnly = true)
	public int getVersion(Integer userId) {
		WytUserDataVersion version = wytUserDataVersionDao.get(userId);
		// A missing row reads as 0, and unlike WytUserDataVersionBiz nothing is inserted here.
		return version == null ? 0 : version.getUserClientSettingVersion();
	}
}
