/*
 * Delivers a join-group notice to the user being added. When the group is in the GroupManager
 * cache, doCommand fills in its group number. It then forwards the protocol to that user if
 * online, or saves it under the sending client's user id. A group that is not cached produces no
 * delivery.
 */
package cn.com.midelia.im.command.group;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.cache.group.Group;
import cn.com.midelia.im.cluster.cache.group.GroupManager;
import cn.com.midelia.im.cluster.database.SaveReadyToSendProtocol;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.group.BeJoinGroupProtocol;

import org.springframework.stereotype.Component;

/**
 * 申请或后台管理接受加入群的命令
 * 
 */
@Component
public class BeJoinGroupCommand extends
		BaseCommand<AbstractClient, BeJoinGroupProtocol> {

	@Override
	public void doCommand(AbstractClient client, BeJoinGroupProtocol protocol) {
		Group group = GroupManager.getInstance().getGroup(
				protocol.getGroupID());
		if (group != null) {
			protocol.setGroupNumber(group.getGroupNumber());
			try {
				User beAddUser = UserManager.getUser(Integer.valueOf(protocol
						.getBeAddUserId()));
				if (beAddUser != null) {
					client.sendTransitProtocol(
							ConProtocol.conBeJoinGroup,
							protocol, beAddUser);
				} else {
					// Offline target: the notice is saved with the sender and target ids and the
					// conBeJoinGroup protocol id, with last argument 0.
					SaveReadyToSendProtocol.save(client.getUserID(),
							protocol.getBeAddUserId(),
							ConProtocol.conBeJoinGroup,
							protocol, 0);
				}
			} finally {
				readProtocolQueue.offer(protocol);
			}
		}
	}

	@Override
	public BeJoinGroupProtocol getProtocolObject() {
		BeJoinGroupProtocol protocol = readProtocolQueue.poll();
		if (protocol == null) {
			protocol = new BeJoinGroupProtocol();
		}
		return protocol;
	}

	@Override
	public int getProtocolID() {
		return ConProtocol.conBeJoinGroup;
	}

}
