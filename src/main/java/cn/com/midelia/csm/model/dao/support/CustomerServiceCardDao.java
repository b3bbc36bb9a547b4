/*
 * Hibernate DAO for customer service cards; getEntityClass tells BaseDao which entity its criteria
 * and generic queries target.
 */
package cn.com.midelia.csm.model.dao.support;

import cn.com.midelia.csm.model.dao.ICustomerServiceCardDao;
import cn.com.midelia.csm.model.po.CustomerServiceCard;
import cn.com.midelia.wyt.model.dao.support.BaseDao;

import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class CustomerServiceCardDao extends BaseDao<CustomerServiceCard, Integer> implements ICustomerServiceCardDao {

	@Override
	protected Class<CustomerServiceCard> getEntityClass() {
		return CustomerServiceCard.class;
	}

	@Override
	public CustomerServiceCard getCard(Integer serviceId, Integer planId) {
		// Matches on both the service and plan association ids; uniqueResult gives null when no
		// row matches and throws when more than one card matches.
		return (CustomerServiceCard) createCriteria(Restrictions.eq("service.id", serviceId),
				Restrictions.eq("plan.id", planId)).uniqueResult();
	}
}
