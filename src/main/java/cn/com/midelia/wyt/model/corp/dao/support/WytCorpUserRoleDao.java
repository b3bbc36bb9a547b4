/*
 * Gives BaseDao's CRUD to the user–role link rows keyed by WytCorpUserRoleId, and lists the links
 * of one user.
 */
package cn.com.midelia.wyt.model.corp.dao.support;

import cn.com.midelia.wyt.model.corp.dao.IWytCorpUserRoleDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytCorpUserRole;
import cn.com.midelia.wyt.model.po.std.WytCorpUserRoleId;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytCorpUserRoleDao extends BaseDao<WytCorpUserRole, WytCorpUserRoleId> implements
		IWytCorpUserRoleDao {

	@Override
	protected Class<WytCorpUserRole> getEntityClass() {
		return WytCorpUserRole.class;
	}

	@Override
	public List<WytCorpUserRole> getByUserId(Integer userId) {
		// The fetch join loads each link's role in the same query, so calling getWytCorpRole on a
		// row needs no further select.
		return getCommonDao().find("from WytCorpUserRole ur left join fetch ur.wytCorpRole where ur.id.userId=?", userId);
	}
}
