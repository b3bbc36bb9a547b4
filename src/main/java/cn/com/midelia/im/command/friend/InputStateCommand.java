/*
 * Relays a typing-state protocol from the caller to its receiver, but only while the receiver is
 * online. Nothing is stored for later delivery, and the sender ID is not stamped here. Request
 * objects are pooled in readProtocolQueue and returned in doCommand's finally block.
 */
package cn.com.midelia.im.command.friend;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.friend.InputStateProtocol;

import org.springframework.stereotype.Component;

@Component
public class InputStateCommand extends BaseCommand<AbstractClient, InputStateProtocol>{
	
	@Override
	public int getProtocolID() {
		
		return ConProtocol.conInputState;
	}

	@Override
	public void doCommand(AbstractClient client, InputStateProtocol p) {
		
		try{
			
			User receUser = UserManager.getUser(p.getReceID());
			// An offline receiver simply gets nothing: the input state is dropped rather than
			// saved.
			if (receUser != null){
				client.sendTransitProtocol(ConProtocol.conInputState, p, receUser);
			}
			
		}finally{
			
			readProtocolQueue.offer(p);
		}
		
	}

	@Override
	public InputStateProtocol getProtocolObject() {
		
		InputStateProtocol p = readProtocolQueue.poll();
		if (p == null) {
			p = new InputStateProtocol();
		}
		return p;
	}
	

}
