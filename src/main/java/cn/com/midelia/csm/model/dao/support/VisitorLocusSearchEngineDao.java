/*
 * Hibernate DAO for search engines that finds a record by its exact name.
 */
package cn.com.midelia.csm.model.dao.support;

import cn.com.midelia.csm.model.dao.IVisitorLocusSearchEngineDao;
import cn.com.midelia.csm.model.po.VisitorLocusSearchEngine;
import cn.com.midelia.wyt.model.dao.support.BaseDao;

import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class VisitorLocusSearchEngineDao extends BaseDao<VisitorLocusSearchEngine, Integer> implements IVisitorLocusSearchEngineDao {

	@Override
	protected Class<VisitorLocusSearchEngine> getEntityClass() {
		return VisitorLocusSearchEngine.class;
	}

	@Override
	public VisitorLocusSearchEngine getByName(String name) {
		// Limiting to one row lets uniqueResult return the first match, or null, even when several
		// rows share the name.
		return (VisitorLocusSearchEngine) createCriteria(Restrictions.eq("name", name)).setMaxResults(1)
				.uniqueResult();
	}
}
