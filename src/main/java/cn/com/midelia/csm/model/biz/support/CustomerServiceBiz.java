/*
 * Spring service that finds the customer service record of a user by delegating to the DAO's
 * user-id lookup inside a read-only transaction. getBaseDao hands the same DAO to BaseBiz for the
 * inherited generic operations.
 */
package cn.com.midelia.csm.model.biz.support;

import cn.com.midelia.csm.model.biz.ICustomerServiceBiz;
import cn.com.midelia.csm.model.dao.ICustomerServiceDao;
import cn.com.midelia.csm.model.po.CustomerService;
import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class CustomerServiceBiz extends BaseBiz<CustomerService, Integer> implements ICustomerServiceBiz {

	@Resource
	private ICustomerServiceDao customerServiceDao;

	@Override
	public IBaseDao<CustomerService, Integer> getBaseDao() {
		return customerServiceDao;
	}

	@Override
	@Transactional(readOnly = true)
	public CustomerService getCustomerService(Integer userId) {
		return customerServiceDao.getByUserId(userId);
	}
}
