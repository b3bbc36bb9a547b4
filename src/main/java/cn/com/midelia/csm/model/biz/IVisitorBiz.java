package cn.com.midelia.csm.model.biz;

import cn.com.midelia.csm.model.po.Visitor;

/**
 * 访客
 */
public interface IVisitorBiz {

	/**
	 * The visitor of that guid, or null.
	 */
	Visitor getVisitorByGuid(String guid);

	/**
	 * Inserts a new visitor, updates a known one.
	 */
	void saveOrUpdate(Visitor visitor);
}
