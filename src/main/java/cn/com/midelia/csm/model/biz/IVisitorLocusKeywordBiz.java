package cn.com.midelia.csm.model.biz;

import cn.com.midelia.csm.model.po.VisitorLocusKeyword;

/**
 * 访客来源搜索关键词
 */
public interface IVisitorLocusKeywordBiz {

	/**
	 * The record of that keyword; a new keyword is added.
	 */
	VisitorLocusKeyword checkKeyword(String keyword);
}
