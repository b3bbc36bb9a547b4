/*
 * Single access point to two Hazelcast cluster maps: plans keyed by plan id, and member cards
 * keyed by the string plan id, hyphen, member id. init bulk-loads both maps, and the other methods
 * read, replace or delete single entries. changePlanInfo and refreshCache both fetch a plan and
 * put it back, changePlanInfo after editing it and refreshCache through the plan's refresh.
 */
package cn.com.midelia.im.cluster.cache.csm;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

import java.util.List;

public class CustomerServiceSystem {

	private CustomerServiceSystem() {
		plans = Hazelcast.getMap(CLUSTER_CSM_PLANS_KEY);
		cards = Hazelcast.getMap(CLUSTER_CSM_CARDS_KEY);
	}

	/**
	 * 单例Holder
	 */
	private static class CustomerServiceSystemHolder {
		static CustomerServiceSystem customerServiceSystem = new CustomerServiceSystem();
	}

	public static CustomerServiceSystem getInstance() {
		return CustomerServiceSystemHolder.customerServiceSystem;
	}

	public static final String CLUSTER_CSM_PLANS_KEY = "cluster-csm-plans";

	public static final String CLUSTER_CSM_CARDS_KEY = "cluster-csm-cards";

	public static final String CARD_SPLIT_KEY = "-";

	/**
	 * Field initializers run before the constructor body, so these nulls do not overwrite the maps
	 * the constructor fetches.
	 */
	private IMap<String, CustomerServiceCardInfo> cards = null;

	private IMap<Integer, CustomerServicePlanInfo> plans = null;

	/** 初始化客服数据到集群 **/
	public void init(List<CustomerServicePlanInfo> plans,
			List<CustomerServiceCardInfo> cards) {
		// A null list leaves that map untouched, while an empty list clears it; clearing before
		// loading drops entries absent from the new list.
		if (plans != null) {
			this.plans.clear();
			for (CustomerServicePlanInfo plan : plans) {
				this.plans.put(plan.getId(), plan);
			}
		}
		if (cards != null) {
			this.cards.clear();
			for (CustomerServiceCardInfo card : cards) {
				this.cards.put(card.getId(), card);
			}
		}
	}

	/**
	 * 增加客服计划
	 * 
	 * @param plan
	 */
	public void addCustomerServicePlan(CustomerServicePlanInfo plan) {
		this.plans.put(plan.getId(), plan);
	}

	/**
	 * 移除客服计划
	 * 
	 * @param planId
	 */
	public void removeCustomerServicePlan(Integer planId) {
		if (this.plans.containsKey(planId))
			this.plans.remove(planId);
	}

	/**
	 * 移除客服计划
	 * 
	 * @param planInfo
	 */
	public void removeCustomerServicePlan(CustomerServicePlanInfo planInfo) {
		this.removeCustomerServicePlan(planInfo.getId());
	}

	/**
	 * 更新客服计划的缓存数据
	 * 
	 * @param planId
	 */
	public void refreshCache(Integer planId) {
		if (this.plans.containsKey(planId))
			this.plans.get(planId).refresh();
	}

	/**
	 * 更新客服计划的缓存数据
	 * 
	 * @param planInfo
	 */
	public void refreshCache(CustomerServicePlanInfo planInfo) {
		this.refreshCache(planInfo.getId());
	}

	/**
	 * 改变客服计划信息
	 * 
	 * @param planId
	 *            要改变的服务计划id
	 * @param pname
	 *            新的计划名称
	 * @param ptel
	 *            新的计划电话
	 */
	public void changePlanInfo(Integer planId, String pname, String ptel) {
		// planId must name a stored plan, or get returns null and the next line throws
		// NullPointerException; the put writes the edited plan back to the map.
		CustomerServicePlanInfo plan = this.plans.get(planId);
		plan.changePlanInfo(pname, ptel);
		this.plans.put(planId, plan);
	}

	/**
	 * 根据客服计划id获取客服计划
	 * 
	 * @param planId
	 * @return
	 */
	public CustomerServicePlanInfo getByID(Integer planId) {
		return this.plans.get(planId);
	}

	/**
	 * 获取指定客服的卡片内容
	 * 
	 * @param planId
	 *            客服计划ID
	 * @param serviceId
	 *            客服的用户id
	 * @return 返回给定客服的卡片
	 */
	public CustomerServiceCardInfo getCardById(Integer planId,
			Integer serviceId) {
		return this.cards.get(planId + CARD_SPLIT_KEY + serviceId);
	}

	/**
	 * 添加卡片到集群
	 * 
	 * @param card
	 */
	public void put(CustomerServiceCardInfo card) {
		this.cards.put(card.getId(), card);
	}

	/**
	 * 从集群删除客服卡片
	 * 
	 * @param planId
	 * @param serviceId
	 */
	public void deleteCard(Integer planId, Integer serviceId) {
		this.cards.remove(planId + CARD_SPLIT_KEY + serviceId);
	}
}
