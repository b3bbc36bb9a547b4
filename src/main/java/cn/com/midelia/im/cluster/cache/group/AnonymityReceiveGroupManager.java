/*
 * Tracks which clients have joined which anonymous receive groups, using two cluster-wide
 * Hazelcast maps. One maps a group id to the group's client ids; the other maps a client id to
 * that client's groups and server. Adding and deleting a client update both maps while holding a
 * JVM lock and a cluster lock, so the two sides are changed together. Sending reads a group, looks
 * up each member client and forwards a protocol to its server, zipped or not.
 */
package cn.com.midelia.im.cluster.cache.group;

import cn.com.midelia.core.server.AbstractClient;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.ILock;
import com.hazelcast.core.IMap;

import java.util.List;

public class AnonymityReceiveGroupManager {

	private static IMap<Integer, AnonymityReceiveGroup> anonymityReceiveGroupMap = null;

	private static IMap<Long, AnonymityReceiveGroupUser> anonymityReceiveGroupUserMap = null;

	static {

		anonymityReceiveGroupMap = Hazelcast.getMap("AnonymityReceiveGroupCache_Cluster");

		anonymityReceiveGroupUserMap = Hazelcast.getMap("AnonymityReceiveGroupUserCache_Cluster");

	}

	/**
	 * 增加匿名群用户
	 * 
	 * @param groupId
	 * @param serverID
	 * @param serverClientID
	 * @return
	 */
	public static AnonymityReceiveGroupUser addAnonymityReceiveGroupUser(int groupId, long serverID, long serverClientID) {
		// Both locks are held: the class monitor orders callers in this JVM, and the named
		// Hazelcast lock orders them across nodes. This way no two callers interleave the get,
		// change and put below.
		synchronized (AnonymityReceiveGroupManager.class) {

			ILock lock = Hazelcast.getLock("AnonymityReceiveGroupManager");

			lock.lock();

			try {
				AnonymityReceiveGroupUser anonymityReceiveGroupUser = anonymityReceiveGroupUserMap.get(serverClientID);

				if (anonymityReceiveGroupUser == null) {
					anonymityReceiveGroupUser = new AnonymityReceiveGroupUser(serverID, serverClientID);
				}

				// The user object is changed locally, so it must be put back for the new group id
				// to reach the cluster.
				anonymityReceiveGroupUser.addAnonymityReceiveGroup(groupId);

				// 增加群信息
				anonymityReceiveGroupUserMap.put(serverClientID, anonymityReceiveGroupUser);

				AnonymityReceiveGroup anonymityReceiveGroup = anonymityReceiveGroupMap.get(groupId);

				if (anonymityReceiveGroup == null) {
					anonymityReceiveGroup = new AnonymityReceiveGroup(groupId);
				}

				anonymityReceiveGroup.addAnonymityReceiveGroupUser(serverClientID);

				// 加入群
				anonymityReceiveGroupMap.put(groupId, anonymityReceiveGroup);

				return anonymityReceiveGroupUser;

			} finally {
				lock.unlock();
			}
		}
	}

	/**
	 * 删除匿名群用户
	 * 
	 * @param userId
	 */
	public static void deleteAnonymityReceiveGroupUser(long userId) {
		synchronized (AnonymityReceiveGroupManager.class) {

			ILock lock = Hazelcast.getLock("AnonymityReceiveGroupManager");

			lock.lock();

			try {
				AnonymityReceiveGroupUser anonymityReceiveGroupUser = anonymityReceiveGroupUserMap.get(userId);

				if (anonymityReceiveGroupUser == null) {
					// For an unknown client id this returns at once; the finally block still
					// releases the cluster lock.
					return;
				}

				anonymityReceiveGroupUserMap.remove(userId);

				List<Integer> anonymityGroupIdList = anonymityReceiveGroupUser.getAnonymityGroupIdList();

				// Walks the client's group ids backwards, removes the client from each group and
				// writes that group back; group ids no longer in the map are skipped.
				for (int i = anonymityGroupIdList.size() - 1; i >= 0; i--) {
					AnonymityReceiveGroup anonymityReceiveGroup = anonymityReceiveGroupMap.get(anonymityGroupIdList.get(i));
					if (anonymityReceiveGroup != null) {
						anonymityReceiveGroup.deleteAnonymityReceiveGroupUser(userId);

						anonymityReceiveGroupMap.put(anonymityReceiveGroup.getGroupId(), anonymityReceiveGroup);
					}
				}

			} finally {
				lock.unlock();
			}
		}
	}

	/**
	 * 匿名群发特快协议
	 * @param groupId
	 * @param protocol
	 * @param zip
	 * @param zipData
	 */
	public static void sendProtocolToAnonymityReceiveGroupUser(int groupId, String protocol, boolean zip, byte[] zipData) {
		AnonymityReceiveGroup anonymityReceiveGroup = anonymityReceiveGroupMap.get(groupId);

		if (anonymityReceiveGroup != null) {
			List<Long> anonymityUserIdList = anonymityReceiveGroup.getAnonymityUserIdList();

			// Members missing from the user map are skipped. Each send is addressed by the
			// member's server client id and server id, and zipData is used only when zip is true.
			// This path takes neither lock.
			for (int i = anonymityUserIdList.size() - 1; i >= 0; i--) {
				AnonymityReceiveGroupUser anonymityReceiveGroupUser = anonymityReceiveGroupUserMap.get(anonymityUserIdList.get(i));

				if (anonymityReceiveGroupUser != null) {
					if (zip==true)
					{
						AbstractClient.staticSendTransitProtocolZip(protocol, zipData, -1, 2, anonymityReceiveGroupUser.getServerClientID(), anonymityReceiveGroupUser.getServerID(),
								false);
					}else{
						AbstractClient.staticSendTransitProtocol(protocol, -1, 2, anonymityReceiveGroupUser.getServerClientID(), anonymityReceiveGroupUser.getServerID());
					}
				}
			}
		}

	}

}
