/*
 * Spring service that returns the card a customer service holds in one plan, passing both ids to
 * the DAO's criteria query inside a read-only transaction. Other operations come from BaseBiz over
 * the same DAO that getBaseDao returns.
 */
package cn.com.midelia.csm.model.biz.support;

import cn.com.midelia.csm.model.biz.ICustomerServiceCardBiz;
import cn.com.midelia.csm.model.dao.ICustomerServiceCardDao;
import cn.com.midelia.csm.model.po.CustomerServiceCard;
import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class CustomerServiceCardBiz extends BaseBiz<CustomerServiceCard, Integer> implements ICustomerServiceCardBiz {

	@Resource
	private ICustomerServiceCardDao customerServiceCardDao;

	@Override
	public IBaseDao<CustomerServiceCard, Integer> getBaseDao() {
		return customerServiceCardDao;
	}

	/**
	 * readOnly here replaces the class-wide read-write transaction setting for this lookup.
	 */
	@Override
	@Transactional(readOnly = true)
	public CustomerServiceCard getCard(Integer serviceId, Integer planId) {
		return customerServiceCardDao.getCard(serviceId, planId);
	}
}
