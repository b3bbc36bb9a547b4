/*
 * Describes a corporation's customer service plan: name and phone, a manager, its groups, and a
 * flat list of member user ids. checkServices rebuilds that flat list from the groups without
 * duplicates and bumps version, so readers can tell the list changed. Edits here only change this
 * object; refresh hands it to the cluster singleton, which stores it in the plan map under its id.
 */
package cn.com.midelia.im.cluster.cache.csm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CustomerServicePlanInfo implements Serializable {

	private static final long serialVersionUID = -4601000181341833936L;

	private Integer id;
	private Integer corpId;
	private String name = "";
	private String tel = "";
	private AbstractCustomerServiceInfo manager;
	private List<CustomerServiceGroupInfo> groups = new ArrayList<CustomerServiceGroupInfo>();
	/**
	 * User ids only, not member objects; addCustomerServiceInfo keeps each id once, but the
	 * constructor copies ids as given.
	 */
	private List<Integer> services = new ArrayList<Integer>();

	/**
	 * Starts at 0 and is changed only by checkServices.
	 */
	private int version;

	public CustomerServicePlanInfo(Integer corpId, Integer id, String name,
			String tel, AbstractCustomerServiceInfo manager,
			List<CustomerServiceGroupInfo> groups,
			List<AbstractCustomerServiceInfo> services) {
		this.corpId = corpId;
		this.id = id;
		this.name = name;
		this.tel = tel;
		this.manager = manager;
		if (groups != null) {
			for (CustomerServiceGroupInfo g : groups) {
				this.groups.add(g);
			}
		}
		if (services != null) {
			for (AbstractCustomerServiceInfo s : services) {
				this.services.add(s.getUserId());
			}
		}
	}

	public List<CustomerServiceGroupInfo> getGroups() {
		return groups;
	}

	public List<Integer> getCustomerServices() {
		return services;
	}

	public AbstractCustomerServiceInfo getManager() {
		return manager;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getCorpId() {
		return corpId;
	}

	public String getTel() {
		return tel;
	}

	public void refresh() {
		CustomerServiceSystem.getInstance().addCustomerServicePlan(this);
	}

	public void addCustomerServiceGroup(CustomerServiceGroupInfo group) {
		this.groups.add(group);
	}

	public void deleteCustomerServiceGroup(Integer groupId) {
		CustomerServiceGroupInfo group = this
				.getCustomerServiceGroupInfo(groupId);
		if (group != null)
			this.groups.remove(group);
	}

	public void changePlanInfo(String pname, String ptel) {
		// Blank input, meaning null, empty or whitespace only, keeps the current value, so neither
		// field can be cleared through this method.
		if (StringUtils.isNotBlank(pname) && !pname.equals(this.name)) {
			this.name = pname;
		}
		if (StringUtils.isNotBlank(ptel) && !ptel.equals(this.tel)) {
			this.tel = ptel;
		}
	}

	public void changeManager(AbstractCustomerServiceInfo sinfo) {
		this.manager = sinfo;
	}

	public CustomerServiceGroupInfo getCustomerServiceGroupInfo(Integer gid) {
		for (int i = 0; i < this.groups.size(); i++) {
			// Compares by group id; a null gid matches nothing and the method returns null.
			if (groups.get(i).getId().equals(gid))
				return groups.get(i);
		}
		return null;
	}

	public int getVersion() {
		return this.version;
	}

	public void addCustomerServiceInfo(Integer userId) {
		// 判断是否存在
		for (int i = 0; i < this.services.size(); i++) {
			if (this.services.get(i).equals(userId))
				return;
		}
		this.services.add(userId);
	}

	public void checkServices() {
		this.services.clear();
		for (int i = 0; i < this.groups.size(); i++) {
			List<AbstractCustomerServiceInfo> list = groups.get(i)
					.getCustomerServices();
			for (int j = 0; j < list.size(); j++) {
				// Example: groups holding users 5, 7 and 7, 9 yield services 5, 7, 9, with the
				// second 7 skipped.
				this.addCustomerServiceInfo(list.get(j).getUserId());
			}
		}
		this.version++;
	}
}
