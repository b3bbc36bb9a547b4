/*
 * Gives the business layer the user's latest logged login, read-only, straight from the log DAO's
 * getLastLogin query.
 */
package cn.com.midelia.wyt.model.user.biz.support;

import cn.com.midelia.wyt.model.po.std.WytUserLog;
import cn.com.midelia.wyt.model.user.biz.IWytUserLogBiz;
import cn.com.midelia.wyt.model.user.dao.IWytUserLogDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytUserLogBiz implements IWytUserLogBiz {

	@Resource
	private IWytUserLogDao wytUserLogDao;

	@Override
	@Transactional(readOnly = true)
	public WytUserLog getLastLoginInfo(Integer userId) {
		return wytUserLogDao.getLastLogin(userId);
	}
}
