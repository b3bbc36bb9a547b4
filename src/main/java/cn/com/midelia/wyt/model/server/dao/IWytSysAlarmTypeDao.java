/*
 * DAO for alarm type rows that adds nothing to the generic base operations.
 */
package cn.com.midelia.wyt.model.server.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytSysAlarmType;

public interface IWytSysAlarmTypeDao extends IBaseDao<WytSysAlarmType, Integer> {
}
