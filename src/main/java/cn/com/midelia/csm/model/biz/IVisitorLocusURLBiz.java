package cn.com.midelia.csm.model.biz;

import cn.com.midelia.csm.model.po.VisitorLocusURL;

/**
 * 访客访问的页面
 */
public interface IVisitorLocusURLBiz {

	/**
	 * The page of that url and title; a new pair is added.
	 */
	VisitorLocusURL checkUrlAndTitle(String url, String title);
}
