/*
 * Keeps a list of group IDs free of duplicates, checked on each add.
 */
package cn.com.midelia.im.cluster.cache.group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The IDs of the system customer service groups, each once.
 */
public class CustomerServiceSystemGroup implements Serializable {

	private static final long serialVersionUID = 8019911287553541305L;

	private List<Integer> groupIdList = new ArrayList<Integer>();

	public List<Integer> getGroupIdList() {
		return groupIdList;
	}

	public void addGroupId(int groupId) {
		if (!groupIdList.contains(groupId)) {
			groupIdList.add(groupId);
		}
	}

	public void deleteGroupId(int groupId) {
		// Integer.valueOf is needed here: remove(int) would remove by index, e.g. deleteGroupId(3)
		// would drop the fourth entry or throw, not the value 3.
		groupIdList.remove(Integer.valueOf(groupId));
	}
}
