/*
 * Forwards a custom face URL protocol from the calling client to its receiver, stamping the sender
 * ID from the connection first. An online receiver gets it relayed directly; otherwise it is
 * stored through SaveReadyToSendProtocol for later delivery. Request objects are pooled in
 * readProtocolQueue: getProtocolObject hands them out and doCommand's finally block gives them
 * back.
 */
package cn.com.midelia.im.command.friend;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.database.SaveReadyToSendProtocol;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.friend.CustomFaceUrlProtocol;

import org.springframework.stereotype.Component;

/**
 * 表情
 */
@Component
public class CustomFaceUrlCommand extends BaseCommand<AbstractClient,CustomFaceUrlProtocol>{
	
	@Override
	public int getProtocolID() {
		
		return ConProtocol.conCustomFaceUrl;
	}
	

	@Override
	public void doCommand(AbstractClient client, CustomFaceUrlProtocol p) {
		
		try{
			
			// The sender ID always comes from the connection, overwriting any value the client put
			// in the protocol.
			p.setSendID(client.getUserID());
			User receUser = UserManager.getUser(p.getReceID());
			if (receUser != null){
				client.sendTransitProtocol(ConProtocol.conCustomFaceUrl, p, receUser);
			}else{
				SaveReadyToSendProtocol.save(p.getSendID(), p.getReceID(),ConProtocol.conCustomFaceUrl, p, 0);
			}
			
			
			
		}finally{
			
			readProtocolQueue.offer(p);
		}
		
	}
	
	

	@Override
	public CustomFaceUrlProtocol getProtocolObject() {
		
		CustomFaceUrlProtocol p = readProtocolQueue.poll();

		if (p == null) {
			p = new CustomFaceUrlProtocol();
		}
		
		return p;
	}


}
