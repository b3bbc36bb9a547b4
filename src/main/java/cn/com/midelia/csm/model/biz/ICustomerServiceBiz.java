package cn.com.midelia.csm.model.biz;

import cn.com.midelia.csm.model.po.CustomerService;

/**
 * 客服人员
 */
public interface ICustomerServiceBiz {

	/**
	 * The customer service record of the user; null when the user is no customer service.
	 */
	CustomerService getCustomerService(Integer userId);
}
