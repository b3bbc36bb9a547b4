package cn.com.midelia.csm.model.dao;

import cn.com.midelia.csm.model.po.VisitorLocusSearchEngine;
import cn.com.midelia.wyt.model.dao.IBaseDao;

public interface IVisitorLocusSearchEngineDao extends IBaseDao<VisitorLocusSearchEngine, Integer> {

	/**
	 * The first search engine of that name, or null.
	 */
	VisitorLocusSearchEngine getByName(String name);
}
