package cn.com.midelia.csm.model.dao;

import cn.com.midelia.csm.model.po.VisitorLocusKeyword;
import cn.com.midelia.wyt.model.dao.IBaseDao;

public interface IVisitorLocusKeywordDao extends IBaseDao<VisitorLocusKeyword, Integer> {

	/**
	 * The first record of that keyword, or null.
	 */
	VisitorLocusKeyword getByKeyword(String keyword);
}
