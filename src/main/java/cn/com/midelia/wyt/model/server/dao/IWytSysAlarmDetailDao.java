package cn.com.midelia.wyt.model.server.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytSysAlarmDetail;

import java.util.Date;

public interface IWytSysAlarmDetailDao extends IBaseDao<WytSysAlarmDetail, Integer> {

	/**
	 * The number of alarm details from that time on.
	 */
	Integer triggerCount(Date since);
}
