/*
 * Hibernate DAO for group types with two list queries, both ordered by id.
 */
package cn.com.midelia.wyt.model.group.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.group.dao.IWytGroupsTypeDao;
import cn.com.midelia.wyt.model.po.std.WytGroupsType;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytGroupsTypeDao extends BaseDao<WytGroupsType, Integer> implements IWytGroupsTypeDao {

	@Override
	protected Class<WytGroupsType> getEntityClass() {
		return WytGroupsType.class;
	}

	@Override
	public List<WytGroupsType> getParentGroupsType() {
		// Parent null and parent 0 both mark a top-level type.
		return find("from WytGroupsType where parentId is null or parentId=0 order by id");
	}

	@Override
	public List<WytGroupsType> getGroupTypeByPId(Integer parentId) {
		// Exact match, so 0 finds only the types stored with parent 0.
		return find("from WytGroupsType where parentId=? order by id", parentId);
	}
}
