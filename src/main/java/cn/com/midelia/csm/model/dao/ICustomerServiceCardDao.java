package cn.com.midelia.csm.model.dao;

import cn.com.midelia.csm.model.po.CustomerServiceCard;
import cn.com.midelia.wyt.model.dao.IBaseDao;

public interface ICustomerServiceCardDao extends IBaseDao<CustomerServiceCard, Integer> {

	/**
	 * The card of the customer service in the plan, or null.
	 */
	CustomerServiceCard getCard(Integer serviceId, Integer planId);
}
