package cn.com.midelia.csm.model.dao;

import cn.com.midelia.csm.model.po.VisitorLocusURL;
import cn.com.midelia.wyt.model.dao.IBaseDao;

public interface IVisitorLocusURLDao extends IBaseDao<VisitorLocusURL, Integer> {

	/**
	 * The first page of that url and title, or null.
	 */
	VisitorLocusURL getByUrlAndTitle(String url, String title);
}
