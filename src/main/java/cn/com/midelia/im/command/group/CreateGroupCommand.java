/*
 * Builds a group entity from the create request and hands it to groupLogic.createGroup. The
 * requesting user becomes the creator, and every id in the user list becomes a level-1 member. Ids
 * that also appear in the admin list are raised to level 3. The protocol goes back to the pool in
 * the finally block.
 */
package cn.com.midelia.im.command.group;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.logic.IGroupLogic;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.ProtocolConvert;
import cn.com.midelia.im.protocol.group.CreateGroupProtocol;
import cn.com.midelia.wyt.model.po.std.WytGroups;
import cn.com.midelia.wyt.model.po.std.WytGroupsUser;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 创建群，并设置群成员和管理员
 * 
 */
@Component
public class CreateGroupCommand extends
		BaseCommand<AbstractClient, CreateGroupProtocol> {

	@Autowired
	private IGroupLogic groupLogic;

	@Override
	public void doCommand(AbstractClient client, CreateGroupProtocol protocol) {
		try {
			WytGroups wytGroups = new WytGroups();
			ProtocolConvert.GroupInfoProtocolToWytGroups(protocol, wytGroups);
			wytGroups.getWytUser().setId(client.getUserID());
			wytGroups.getWytGroupsType().setId(protocol.getGroupType());

			List<WytGroupsUser> wytGroupsUsers = new ArrayList<WytGroupsUser>();

			int[] userList = protocol.getUserList();
			for (int i = 0; i < userList.length; i++) {
				WytGroupsUser wytGroupsUser = new WytGroupsUser();
				wytGroupsUser.getId().setUserId(userList[i]);
				// 普通群成员
				wytGroupsUser.setLevel(1);
				wytGroupsUsers.add(wytGroupsUser);
			}
			
			int[] adminList = protocol.getAdminList();
			// Each admin id is looked up by linear search among the members. For example, users
			// [5, 7] and admins [7, 9] give 5 at level 1 and 7 at level 3, while 9 is skipped
			// because admins are only promoted, never added.
			for (int i = 0; i < adminList.length; i++) {
				WytGroupsUser wytGroupsUser = null;
				for (int j = 0; j < wytGroupsUsers.size(); j++){
					if (wytGroupsUsers.get(j).getId().getUserId().equals(adminList[i])){
						wytGroupsUser = wytGroupsUsers.get(j);
						break;
					}
				}
				if (wytGroupsUser != null){
					// 管理员
					wytGroupsUser.setLevel(3);
				}
			}

			wytGroups.setWytGroupsUsers(wytGroupsUsers);

			groupLogic.createGroup(wytGroups);

		} finally {
			readProtocolQueue.offer(protocol);
		}

	}

	@Override
	public CreateGroupProtocol getProtocolObject() {
		CreateGroupProtocol protocol = readProtocolQueue.poll();
		if (protocol == null) {
			protocol = new CreateGroupProtocol();
		}
		return protocol;
	}

	@Override
	public int getProtocolID() {
		return ConProtocol.conAddGroup;
	}
}
