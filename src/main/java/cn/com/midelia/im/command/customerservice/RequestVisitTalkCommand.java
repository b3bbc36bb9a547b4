/*
 * Relays a request to open a talk to an agent or a visitor. requestType 0 goes to the logged-in
 * user whose id is receID, 1 to the visitor with that id, and each is sent only when the lookup
 * finds someone; other values forward nothing. The request object is recycled through
 * readProtocolQueue whatever happens.
 */
package cn.com.midelia.im.command.customerservice;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.customerservice.VisitorUser;
import cn.com.midelia.im.cluster.customerservice.VisitorUserManager;
import cn.com.midelia.im.cluster.logic.support.SendProtocolToVisitUser;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.RequestVisitTalkProtocol;

import org.springframework.stereotype.Component;

/**
 * 请求对话命令,转发给坐席或访问者
 * 81004
 *  @see RequestVisitTalkProtocol
 */
@Component
public class RequestVisitTalkCommand extends  BaseCommand<AbstractClient, RequestVisitTalkProtocol>{

	@Override
	public void doCommand(AbstractClient client,RequestVisitTalkProtocol logicProtocol) {
		// The sender id is always taken from the connection, not from the client's request.
		logicProtocol.setSendID(client.getUserID());
        try{
            if(logicProtocol.getRequestType() == 0){//向坐席
            	   User user = UserManager.getUser(Integer.valueOf(logicProtocol.getReceID()));
                   if(user != null){
                       client.sendTransitProtocol(ConProtocol.conRequestVisitVisitTalk,
                               logicProtocol, user);
                   }
            }
            if(logicProtocol.getRequestType() == 1){//向访问者
            	 VisitorUser visitorUser = VisitorUserManager.getInstance().getVisitorUser(logicProtocol.getReceID());
            	 // A visitor that VisitorUserManager cannot find gets nothing, so SendProtocol is
            	 // only called with a found visitor.
            	 if(visitorUser!=null)
            	 {
            		 // Passes 1 in the position where the begin, message and end commands pass 2.
            		 SendProtocolToVisitUser.SendProtocol(client, ConProtocol.conRequestVisitVisitTalk,logicProtocol, visitorUser,1,logicProtocol.getSendID());
            	 }
            }
        }finally {
            // In finally, so the object is recycled even if a lookup or send throws.
            this.readProtocolQueue.offer(logicProtocol);
        }
	}

	@Override
	public int getProtocolID() {
		return ConProtocol.conRequestVisitVisitTalk;
	}

	@Override
	public RequestVisitTalkProtocol getProtocolObject() {
		// Reuses a recycled request object when readProtocolQueue has one.
		RequestVisitTalkProtocol requestVisitTalkProtocol = readProtocolQueue.poll();
		if (requestVisitTalkProtocol == null) {
			requestVisitTalkProtocol = new RequestVisitTalkProtocol();
		}
		return requestVisitTalkProtocol;
	}

}
