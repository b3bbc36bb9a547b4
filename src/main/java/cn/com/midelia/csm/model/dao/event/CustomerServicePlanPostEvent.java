/*
 * Keeps the cluster-wide CustomerServiceSystem cache in step with persisted customer service plans
 * by reacting to Hibernate post-commit callbacks. An insert builds a cache entry from the new plan
 * and its assigned service user, and a delete removes the entry by plan id.
 */
package cn.com.midelia.csm.model.dao.event;

import cn.com.midelia.csm.model.po.CustomerServicePlan;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.cache.csm.CustomerServiceInfo;
import cn.com.midelia.im.cluster.cache.csm.CustomerServicePlanInfo;
import cn.com.midelia.im.cluster.cache.csm.CustomerServiceSystem;
import cn.com.midelia.wyt.model.dao.event.FocuEntityPostEvent;

import org.hibernate.event.PostDeleteEvent;
import org.hibernate.event.PostInsertEvent;
import org.hibernate.event.PostUpdateEvent;
import org.springframework.stereotype.Component;

@Component
public class CustomerServicePlanPostEvent extends FocuEntityPostEvent<CustomerServicePlan>
{

	private static final long serialVersionUID = -1773667028469340208L;

	/**
	 * Tells the generic base listener which entity type these callbacks receive.
	 */
	protected Class<CustomerServicePlan> getClassType()
	{
		return CustomerServicePlan.class;
	}

	protected void onPostDelete(PostDeleteEvent event, CustomerServicePlan t)
	{
		CustomerServiceSystem.getInstance().removeCustomerServicePlan(t.getId());
		if (log.isDebugEnabled())
			log.debug("删除客服方案:" + t.getName());
	}

	protected void onPostInsert(PostInsertEvent event, CustomerServicePlan t)
	{
		CustomerServiceSystem customerServiceSystem = CustomerServiceSystem.getInstance();
		// Precondition: the plan has a service, and that user is present in the
		// CorpUserInfoManager cache, since uinfo is dereferenced without a check.
		CorpUserInfo uinfo = CorpUserInfoManager.getInstance().getCorpUser(t.getService().getId());
		// The entry takes the plan's corp id, id, name and tel and wraps the service user's id;
		// the last two constructor arguments stay null.
		customerServiceSystem.addCustomerServicePlan(new CustomerServicePlanInfo(t.getCorpId(),
				t.getId(), t.getName(), t.getTel(), new CustomerServiceInfo(uinfo.getId()), null,
				null));
		if (log.isDebugEnabled())
			log.debug("新增客服方案:" + t.getName());
	}

	protected void onPostUpdate(PostUpdateEvent event, CustomerServicePlan t)
	{
	}
}
