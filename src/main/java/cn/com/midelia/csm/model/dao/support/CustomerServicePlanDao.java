/*
 * Hibernate DAO for customer service plans, including an HQL query for the plans a customer
 * service is tied to.
 */
package cn.com.midelia.csm.model.dao.support;

import cn.com.midelia.csm.model.dao.ICustomerServicePlanDao;
import cn.com.midelia.csm.model.po.CustomerServicePlan;
import cn.com.midelia.wyt.model.dao.support.BaseDao;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class CustomerServicePlanDao extends BaseDao<CustomerServicePlan, Integer> implements ICustomerServicePlanDao {

	@Override
	protected Class<CustomerServicePlan> getEntityClass() {
		return CustomerServicePlan.class;
	}

	@Override
	public List<Integer> getPlanIdsByServiceId(Integer serviceId) {
		// Positional parameters: the same id fills both question marks, one for direct ownership
		// and one inside the card subquery, and results come ordered by plan id.
		return find("select p.id from CustomerServicePlan p where p.service.id=? or p.id in "
				+ "(select c.plan.id from CustomerServiceCard c where c.service.id=?) order by p.id",
				serviceId, serviceId);
	}
}
