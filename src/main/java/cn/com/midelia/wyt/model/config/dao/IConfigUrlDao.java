/*
 * DAO for URL settings keyed by String, with only the generic operations.
 */
package cn.com.midelia.wyt.model.config.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytSysConfigurationUrl;

public interface IConfigUrlDao extends IBaseDao<WytSysConfigurationUrl, String> {
}
