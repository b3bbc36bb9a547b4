/*
 * Role service whose CRUD, getAll included, comes from BaseBiz. The class only supplies the role
 * DAO through getBaseDao, and every inherited call runs inside this class's transaction.
 */
package cn.com.midelia.wyt.model.user.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytRole;
import cn.com.midelia.wyt.model.user.biz.IRoleMngBiz;
import cn.com.midelia.wyt.model.user.dao.IWytRoleDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class RoleMngBiz extends BaseBiz<WytRole, Integer> implements IRoleMngBiz {

	@Resource
	private IWytRoleDao wytRoleDao;

	@Override
	public IBaseDao<WytRole, Integer> getBaseDao() {
		return wytRoleDao;
	}
}
