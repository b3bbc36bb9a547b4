/*
 * Hibernate DAO for short messages that finds a receiver's messages with a given status.
 */
package cn.com.midelia.wyt.model.sms.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserSMS;
import cn.com.midelia.wyt.model.sms.dao.IUserSMSDao;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class UserSMSDao extends BaseDao<WytUserSMS, Integer> implements IUserSMSDao {

	@Override
	protected Class<WytUserSMS> getEntityClass() {
		return WytUserSMS.class;
	}

	@Override
	public List<WytUserSMS> getByReceiver(Integer receiver, Integer status) {
		// Ordering by the generated id gives insertion order, which is oldest first when ids
		// increase.
		return find("from WytUserSMS s where s.receiver=? and s.status=? order by s.id", receiver, status);
	}
}
