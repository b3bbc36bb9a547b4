/*
 * A node in a tree of 系统客服 groups, filled in through the add methods with the role levels that may
 * see it, child groups and users. findGroup and findUser walk the tree recursively. canVisible
 * decides visibility from the toAllUsers flag or from the role levels.
 */
package cn.com.midelia.im.syscustomerservice;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统客服分组: its role levels, subgroups and users
 */
public class SysCustomerServiceGroupItem {

	private int id;

	/**
	 * Starts false, so until it is set a group is visible only to the levels in roleLevel.
	 */
	private boolean toAllUsers;

	private String groupName;

	private int pos;

	/**
	 * The add methods keep this list free of duplicates, but getRoleLevel returns the list itself,
	 * so changes made through it bypass that check.
	 */
	private List<Integer> roleLevel = new ArrayList<Integer>();

	private List<SysCustomerServiceGroupItem> sysCustomerServiceGroupItemList = new ArrayList<SysCustomerServiceGroupItem>();

	private List<SysCustomerServiceUserItem> sysCustomerServiceUserItemList = new ArrayList<SysCustomerServiceUserItem>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setToAllUsers(boolean toAllUsers) {
		this.toAllUsers = toAllUsers;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public List<Integer> getRoleLevel() {
		return roleLevel;
	}

	/**
	 * contains compares Integer values with equals, so adding level 3 twice keeps a single entry.
	 * The check is a linear scan.
	 */
	public void addSysCustomerServiceGroupAuthority(Integer levelId) {
		if (!roleLevel.contains(levelId)) {
			roleLevel.add(levelId);
		}
	}

	/**
	 * levelIdList must not be null, because the for-each loop would throw on it.
	 */
	public void addSysCustomerServiceGroupAuthorityList(List<Integer> levelIdList) {
		for (Integer levelId : levelIdList) {
			addSysCustomerServiceGroupAuthority(levelId);
		}
	}

	public List<SysCustomerServiceGroupItem> getSysCustomerServiceGroupItemList() {
		return sysCustomerServiceGroupItemList;
	}

	/**
	 * There is no duplicate check here, so adding the same child twice lists it twice.
	 */
	public void addSysCustomerServiceGroupItem(SysCustomerServiceGroupItem sysCustomerServiceGroupItem) {
		sysCustomerServiceGroupItemList.add(sysCustomerServiceGroupItem);
	}

	public List<SysCustomerServiceUserItem> getSysCustomerServiceUserItemList() {
		return sysCustomerServiceUserItemList;
	}

	public void addSysCustomerServiceUserItem(SysCustomerServiceUserItem sysCustomerServiceUserItem) {
		sysCustomerServiceUserItemList.add(sysCustomerServiceUserItem);
	}

	/**
	 * Visible to every level when toAllUsers, else only to the listed levels.
	 */
	public boolean canVisible(int levelId) {
		// The int is boxed for contains. With toAllUsers false and roleLevel [1, 3], level 2 gives
		// false and level 3 gives true.
		return toAllUsers || roleLevel.contains(levelId);
	}

	/**
	 * Searches the subgroups, depth first; null when none has that ID.
	 */
	public SysCustomerServiceGroupItem findGroup(int groupId) {
		// Each child is compared and then its whole subtree is searched before the next sibling,
		// so with duplicate IDs the first one in that order wins. This group's own id is never
		// compared.
		for (int i = 0; i < sysCustomerServiceGroupItemList.size(); i++) {
			SysCustomerServiceGroupItem sysCustomerServiceGroupItem = sysCustomerServiceGroupItemList.get(i);
			if (sysCustomerServiceGroupItem.getId() == groupId) {
				return sysCustomerServiceGroupItem;
			}
			sysCustomerServiceGroupItem = sysCustomerServiceGroupItem.findGroup(groupId);
			if (sysCustomerServiceGroupItem != null) {
				return sysCustomerServiceGroupItem;
			}
		}
		return null;
	}

	/**
	 * Searches this group's users, then the subgroups; null when the user is in none.
	 */
	public SysCustomerServiceUserItem findUser(int userId) {
		// This group's own users are checked before any subgroup, so a match here beats a match
		// deeper in the tree. Among subgroups, the first subgroup's subtree wins.
		for (int i = 0; i < sysCustomerServiceUserItemList.size(); i++) {
			if (sysCustomerServiceUserItemList.get(i).getId() == userId) {
				return sysCustomerServiceUserItemList.get(i);
			}
		}
		for (int i = 0; i < sysCustomerServiceGroupItemList.size(); i++) {
			SysCustomerServiceUserItem sysCustomerServiceUserItem = sysCustomerServiceGroupItemList.get(i).findUser(userId);
			if (sysCustomerServiceUserItem != null) {
				return sysCustomerServiceUserItem;
			}
		}
		return null;
	}
}
