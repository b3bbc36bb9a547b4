/*
 * User state service: generic CRUD through BaseBiz on the state DAO, plus a reset that sets every
 * user offline.
 */
package cn.com.midelia.wyt.model.user.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserState;
import cn.com.midelia.wyt.model.user.biz.IWytUserStateBiz;
import cn.com.midelia.wyt.model.user.dao.IWytUserStateDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytUserStateBiz extends BaseBiz<WytUserState, Integer> implements IWytUserStateBiz {

	@Resource
	private IWytUserStateDao wytUserStateDao;

	@Override
	public IBaseDao<WytUserState, Integer> getBaseDao() {
		return wytUserStateDao;
	}

	@Override
	public void iniWytUserState() {
		// A single DAO call resets all rows, inside this class's read-write transaction.
		wytUserStateDao.resetState();
	}
}
