package cn.com.midelia.csm.model.biz;

import cn.com.midelia.csm.model.po.VisitorLocusSearchEngine;

/**
 * 访客来源搜索引擎
 */
public interface IVisitorLocuSearchEngineBiz {

	/**
	 * The search engine of that name; a new name is added.
	 */
	VisitorLocusSearchEngine checkVisitorLocuSearchEngine(String name);
}
