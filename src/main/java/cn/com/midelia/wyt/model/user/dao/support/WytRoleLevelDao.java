/*
 * Spring repository for WytRoleLevel on BaseDao with an Integer key, adding a listing that loads
 * each level's role.
 */
package cn.com.midelia.wyt.model.user.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytRoleLevel;
import cn.com.midelia.wyt.model.user.dao.IWytRoleLevelDao;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytRoleLevelDao extends BaseDao<WytRoleLevel, Integer> implements IWytRoleLevelDao {

	@Override
	protected Class<WytRoleLevel> getEntityClass() {
		return WytRoleLevel.class;
	}

	@Override
	public List<WytRoleLevel> select() {
		// Overrides the plain listing: left join fetch loads each level's role in the same query,
		// keeps levels that have no role, and orders by id.
		return find("select l from WytRoleLevel l left join fetch l.role order by l.id");
	}
}
