/*
 * Spring repository for alarm reminds, built on the generic BaseDao.
 */
package cn.com.midelia.wyt.model.server.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytSysAlarmRemind;
import cn.com.midelia.wyt.model.server.dao.IWytSysAlarmRemindDao;

import org.springframework.stereotype.Repository;

@Repository
public class WytSysAlarmRemindDao extends BaseDao<WytSysAlarmRemind, Integer> implements IWytSysAlarmRemindDao {

	/**
	 * Names the entity the inherited generic operations act on.
	 */
	@Override
	protected Class<WytSysAlarmRemind> getEntityClass() {
		return WytSysAlarmRemind.class;
	}
}
