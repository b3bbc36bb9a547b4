/*
 * Spring service that turns a search engine name into its stored record, creating the record the
 * first time the name is seen, so callers reuse an existing row for a name. It runs in the class's
 * read-write transaction because it may insert.
 */
package cn.com.midelia.csm.model.biz.support;

import cn.com.midelia.csm.model.biz.IVisitorLocuSearchEngineBiz;
import cn.com.midelia.csm.model.dao.IVisitorLocusSearchEngineDao;
import cn.com.midelia.csm.model.po.VisitorLocusSearchEngine;
import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class VisitorLocuSearchEngineBiz extends BaseBiz<VisitorLocusSearchEngine, Integer> implements IVisitorLocuSearchEngineBiz {

	@Resource
	private IVisitorLocusSearchEngineDao visitorLocusSearchEngineDao;

	@Override
	public IBaseDao<VisitorLocusSearchEngine, Integer> getBaseDao() {
		return visitorLocusSearchEngineDao;
	}

	@Override
	public VisitorLocusSearchEngine checkVisitorLocuSearchEngine(String name) {
		// Example: the first call with a new name finds nothing and inserts it, and the next call
		// with that name returns the inserted row.
		VisitorLocusSearchEngine searchEngine = visitorLocusSearchEngineDao.getByName(name);
		if (searchEngine == null) {
			searchEngine = new VisitorLocusSearchEngine();
			searchEngine.setName(name);
			visitorLocusSearchEngineDao.insert(searchEngine);
		}
		return searchEngine;
	}
}
