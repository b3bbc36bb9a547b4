/*
 * Answers a request for the caller's friend groups from the cached user info. Each cached
 * UserGroup is copied into a pooled FriendBranchProtocol (ID, name, position, parent ID). The
 * array goes into a pooled result together with the user's group-list version, and the result is
 * sent. Branch objects return to their pool in an inner finally after the send, and the request
 * and result objects return in the outer finally, so pooled objects are given back even if sending
 * fails.
 */
package cn.com.midelia.im.command.friend;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.cache.user.UserGroup;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.friend.FriendBranchProtocol;
import cn.com.midelia.im.protocol.friend.GetFriendGroupListProtocol;
import cn.com.midelia.im.protocol.friend.GetFriendGroupListResultProtocol;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.stereotype.Component;

@Component
public class GetFriendGroupListCommand extends
		BaseCommand<AbstractClient, GetFriendGroupListProtocol> {

	/**
	 * Pools of result and branch objects reused between calls; objects taken from them are offered
	 * back once the reply has been sent.
	 */
	protected Queue<GetFriendGroupListResultProtocol> getFriendGroupListResultProtocolQueue = new LinkedBlockingQueue<GetFriendGroupListResultProtocol>();
	protected Queue<FriendBranchProtocol> friendBranchProtocolQueue = new LinkedBlockingQueue<FriendBranchProtocol>();

	@Override
	public void doCommand(AbstractClient client, GetFriendGroupListProtocol p) {

		GetFriendGroupListResultProtocol rp = getFriendGroupListResultProtocolQueue
				.poll();
		if (rp == null) {
			rp = new GetFriendGroupListResultProtocol();
		}
		try {
			
			UserInfo userInfo = this.cacheManager.getUserInfoManager()
					.getUserInfo(client.getUserID());

			// userInfo is used without a null check, so the caller must have cached info. An empty
			// group list yields a zero-length branch array.
			List<UserGroup> tempUserGroupList = userInfo.getUserGroupList();

			FriendBranchProtocol[] tempFriendBranchsProtocol = new FriendBranchProtocol[tempUserGroupList
					.size()];

			for (int i = 0; i < tempFriendBranchsProtocol.length; i++) {

				// A pooled branch object is reused where available, otherwise a new one is
				// allocated; the four fields set below overwrite whatever a previous call left in
				// it.
				tempFriendBranchsProtocol[i] = this.friendBranchProtocolQueue
						.poll();
				if (tempFriendBranchsProtocol[i] == null) {
					tempFriendBranchsProtocol[i] = new FriendBranchProtocol();
				}
				tempFriendBranchsProtocol[i].setId(tempUserGroupList.get(i)
						.getGroupID());
				tempFriendBranchsProtocol[i].setGroupName(tempUserGroupList
						.get(i).getGroupName());
				tempFriendBranchsProtocol[i].setPosition(tempUserGroupList
						.get(i).getGroupPos());
				tempFriendBranchsProtocol[i]
						.setParentid(tempUserGroupList.get(i).getParentid());
			}

			try {

				rp.setFriendBranchsProtocol(tempFriendBranchsProtocol);
				rp.setVersion(userInfo.getUserSelfGroupListVersion());

				client.sendProtocol(
						ConProtocol.conGetFriendGroupListResult,
						rp);
			} finally {
				// Each branch object goes back to the pool after the send, whether or not the send
				// succeeded.
				for (int i = 0; i < tempFriendBranchsProtocol.length; i++) {
					if (tempFriendBranchsProtocol[i] != null) {
						this.friendBranchProtocolQueue
								.offer(tempFriendBranchsProtocol[i]);
					}
				}
			}
		} finally {
			readProtocolQueue.offer(p);
			this.getFriendGroupListResultProtocolQueue.offer(rp);
		}
	}

	@Override
	public int getProtocolID() {
		return ConProtocol.conGetFriendGroupList;
	}

	@Override
	public GetFriendGroupListProtocol getProtocolObject() {

		GetFriendGroupListProtocol obj = readProtocolQueue
				.poll();
		if (obj == null) {
			obj = new GetFriendGroupListProtocol();

		}

		return obj;
	}

}
