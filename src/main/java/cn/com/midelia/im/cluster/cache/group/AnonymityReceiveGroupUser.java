/*
 * Records one connection, identified by server ID and server client ID, with the IDs of the groups
 * it receives anonymously, seen from the connection rather than from the group as in
 * AnonymityReceiveGroup.
 */
package cn.com.midelia.im.cluster.cache.group;

import cn.com.midelia.im.cluster.dto.base.BaseDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 匿名群用户: one connection (server and server client ID) and the groups it receives anonymously.
 */
public class AnonymityReceiveGroupUser extends BaseDto {

	private static final long serialVersionUID = 5210345390377268734L;

	private long serverID;

	private long serverClientID;

	private List<Integer> anonymityGroupIdList = new ArrayList<Integer>();

	public AnonymityReceiveGroupUser(long serverID, long serverClientID) {
		this.serverID = serverID;
		this.serverClientID = serverClientID;
	}

	public long getServerID() {
		return serverID;
	}

	public long getServerClientID() {
		return serverClientID;
	}

	public List<Integer> getAnonymityGroupIdList() {
		return anonymityGroupIdList;
	}

	/**
	 * Appends only if absent, so repeated calls keep each group ID once; there is no removal
	 * method, so removal goes through the live list returned by getAnonymityGroupIdList.
	 */
	public void addAnonymityReceiveGroup(int groupId) {
		if (!anonymityGroupIdList.contains(groupId)) {
			anonymityGroupIdList.add(groupId);
		}
	}
}
