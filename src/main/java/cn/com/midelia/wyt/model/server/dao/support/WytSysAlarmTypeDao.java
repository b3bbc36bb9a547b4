/*
 * Spring repository for alarm types, built on the generic BaseDao.
 */
package cn.com.midelia.wyt.model.server.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytSysAlarmType;
import cn.com.midelia.wyt.model.server.dao.IWytSysAlarmTypeDao;

import org.springframework.stereotype.Repository;

@Repository
public class WytSysAlarmTypeDao extends BaseDao<WytSysAlarmType, Integer> implements IWytSysAlarmTypeDao {

	/**
	 * Names the entity the inherited generic operations act on.
	 */
	@Override
	protected Class<WytSysAlarmType> getEntityClass() {
		return WytSysAlarmType.class;
	}
}
