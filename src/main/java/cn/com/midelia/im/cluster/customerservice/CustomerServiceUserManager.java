/*
 * Keeps customer service users in one Hazelcast map keyed by user id, behind a lazily created
 * single instance; add, delete and get each act on one entry.
 */
package cn.com.midelia.im.cluster.customerservice;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

public class CustomerServiceUserManager {

	private static CustomerServiceUserManager customerServiceUserManager;

	private IMap<Integer, CustomerServiceUser> userMap = null;

	private CustomerServiceUserManager() {
		this.userMap = Hazelcast.getMap("CustomerServiceUserCache_Cluster");
	}

	public static CustomerServiceUserManager getInstance() {
		// The first check skips locking once the instance exists; the second, inside the lock,
		// stops two threads that both saw null from each creating one.
		if (customerServiceUserManager == null) {
			synchronized (CustomerServiceUserManager.class) {
				if (customerServiceUserManager == null) {
					customerServiceUserManager = new CustomerServiceUserManager();
				}
			}
		}
		return customerServiceUserManager;
	}

	/**
	 * 添加一个客服用户对象
	 * 
	 * @param user
	 */
	public void addCustomerServiceUser(CustomerServiceUser user) {
		this.userMap.put(user.getId(), user);
	}

	/**
	 * 删除一个客服用户对象
	 * 
	 * @param id
	 */
	public void deleteCustomerServiceUser(Integer id) {
		this.userMap.remove(id);
	}

	/**
	 * 根据用户id获取客服用户对象
	 * 
	 * @param id
	 * @return
	 */
	public CustomerServiceUser getCustomerServiceUser(Integer id) {
		return this.userMap.get(id);
	}
}
