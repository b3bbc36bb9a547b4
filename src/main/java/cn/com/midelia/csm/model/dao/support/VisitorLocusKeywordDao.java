/*
 * Hibernate DAO for search keywords that finds a keyword record by its exact text.
 */
package cn.com.midelia.csm.model.dao.support;

import cn.com.midelia.csm.model.dao.IVisitorLocusKeywordDao;
import cn.com.midelia.csm.model.po.VisitorLocusKeyword;
import cn.com.midelia.wyt.model.dao.support.BaseDao;

import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class VisitorLocusKeywordDao extends BaseDao<VisitorLocusKeyword, Integer> implements IVisitorLocusKeywordDao {

	@Override
	protected Class<VisitorLocusKeyword> getEntityClass() {
		return VisitorLocusKeyword.class;
	}

	@Override
	public VisitorLocusKeyword getByKeyword(String keyword) {
		// setMaxResults(1) makes uniqueResult return the first matching row, or null, even when
		// several rows share the keyword.
		return (VisitorLocusKeyword) createCriteria(Restrictions.eq("keyword", keyword)).setMaxResults(1)
				.uniqueResult();
	}
}
