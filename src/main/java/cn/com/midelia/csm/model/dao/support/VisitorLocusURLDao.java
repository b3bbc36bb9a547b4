/*
 * Hibernate DAO for visited pages that finds a record by its url and title together.
 */
package cn.com.midelia.csm.model.dao.support;

import cn.com.midelia.csm.model.dao.IVisitorLocusURLDao;
import cn.com.midelia.csm.model.po.VisitorLocusURL;
import cn.com.midelia.wyt.model.dao.support.BaseDao;

import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class VisitorLocusURLDao extends BaseDao<VisitorLocusURL, Integer> implements IVisitorLocusURLDao {

	@Override
	protected Class<VisitorLocusURL> getEntityClass() {
		return VisitorLocusURL.class;
	}

	@Override
	public VisitorLocusURL getByUrlAndTitle(String url, String title) {
		// Both restrictions must hold, and setMaxResults(1) makes uniqueResult return the first
		// match, or null, even when duplicate pairs exist.
		return (VisitorLocusURL) createCriteria(Restrictions.eq("url", url), Restrictions.eq("title", title))
				.setMaxResults(1).uniqueResult();
	}
}
