/*
 * Relays a ring request to its receiver through sendTransitProtocol, but only when that user is
 * online; for an offline receiver nothing is sent or stored. The protocol object is taken from
 * readProtocolQueue in getProtocolObject and put back in the finally block.
 */
package cn.com.midelia.im.command.friend;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.friend.RingProtocol;

import org.springframework.stereotype.Component;

/**
 * 向在线用户转发振铃的命令
 * 
 */
@Component
public class RingCommand extends BaseCommand<AbstractClient, RingProtocol> {

	@Override
	public void doCommand(AbstractClient client, RingProtocol protocol) {
		try {
			User receiver = UserManager.getUser(Integer.valueOf(protocol
					.getReceID()));
			if (receiver != null) {
				client.sendTransitProtocol(ConProtocol.conRing, protocol, receiver);
			}
		} finally {
			readProtocolQueue.offer(protocol);
		}
	}

	@Override
	public RingProtocol getProtocolObject() {
		RingProtocol protocol = readProtocolQueue.poll();
		if (protocol == null) {
			protocol = new RingProtocol();
		}
		return protocol;
	}

	@Override
	public int getProtocolID() {
		return ConProtocol.conRing;
	}

}
