/*
 * Read-only group type service over the type DAO; the DAO sorts both list queries by id.
 */
package cn.com.midelia.wyt.model.group.biz.support;

import cn.com.midelia.wyt.model.group.biz.IWytGroupsTypeBiz;
import cn.com.midelia.wyt.model.group.dao.IWytGroupsTypeDao;
import cn.com.midelia.wyt.model.po.std.WytGroupsType;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytGroupsTypeBiz implements IWytGroupsTypeBiz {

	@Resource
	private IWytGroupsTypeDao wytGroupsTypeDao;

	/**
	 * Groups without a parent type pass a null id.
	 */
	@Override
	@Transactional(readOnly = true)
	public WytGroupsType get(Integer id) {
		// A null id returns null at once and never reaches the DAO's get.
		return id == null ? null : wytGroupsTypeDao.get(id);
	}

	@Override
	@Transactional(readOnly = true)
	public List<WytGroupsType> getParentGroupsType() {
		return wytGroupsTypeDao.getParentGroupsType();
	}

	@Override
	@Transactional(readOnly = true)
	public List<WytGroupsType> getGroupTypeByPId(Integer parentId) {
		// Exact parent match: 0 gives the top-level types stored with parent 0, not those with a
		// null parent.
		return wytGroupsTypeDao.getGroupTypeByPId(parentId);
	}
}
