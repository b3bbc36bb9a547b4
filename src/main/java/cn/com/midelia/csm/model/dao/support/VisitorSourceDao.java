/*
 * Implements the visitor-source DAO with Hibernate. The entity class feeds the inherited generic
 * operations, and getByUrl runs an HQL query for the row whose url equals the argument.
 */
package cn.com.midelia.csm.model.dao.support;

import cn.com.midelia.csm.model.dao.IVisitorSourceDao;
import cn.com.midelia.csm.model.po.VisitorSource;
import cn.com.midelia.wyt.model.dao.support.BaseDao;

import org.springframework.stereotype.Repository;

@Repository
public class VisitorSourceDao extends BaseDao<VisitorSource, Integer> implements
		IVisitorSourceDao
{

	@Override
	protected Class<VisitorSource> getEntityClass()
	{
		return VisitorSource.class;
	}
	
	public VisitorSource getByUrl(final String url)
	{
		// The url is bound as the single positional parameter rather than joined into the query
		// text.
		return (VisitorSource) commonDao.uniqueResult("from VisitorSource where url=?",
				new Object[]{url});
	}
}
