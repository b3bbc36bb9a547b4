/*
 * Lists all role levels for the business layer. The class is transactional, and its one method
 * narrows that to a read-only transaction around the DAO's select.
 */
package cn.com.midelia.wyt.model.user.biz.support;

import cn.com.midelia.wyt.model.po.std.WytRoleLevel;
import cn.com.midelia.wyt.model.user.biz.IRoleLevelMngBiz;
import cn.com.midelia.wyt.model.user.dao.IWytRoleLevelDao;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class RoleLevelMngBiz implements IRoleLevelMngBiz {

	@Resource
	private IWytRoleLevelDao wytRoleLevelDao;

	@Override
	@Transactional(readOnly = true)
	public List<WytRoleLevel> getAllRolelevel() {
		return wytRoleLevelDao.select();
	}
}
