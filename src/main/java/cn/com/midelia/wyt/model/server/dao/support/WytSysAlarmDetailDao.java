/*
 * Hibernate DAO for alarm details that counts how many details fall on or after a given time.
 */
package cn.com.midelia.wyt.model.server.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytSysAlarmDetail;
import cn.com.midelia.wyt.model.server.dao.IWytSysAlarmDetailDao;

import java.util.Date;

import org.springframework.stereotype.Repository;

@Repository
public class WytSysAlarmDetailDao extends BaseDao<WytSysAlarmDetail, Integer> implements IWytSysAlarmDetailDao {

	@Override
	protected Class<WytSysAlarmDetail> getEntityClass() {
		return WytSysAlarmDetail.class;
	}

	@Override
	public Integer triggerCount(Date since) {
		// HQL count(*) returns a Long, hence the cast and intValue. It counts details of every
		// alarm type, including those exactly at since.
		return ((Long) getCommonDao().uniqueResult("select count(*) from WytSysAlarmDetail where alarmTime>=?", since)).intValue();
	}
}
