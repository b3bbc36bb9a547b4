/*
 * Relays a chat additional-value protocol from the calling client to its receiver, stamping the
 * sender ID from the connection. When no receiver ID is given, the receiver ID is resolved from
 * the receiver's login name through the user-info cache. An online receiver gets the protocol
 * forwarded; otherwise it is saved for later delivery. Protocol objects are pooled:
 * getProtocolObject takes one from readProtocolQueue, and doCommand gives it back when done.
 */
package cn.com.midelia.im.command.friend;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.cluster.database.SaveReadyToSendProtocol;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.friend.ChatAdditionalValueProtocol;

import org.springframework.stereotype.Component;

@Component
public class ChatAdditionalValueCommand extends BaseCommand<AbstractClient, ChatAdditionalValueProtocol>{
	
	@Override
	public void doCommand(AbstractClient client, ChatAdditionalValueProtocol p) {
		p.setSendID(client.getUserID());
		try {
			//未指定接收者ID时按登录名查找
			if(p.getReceID() <= 0) {
				UserInfo receUserInfo = UserInfoManager.getInstance().getUserInfo(p.getReceLoginName());
				if(receUserInfo != null) {
					p.setReceID(receUserInfo.getId());
				}
			}
			User recUser = UserManager.getUser(p.getReceID());
			if(recUser != null) {
				client.sendTransitProtocol(ConProtocol.conAdditionalValue, p, recUser);
			} else {
				SaveReadyToSendProtocol.save(p.getSendID(), p.getReceID(), ConProtocol.conAdditionalValue, p, 1);
			}
		} finally {
			// The protocol goes back to the pool in finally even if the lookup or send throws, so
			// callers must not hold on to p after doCommand returns.
			readProtocolQueue.offer(p);
		}
	}

	@Override
	public int getProtocolID() {
		return ConProtocol.conAdditionalValue;
	}

	@Override
	public ChatAdditionalValueProtocol getProtocolObject() {
		ChatAdditionalValueProtocol p = readProtocolQueue.poll();
		if (p == null) {
			p = new ChatAdditionalValueProtocol();
		}
		return p;
	}


}
