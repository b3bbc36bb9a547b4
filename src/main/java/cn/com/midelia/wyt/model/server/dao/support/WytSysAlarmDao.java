/*
 * Hibernate DAO for alarms, finding the single alarm for a given alarm type and triggering user
 * with an HQL query on the two linked ids.
 */
package cn.com.midelia.wyt.model.server.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytSysAlarm;
import cn.com.midelia.wyt.model.server.dao.IWytSysAlarmDao;

import org.springframework.stereotype.Repository;

@Repository
public class WytSysAlarmDao extends BaseDao<WytSysAlarm, Integer> implements IWytSysAlarmDao {

	@Override
	protected Class<WytSysAlarm> getEntityClass() {
		return WytSysAlarm.class;
	}

	@Override
	public boolean isAlarmed(Integer type, Integer trigger) {
		// This runs the same select as get and reports whether any row came back.
		return get(type, trigger) != null;
	}

	@Override
	public WytSysAlarm get(Integer type, Integer trigger) {
		// The positional parameters bind the type first, then the trigger, matching the order of
		// the placeholders.
		return (WytSysAlarm) getCommonDao().uniqueResult("from WytSysAlarm where type.id=? and trigger.id=?", type, trigger);
	}
}
