/*
 * Answers two client-update questions, each in a read-only transaction. Whether a user belongs to
 * the beta test group is read from the PCUpdateTesters setting through IConfigDao. Which update
 * package is newest is left to IWytSysPCUpdateDao.
 */
package cn.com.midelia.wyt.model.config.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.config.biz.IWytSysPCUpdateBiz;
import cn.com.midelia.wyt.model.config.dao.IConfigDao;
import cn.com.midelia.wyt.model.config.dao.IWytSysPCUpdateDao;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.enumtype.Platform;
import cn.com.midelia.wyt.model.po.enumtype.VersionType;
import cn.com.midelia.wyt.model.po.std.WytSysConfiguration;
import cn.com.midelia.wyt.model.po.std.WytSysPcupdate;

import javax.annotation.Resource;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
@Service
public class WytSysPCUpdateBiz extends BaseBiz<WytSysPcupdate, Integer> implements IWytSysPCUpdateBiz {

	@Resource
	private IWytSysPCUpdateDao wytSysPCUpdateDao;
	@Resource
	private IConfigDao configDao;

	@Override
	public IBaseDao<WytSysPcupdate, Integer> getBaseDao() {
		return wytSysPCUpdateDao;
	}

	@Override
	public boolean isTester(Integer userId) {
		WytSysConfiguration testers = configDao.getConfig("PCUpdateTesters");
		// StringUtils.split treats each character of ", " as a separator and drops empty pieces,
		// so "12, 7,,30" gives 12, 7 and 30. The id is compared as text, so a null userId becomes
		// "null". A missing setting or a null value gives false.
		return testers != null && ArrayUtils.contains(StringUtils.split(testers.getValue(), ", "), String.valueOf(userId));
	}

	@Override
	public WytSysPcupdate getLastPCUpdate(VersionType versionType, Platform platform, boolean forced) {
		return wytSysPCUpdateDao.getLastPCUpdate(versionType, platform, forced);
	}
}
