/*
 * Spring repository that exposes BaseDao's generic operations for WytRole with an Integer key;
 * getEntityClass supplies the entity class the base class needs.
 */
package cn.com.midelia.wyt.model.user.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytRole;
import cn.com.midelia.wyt.model.user.dao.IWytRoleDao;

import org.springframework.stereotype.Repository;

@Repository
public class WytRoleDao extends BaseDao<WytRole, Integer> implements IWytRoleDao {

	@Override
	protected Class<WytRole> getEntityClass() {
		return WytRole.class;
	}
}
