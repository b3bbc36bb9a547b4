/*
 * Hibernate DAO for visitors whose only query of its own finds a visitor by its guid property
 * through BaseDao's unique lookup.
 */
package cn.com.midelia.csm.model.dao.support;

import cn.com.midelia.csm.model.dao.IVisitorDao;
import cn.com.midelia.csm.model.po.Visitor;
import cn.com.midelia.wyt.model.dao.support.BaseDao;

import org.springframework.stereotype.Repository;

@Repository
public class VisitorDao extends BaseDao<Visitor, Integer> implements IVisitorDao {

	@Override
	protected Class<Visitor> getEntityClass() {
		return Visitor.class;
	}

	@Override
	public Visitor getByGuid(String guid) {
		return findUniqueByProperty("guid", guid);
	}
}
