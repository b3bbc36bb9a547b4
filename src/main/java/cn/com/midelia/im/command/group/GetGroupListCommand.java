/*
 * Returns the requesting user's groups with their info and member-list version numbers, together
 * with the system customer-service groups. doCommand builds both arrays from the GroupManager
 * cache, using the group ids in the user's cached UserInfo. An inner finally always sends the
 * result. The outer finally then returns the request and result objects to their pools, so the
 * send happens before the result can be reused.
 */
package cn.com.midelia.im.command.group;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.cache.group.Group;
import cn.com.midelia.im.cluster.cache.group.GroupManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.group.GetGroupListProtocol;
import cn.com.midelia.im.protocol.group.GetGroupListResultProtocol;
import cn.com.midelia.im.protocol.group.GroupVersionProtocol;
import cn.com.midelia.im.protocol.group.SysCustomerServiceGroupProtocol;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.stereotype.Component;

/**
 * 获取用户的群列表及各群的版本号
 * 
 */
@Component
public class GetGroupListCommand extends BaseCommand<AbstractClient, GetGroupListProtocol> {

	/**
	 * Singletons captured once, when the command is created.
	 */
	private GroupManager groupManager = GroupManager.getInstance();
	private UserInfoManager userInfoManager = UserInfoManager.getInstance();

	protected Queue<GetGroupListResultProtocol> getGroupListResultProtocolQueue = new LinkedBlockingQueue<GetGroupListResultProtocol>();

	@Override
	public void doCommand(AbstractClient client, GetGroupListProtocol protocol) {

		GetGroupListResultProtocol getGroupListResultProtocol = getGroupListResultProtocolQueue.poll();
		if (getGroupListResultProtocol == null) {
			getGroupListResultProtocol = new GetGroupListResultProtocol();
		}
		// a reply that the try below does not finish goes out empty, with an error
		getGroupListResultProtocol.initialize();
		getGroupListResultProtocol.getResultProtocol().setErrorID(-1);
		try {
			try {
				UserInfo userInfo = userInfoManager.getUserInfo(Integer.valueOf(client.getUserID()));
				// One slot per group id of the user, so indexes match getGroupList; for example,
				// ids [3, 8] with 8 not cached give [version of 3, null].
				GroupVersionProtocol[] groupList = new GroupVersionProtocol[userInfo.getGroupList().size()];

				for (int i = 0; i < userInfo.getGroupList().size(); i++) {
					Group group = groupManager.getGroup(userInfo.getGroupList().get(i));
					// A group missing from the cache leaves a null slot, and its id is logged.
					if (group == null) {
						groupList[i] = null;
						log.info("GetGroupListCommand:" + userInfo.getGroupList().get(i));
					} else {
						groupList[i] = new GroupVersionProtocol();
						groupList[i].setGroupID(group.getId());
						groupList[i].setGroupInfoVersion(group.getGroupInfoVersion());
						groupList[i].setGroupUserListVersion(group.getGroupUserInfoVersion());
						groupList[i].setGroupNumber(group.getGroupNumber());
					}
				}
				
				// 获取系统客服群列表。
				List<Integer> groupIdList = groupManager.getCustomerServiceSystemGroupIdList();
				// A null or empty id list yields an empty array rather than null.
				if (groupIdList != null && groupIdList.size() > 0) {
					SysCustomerServiceGroupProtocol[] sysCustomerServiceGroupList = new SysCustomerServiceGroupProtocol[groupIdList.size()];
					for (int i = 0; i < groupIdList.size(); i++) {
						Group group = groupManager.getGroup(groupIdList.get(i));
						// A skipped id leaves its slot null, and the array keeps its full length.
						if (group == null) {
							log.info("GetGroupListCommand:" + groupIdList.get(i));
							continue;
						}
						sysCustomerServiceGroupList[i] = new SysCustomerServiceGroupProtocol();
						sysCustomerServiceGroupList[i].setGroupId(group.getId());
						sysCustomerServiceGroupList[i].setGroupName(group.getCaption());
						sysCustomerServiceGroupList[i].setGroupNumber(group.getGroupNumber());
					}
					getGroupListResultProtocol.setSysCustomerServiceGroupList(sysCustomerServiceGroupList);
				} else {
					getGroupListResultProtocol.setSysCustomerServiceGroupList(new SysCustomerServiceGroupProtocol[0]);
				}
				
				getGroupListResultProtocol.setGroupVersionList(groupList);
				// Error 0 is set only after both lists are filled; any exception before this point
				// leaves -1 in the sent reply.
				getGroupListResultProtocol.getResultProtocol().setErrorID(0);
			} finally {
				// Sends whether or not building the lists threw.
				client.sendProtocol(ConProtocol.conGetGroupListResult, getGroupListResultProtocol);
			}
		} finally {
			readProtocolQueue.offer(protocol);
			getGroupListResultProtocolQueue.offer(getGroupListResultProtocol);
		}

	}

	@Override
	public GetGroupListProtocol getProtocolObject() {
		GetGroupListProtocol protocol = readProtocolQueue.poll();
		if (protocol == null) {
			protocol = new GetGroupListProtocol();
		}
		return protocol;
	}

	@Override
	public int getProtocolID() {
		return ConProtocol.conGetGroupList;
	}

}
