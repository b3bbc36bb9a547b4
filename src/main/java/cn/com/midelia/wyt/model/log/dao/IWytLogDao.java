/*
 * DAO for log entries with only the base DAO operations.
 */
package cn.com.midelia.wyt.model.log.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytLog;

public interface IWytLogDao extends IBaseDao<WytLog, Integer> {
}
