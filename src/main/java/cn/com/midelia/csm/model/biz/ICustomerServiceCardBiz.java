package cn.com.midelia.csm.model.biz;

import cn.com.midelia.csm.model.po.CustomerServiceCard;

/**
 * 客服在客服方案中的名片
 */
public interface ICustomerServiceCardBiz {

	/**
	 * The card of the customer service in the plan, or null.
	 */
	CustomerServiceCard getCard(Integer serviceId, Integer planId);
}
