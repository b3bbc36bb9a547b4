/*
 * Hibernate DAO for customer service records that finds one by the id of its linked user.
 */
package cn.com.midelia.csm.model.dao.support;

import cn.com.midelia.csm.model.dao.ICustomerServiceDao;
import cn.com.midelia.csm.model.po.CustomerService;
import cn.com.midelia.wyt.model.dao.support.BaseDao;

import org.springframework.stereotype.Repository;

@Repository
public class CustomerServiceDao extends BaseDao<CustomerService, Integer> implements ICustomerServiceDao {

	@Override
	protected Class<CustomerService> getEntityClass() {
		return CustomerService.class;
	}

	@Override
	public CustomerService getByUserId(Integer userId) {
		// The path "user.id" filters on the associated user's id.
		return findUniqueByProperty("user.id", userId);
	}
}
