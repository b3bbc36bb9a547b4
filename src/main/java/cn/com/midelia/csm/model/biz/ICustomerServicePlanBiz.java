package cn.com.midelia.csm.model.biz;

import java.util.List;

/**
 * 客服方案
 */
public interface ICustomerServicePlanBiz {

	/**
	 * The ids of the plans the customer service serves: those it is the plan's customer service of
	 * and those it has a card in.
	 */
	List<Integer> getCustomerServicePlanIDListByCustomerServiceID(Integer customerServiceId);
}
