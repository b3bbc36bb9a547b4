/*
 * DAO for log entries; naming its entity class is all it adds, so every operation is inherited.
 */
package cn.com.midelia.wyt.model.log.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.log.dao.IWytLogDao;
import cn.com.midelia.wyt.model.po.std.WytLog;

import org.springframework.stereotype.Repository;

@Repository
public class WytLogDao extends BaseDao<WytLog, Integer> implements IWytLogDao {

	@Override
	protected Class<WytLog> getEntityClass() {
		return WytLog.class;
	}
}
