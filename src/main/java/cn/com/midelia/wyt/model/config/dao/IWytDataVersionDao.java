/*
 * DAO for data-version rows keyed by their String name, generic operations only.
 */
package cn.com.midelia.wyt.model.config.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytDataVersion;

public interface IWytDataVersionDao extends IBaseDao<WytDataVersion, String> {
}
