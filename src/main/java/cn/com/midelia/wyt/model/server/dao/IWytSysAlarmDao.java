package cn.com.midelia.wyt.model.server.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytSysAlarm;

/**
 * One alarm per (alarm type, triggering user).
 */
public interface IWytSysAlarmDao extends IBaseDao<WytSysAlarm, Integer> {

	boolean isAlarmed(Integer type, Integer trigger);

	WytSysAlarm get(Integer type, Integer trigger);
}
