/*
 * Declares the visitor-source data access contract and adds a lookup of a single record by its
 * URL.
 */
package cn.com.midelia.csm.model.dao;

import cn.com.midelia.csm.model.po.VisitorSource;
import cn.com.midelia.wyt.model.dao.IBaseDao;

public interface IVisitorSourceDao extends IBaseDao<VisitorSource, Integer>
{
	public VisitorSource getByUrl(final String url);
}
