/*
 * Models one named, positioned and showable group of members inside a plan. Adding, removing and
 * looking up members all go through the linear search in getCustomerServiceInfo, which compares
 * user ids, so addCustomerService keeps at most one entry per id. Nothing in this class writes to
 * the cluster maps.
 */
package cn.com.midelia.im.cluster.cache.csm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerServiceGroupInfo implements Serializable {

	private static final long serialVersionUID = 3210511829085490117L;
	private Integer id;

	private String name;

	private Integer pos = 0;

	private List<AbstractCustomerServiceInfo> customerServices = new ArrayList<AbstractCustomerServiceInfo>();

	private boolean visible = true;

	public CustomerServiceGroupInfo(Integer id, String name, Integer pos,
			Boolean visible, List<AbstractCustomerServiceInfo> customerServices) {
		this.id = id;
		this.name = name;
		this.pos = pos;
		this.visible = visible;
		// A null list leaves the group empty; entries are copied into the group's own list, so
		// later changes to the caller's list do not reach it.
		if (customerServices != null) {
			for (AbstractCustomerServiceInfo customerService : customerServices) {
				this.customerServices.add(customerService);
			}
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public List<AbstractCustomerServiceInfo> getCustomerServices() {
		return this.customerServices;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getPos() {
		return pos;
	}

	public void addCustomerService(
			AbstractCustomerServiceInfo customerServiceInfo) {
		if (customerServiceInfo != null) {
			// An entry with the same user id is removed first, so the new object replaces it and
			// moves to the end of the list.
			AbstractCustomerServiceInfo existed = this
					.getCustomerServiceInfo(customerServiceInfo.getUserId());
			if (existed != null)
				this.customerServices.remove(existed);
			this.customerServices.add(customerServiceInfo);
		}

	}

	public void deleteCustomerService(Integer userId) {
		// Null, zero and negative ids return at once without searching.
		if (userId == null || userId <= 0)
			return;
		AbstractCustomerServiceInfo customerServiceInfo = this
				.getCustomerServiceInfo(userId);
		if (customerServiceInfo != null)
			this.customerServices.remove(customerServiceInfo);
	}

	public void changeInfo(String gname, Integer pos, boolean visible) {
		this.name = gname;
		this.pos = pos;
		this.visible = visible;
	}

	/**
	 * 获取指定客服的数据对象
	 * 
	 * @param userId
	 *            要获取的用户id
	 * @return 如果存在返回服务数据对象，如果不存在返回null
	 */
	public AbstractCustomerServiceInfo getCustomerServiceInfo(Integer userId) {
		for (int i = 0; i < customerServices.size(); i++) {
			AbstractCustomerServiceInfo customerServiceInfo = customerServices
					.get(i);
			// Integer.equals(null) is false, so a null userId matches nothing and the method
			// returns null.
			if (customerServiceInfo.getUserId().equals(userId))
				return customerServiceInfo;
		}
		return null;
	}

}
