package cn.com.midelia.wyt.model.adver.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytSysAdvertisingClick;

public interface IWytSysAdvertisingClickDao extends IBaseDao<WytSysAdvertisingClick, Integer> {

	/**
	 * How many adverts of the configuration are displayed, of those placed by role or not.
	 */
	Long getDisplayCount(String configuration, boolean hasRole);
}
