/*
 * Caches groups in a cluster-wide Hazelcast map keyed by id. A second map holds, under its single
 * key 1, one object listing the ids of groups whose isSysCustomer() is true. addGroup, deleteGroup
 * and init update that list whenever they store or remove such a group. getInstance creates one
 * instance lazily, and its constructor binds both maps. lock and unLock let callers hold a group
 * id across their own steps.
 */
package cn.com.midelia.im.cluster.cache.group;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

import java.util.List;

/**
 * 群组缓存管理器
 */
public class GroupManager {

	private static GroupManager groupManager;
	
	private static IMap<Integer,Group> groupMap = null;
	
	private static IMap<Integer,CustomerServiceSystemGroup> customerServiceSystemGroupMap = null;
	
	public static GroupManager getInstance(){
		if(groupManager == null){
			synchronized (GroupManager.class) {
				if(groupManager == null){
					groupManager = new GroupManager();
				}
			}
		}
		return groupManager;
	}
	
	private GroupManager(){
		// Maps are looked up by name, so every node that uses these names sees the same entries.
		groupMap = Hazelcast.getMap("GroupCache_Cluster");
		customerServiceSystemGroupMap = Hazelcast.getMap("CustomerServiceSystemGroupCache_Cluster");
	}
	
	public Group getGroup(Integer id) {
		return groupMap.get(id);
	}

	public void addGroup(Group group) {
		// The class monitor orders adds within this JVM only; other nodes are held off by the key
		// lock inside addCustomerServiceSystemGroupId.
		synchronized (GroupManager.class) {
			groupMap.put(group.getId(), group);
			if(group.isSysCustomer()){
				addCustomerServiceSystemGroupId(group.getId());
			}
		}
	}

	public void deleteGroup(Integer id) {
		// Read before removing to learn whether the id list must change too; an unknown id does
		// nothing.
		Group group = groupMap.get(id);
		if(group != null){
			groupMap.remove(id);
			if(group.isSysCustomer()){
				deleteCustomerServiceSystemGroupId(id);
			}
		}
	}

	public void init(List<Group> groups) {
		// The group map is emptied even when groups is null, which then leaves it empty.
		groupMap.clear();
		
		if(groups != null){
			for(Group group : groups){
				groupMap.put(group.getId(), group);
				if(group.isSysCustomer()){
					addCustomerServiceSystemGroupId(group.getId());
				}
			}
		}else{
			return;
		}
	}
	
	public void lock(Integer groupID){
		groupMap.lock(groupID);
	}
	
	public void unLock(Integer groupID){
		groupMap.unlock(groupID);
	}
	
	public void addCustomerServiceSystemGroupId(int groupId){
		// All customer-service group ids sit in one object under key 1. It is read, changed and
		// put back whole, because changing the fetched copy alone does not update the map, and the
		// key stays locked meanwhile so that a change by another thread or node is not lost.
		customerServiceSystemGroupMap.lock(1);
		try{
			CustomerServiceSystemGroup customerServiceSystemGroup = customerServiceSystemGroupMap.get(1);
			if(customerServiceSystemGroup == null){
				customerServiceSystemGroup = new CustomerServiceSystemGroup();
			}
			customerServiceSystemGroup.addGroupId(groupId);
			customerServiceSystemGroupMap.put(1, customerServiceSystemGroup);
		}finally{
			customerServiceSystemGroupMap.unlock(1);
		}
	}
	
	public void deleteCustomerServiceSystemGroupId(int groupId){
		customerServiceSystemGroupMap.lock(1);
		try{
			CustomerServiceSystemGroup customerServiceSystemGroup = customerServiceSystemGroupMap.get(1);
			if(customerServiceSystemGroup == null){
				customerServiceSystemGroup = new CustomerServiceSystemGroup();
			}
			customerServiceSystemGroup.deleteGroupId(groupId);
			customerServiceSystemGroupMap.put(1, customerServiceSystemGroup);
		}finally{
			customerServiceSystemGroupMap.unlock(1);
		}
	}
	
	public List<Integer> getCustomerServiceSystemGroupIdList(){
		CustomerServiceSystemGroup customerServiceSystemGroup = customerServiceSystemGroupMap.get(1);
		// Returns null, not an empty list, when no customer-service group has been recorded.
		if(customerServiceSystemGroup != null){
			return customerServiceSystemGroup.getGroupIdList();
		}
		return null;
	}
}
