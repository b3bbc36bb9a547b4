/*
 * Spring service listing the plan ids a customer service works in. The DAO query unites the plans
 * it owns directly with the plans it holds a card in, sorted by id, within a read-only
 * transaction.
 */
package cn.com.midelia.csm.model.biz.support;

import cn.com.midelia.csm.model.biz.ICustomerServicePlanBiz;
import cn.com.midelia.csm.model.dao.ICustomerServicePlanDao;
import cn.com.midelia.csm.model.po.CustomerServicePlan;
import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class CustomerServicePlanBiz extends BaseBiz<CustomerServicePlan, Integer> implements ICustomerServicePlanBiz {

	@Resource
	private ICustomerServicePlanDao customerServicePlanDao;

	@Override
	public IBaseDao<CustomerServicePlan, Integer> getBaseDao() {
		return customerServicePlanDao;
	}

	@Override
	@Transactional(readOnly = true)
	public List<Integer> getCustomerServicePlanIDListByCustomerServiceID(Integer customerServiceId) {
		// The single id is passed through, and the DAO binds it to both query parameters. A plan
		// that matches both ways still appears once.
		return customerServicePlanDao.getPlanIdsByServiceId(customerServiceId);
	}
}
