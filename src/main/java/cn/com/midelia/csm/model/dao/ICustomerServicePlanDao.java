package cn.com.midelia.csm.model.dao;

import cn.com.midelia.csm.model.po.CustomerServicePlan;
import cn.com.midelia.wyt.model.dao.IBaseDao;

import java.util.List;

public interface ICustomerServicePlanDao extends IBaseDao<CustomerServicePlan, Integer> {

	/**
	 * The ids of the plans the user is the customer service of, or holds a card in.
	 */
	List<Integer> getPlanIdsByServiceId(Integer serviceId);
}
