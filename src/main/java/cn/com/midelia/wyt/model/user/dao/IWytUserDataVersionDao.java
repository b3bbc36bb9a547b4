/*
 * Data-access contract for WytUserDataVersion with an Integer key, adding nothing to IBaseDao.
 */
package cn.com.midelia.wyt.model.user.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserDataVersion;

public interface IWytUserDataVersionDao extends IBaseDao<WytUserDataVersion, Integer> {
}
