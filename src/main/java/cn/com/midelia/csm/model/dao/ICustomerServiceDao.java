package cn.com.midelia.csm.model.dao;

import cn.com.midelia.csm.model.po.CustomerService;
import cn.com.midelia.wyt.model.dao.IBaseDao;

public interface ICustomerServiceDao extends IBaseDao<CustomerService, Integer> {

	/**
	 * The customer service record of the user, or null.
	 */
	CustomerService getByUserId(Integer userId);
}
