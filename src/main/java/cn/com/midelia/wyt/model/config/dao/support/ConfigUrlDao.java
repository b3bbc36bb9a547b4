/*
 * URL-settings DAO on the generic BaseDao, which learns its entity from getEntityClass; it adds no
 * queries of its own.
 */
package cn.com.midelia.wyt.model.config.dao.support;

import cn.com.midelia.wyt.model.config.dao.IConfigUrlDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytSysConfigurationUrl;

import org.springframework.stereotype.Repository;

@Repository
public class ConfigUrlDao extends BaseDao<WytSysConfigurationUrl, String> implements IConfigUrlDao {

	@Override
	protected Class<WytSysConfigurationUrl> getEntityClass() {
		return WytSysConfigurationUrl.class;
	}
}
