package cn.com.midelia.csm.model.dao;

import cn.com.midelia.csm.model.po.Visitor;
import cn.com.midelia.wyt.model.dao.IBaseDao;

public interface IVisitorDao extends IBaseDao<Visitor, Integer> {

	/**
	 * The visitor of that guid, or null.
	 */
	Visitor getByGuid(String guid);
}
