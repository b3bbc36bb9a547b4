/*
 * Base type for a customer service member known by user id; subclasses supply a per-plan display
 * name, and getCard reads this member's card for a plan from the cluster cache.
 */
package cn.com.midelia.im.cluster.cache.csm;

import java.io.Serializable;

public abstract class AbstractCustomerServiceInfo implements Serializable {

	private static final long serialVersionUID = 676720638402138958L;

	protected Integer userId;

	public AbstractCustomerServiceInfo(Integer id) {
		this.userId = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public abstract String getDisplayName(Integer planId);

	public CustomerServiceCardInfo getCard(Integer planId) {
		return CustomerServiceSystem.getInstance().getCardById(planId, userId);
	}

}
