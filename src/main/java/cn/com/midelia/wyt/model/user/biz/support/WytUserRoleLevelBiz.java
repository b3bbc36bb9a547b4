/*
 * Reads a user's role levels inside a read-only class transaction. The single-role lookup takes
 * the first row of the DAO's list. getUserRoleLevels also loads each row's role and level so they
 * stay usable after the session ends.
 */
package cn.com.midelia.wyt.model.user.biz.support;

import cn.com.midelia.wyt.model.po.std.WytUserRoleLevel;
import cn.com.midelia.wyt.model.user.biz.IWytUserRoleLevelBiz;
import cn.com.midelia.wyt.model.user.dao.IWytUserRoleLevelDao;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
@Service
public class WytUserRoleLevelBiz implements IWytUserRoleLevelBiz {

	@Resource
	private IWytUserRoleLevelDao wytUserRoleLevelDao;

	@Override
	public WytUserRoleLevel getUserRoleLevel(Integer userId) {
		List<WytUserRoleLevel> levels = wytUserRoleLevelDao.getByUserId(userId);
		// An empty list gives null; otherwise the DAO's first row is returned, with nothing
		// initialized.
		return levels.isEmpty() ? null : levels.get(0);
	}

	@Override
	public WytUserRoleLevel getUserRoleLevel(Integer userId, Integer roleId) {
		return wytUserRoleLevelDao.getByUserIdRoleId(userId, roleId);
	}

	@Override
	public List<WytUserRoleLevel> getUserRoleLevels(Integer userId) {
		List<WytUserRoleLevel> levels = wytUserRoleLevelDao.getByUserId(userId);
		// the callers read the role and level after the session closes
		for (WytUserRoleLevel l : levels) {
			Hibernate.initialize(l.getId().getRole());
			Hibernate.initialize(l.getLevel());
		}
		return levels;
	}
}
