/*
 * Holds, for one group ID, a list of connection IDs kept free of duplicates; add checks membership
 * before appending and delete removes by value.
 */
package cn.com.midelia.im.cluster.cache.group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 匿名接收群: the connections (server client IDs) that receive a group's messages anonymously.
 */
public class AnonymityReceiveGroup implements Serializable {

	private static final long serialVersionUID = -3407186626453383539L;

	private Integer groupId;

	private List<Long> anonymityUserIdList = new ArrayList<Long>();

	/**
	 * The int is boxed into the Integer field, so groupId is never null for an object built by
	 * this constructor.
	 */
	public AnonymityReceiveGroup(int groupId) {
		this.groupId = groupId;
	}

	public Integer getGroupId() {
		return groupId;
	}

	public List<Long> getAnonymityUserIdList() {
		return anonymityUserIdList;
	}

	public void addAnonymityReceiveGroupUser(long serverClientID) {
		if (!anonymityUserIdList.contains(serverClientID)) {
			anonymityUserIdList.add(serverClientID);
		}
	}

	public void deleteAnonymityReceiveGroupUser(long serverClientID) {
		anonymityUserIdList.remove(Long.valueOf(serverClientID));
	}
}
