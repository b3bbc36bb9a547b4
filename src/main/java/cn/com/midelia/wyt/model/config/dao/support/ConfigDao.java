/*
 * Settings DAO on the generic BaseDao: getEntityClass tells BaseDao which entity to use, and
 * getConfig is a plain lookup by id with no filtering of its own.
 */
package cn.com.midelia.wyt.model.config.dao.support;

import cn.com.midelia.wyt.model.config.dao.IConfigDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytSysConfiguration;

import org.springframework.stereotype.Repository;

@Repository
public class ConfigDao extends BaseDao<WytSysConfiguration, String> implements IConfigDao {

	@Override
	protected Class<WytSysConfiguration> getEntityClass() {
		return WytSysConfiguration.class;
	}

	@Override
	public WytSysConfiguration getConfig(String id) {
		return get(id);
	}
}
