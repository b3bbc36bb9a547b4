/*
 * Lets a client start or stop watching a group anonymously, and answers with the outcome plus the
 * group's chat-log visibility settings. doCommand checks the group in the GroupManager cache and
 * acts on operate: 1 joins and 2 leaves. It then copies the settings from the database record
 * loaded through wytGroupsBiz and sends one result protocol. The request and the result objects
 * both come from pools and are handed back in the finally block after the send.
 */
package cn.com.midelia.im.command.group;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.cache.group.AnonymityReceiveGroupManager;
import cn.com.midelia.im.cluster.cache.group.AnonymityReceiveGroupUser;
import cn.com.midelia.im.cluster.cache.group.Group;
import cn.com.midelia.im.cluster.cache.group.GroupManager;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.group.ReceiveAnonymityGroupMessageProtocol;
import cn.com.midelia.im.protocol.group.ReceiveAnonymityGroupMessageResultProtocol;
import cn.com.midelia.wyt.model.group.biz.IWytGroupsBiz;
import cn.com.midelia.wyt.model.po.std.WytGroups;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 匿名登录到一个群，发送这个协议就是为了接收的那个群的群信息和群聊天记录。
 * 
 */
@Component
public class AnonymityReceiveGroupMessageAndInfoCommand extends
		BaseCommand<AbstractClient, ReceiveAnonymityGroupMessageProtocol> {

	/**
	 * Pool of result objects; each doCommand call puts its object back here so later calls can
	 * reuse it.
	 */
	protected Queue<ReceiveAnonymityGroupMessageResultProtocol> receiveAnonymityGroupMessageResultProtocolQueue = new LinkedBlockingQueue<ReceiveAnonymityGroupMessageResultProtocol>();

	@Autowired
	private IWytGroupsBiz wytGroupsBiz;

	@Override
	public void doCommand(AbstractClient client,
			ReceiveAnonymityGroupMessageProtocol protocol) {
		ReceiveAnonymityGroupMessageResultProtocol receiveAnonymityGroupMessageResultProtocol = receiveAnonymityGroupMessageResultProtocolQueue
				.poll();
		if (receiveAnonymityGroupMessageResultProtocol == null) {
			receiveAnonymityGroupMessageResultProtocol = new ReceiveAnonymityGroupMessageResultProtocol();
		}
		try {
			receiveAnonymityGroupMessageResultProtocol.setGroupId(protocol
					.getGroupId());
			receiveAnonymityGroupMessageResultProtocol.setOperate(protocol
					.getOperate());
			// errorId values set below are 0 for success, 1 when the group is not in the cache and
			// 2 when its chat logs are not public.
			Group group = GroupManager.getInstance().getGroup(
					protocol.getGroupId());
			if (group != null) {

				if (protocol.getOperate() == 1) {
					// 判断群聊天记录查看权限是否是公开的
					if (group.isChatLogsPublic()) {
						// Joining registers this connection, by server and client id, as an
						// anonymous viewer of the group and binds that viewer to the client.
						AnonymityReceiveGroupUser anonymityReceiveGroupUser = AnonymityReceiveGroupManager
								.addAnonymityReceiveGroupUser(
										protocol.getGroupId(),
										client.getServerID(),
										client.getClientID());
						client.bindUser(anonymityReceiveGroupUser);
						receiveAnonymityGroupMessageResultProtocol
								.setErrorId(0);
					} else {
						receiveAnonymityGroupMessageResultProtocol
								.setErrorId(2);
					}

				} else if (protocol.getOperate() == 2) {
					// Leaving removes the viewer entry for this client id and unbinds it; this
					// branch does not check whether the chat logs are public.
					AnonymityReceiveGroupManager
							.deleteAnonymityReceiveGroupUser(client
									.getClientID());
					client.unBind();
					receiveAnonymityGroupMessageResultProtocol.setErrorId(0);
				}

				// 同步群聊天记录公开相关的设置。
				WytGroups wytGroups = wytGroupsBiz.get(protocol.getGroupId());

				// The visibility fields are read from the database record, not the cached Group,
				// for every operate value once the group is found.
				receiveAnonymityGroupMessageResultProtocol
						.setChatLogsPublic(wytGroups.isChatLogsPublic());
				receiveAnonymityGroupMessageResultProtocol
						.setChatLogsDefaultViewPicMd5Code(wytGroups
								.getChatLogsDefaultViewPicMd5Code());
				receiveAnonymityGroupMessageResultProtocol
						.setChatLogsDefaultViewStr(wytGroups
								.getChatLogsDefaultViewStr());
				receiveAnonymityGroupMessageResultProtocol
						.setChatLogsPublicLevel(wytGroups
								.getChatLogsPublicLevel());
				receiveAnonymityGroupMessageResultProtocol
						.setChatLogsViewLevel(wytGroups.getChatLogsViewLevel());
			} else {
				receiveAnonymityGroupMessageResultProtocol.setErrorId(1);
			}
			// Sent on every path, including the missing-group case, where error 1 is set and no
			// settings are copied.
			client.sendProtocol(
					ConProtocol.conReceiveAnonymityGroupMessageResult,
					receiveAnonymityGroupMessageResultProtocol);
		} finally {
			// The request and the result go back to their pools only after sendProtocol has
			// returned.
			readProtocolQueue.offer(protocol);
			receiveAnonymityGroupMessageResultProtocolQueue
					.offer(receiveAnonymityGroupMessageResultProtocol);
		}
	}

	@Override
	public int getProtocolID() {
		return ConProtocol.conReceiveAnonymityGroupMessage;
	}

	@Override
	public ReceiveAnonymityGroupMessageProtocol getProtocolObject() {
		ReceiveAnonymityGroupMessageProtocol receiveAnonymityGroupMessageProtocol = readProtocolQueue
				.poll();
		if (receiveAnonymityGroupMessageProtocol == null) {
			receiveAnonymityGroupMessageProtocol = new ReceiveAnonymityGroupMessageProtocol();
		}
		return receiveAnonymityGroupMessageProtocol;
	}

}
