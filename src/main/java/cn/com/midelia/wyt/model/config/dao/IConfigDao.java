package cn.com.midelia.wyt.model.config.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytSysConfiguration;

public interface IConfigDao extends IBaseDao<WytSysConfiguration, String> {

	/**
	 * The setting of that name, or null.
	 */
	WytSysConfiguration getConfig(String id);
}
