package cn.com.midelia.im.syscustomerservice;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统客服用户, with the role levels that may see him
 */
public class SysCustomerServiceUserItem {

	private int id;

	private boolean toAllUsers;

	private int pos;

	private List<Integer> roleLevel = new ArrayList<Integer>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setToAllUsers(boolean toAllUsers) {
		this.toAllUsers = toAllUsers;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public void addSysCustomerServiceUserAuthority(Integer levelId) {
		if (!roleLevel.contains(levelId)) {
			roleLevel.add(levelId);
		}
	}

	/**
	 * Visible to every level when toAllUsers, else only to the listed levels.
	 */
	public boolean canVisible(int levelId) {
		return toAllUsers || roleLevel.contains(levelId);
	}
}
