/*
 * Relays a begin-talk request between a service agent and a web visitor without acting on it.
 * beginType 0 sends it to the logged-in user whose id is receID, 1 to the visitor with that id,
 * and any other value forwards nothing. The request object is returned to readProtocolQueue
 * afterwards in every case.
 */
package cn.com.midelia.im.command.customerservice;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.customerservice.VisitorUser;
import cn.com.midelia.im.cluster.customerservice.VisitorUserManager;
import cn.com.midelia.im.cluster.logic.support.SendProtocolToVisitUser;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.BeginVisitTalkProtocol;
import cn.com.midelia.im.protocol.ConProtocol;

import org.springframework.stereotype.Component;

/**
 * 客户服务 开始会话请求,从坐席或访问者发出到访问者或者坐席
 * 81006
 * @see BeginVisitTalkProtocol
 */
@Component
public class BeginVisitTalkCommand extends BaseCommand<AbstractClient, BeginVisitTalkProtocol>{

	@Override
	public void doCommand(AbstractClient client,BeginVisitTalkProtocol logicProtocol) {
		// The sender id is replaced by the connection's own user id, whatever the client put
		// there.
		logicProtocol.setSendID(client.getUserID());
        try{
        	//这里只转发该消息,而不做任何处理
            if(logicProtocol.getBeginType() == 0){//向坐席
            	   // If getUser returns null the message is dropped with nothing sent back to the
            	   // sender.
            	   User user = UserManager.getUser(Integer.valueOf(logicProtocol.getReceID()));
                   if(user != null){
                       client.sendTransitProtocol(ConProtocol.conBeginVisitTalk,
                               logicProtocol, user);
                   }
            }
            if(logicProtocol.getBeginType() == 1){//向访问者
            	 VisitorUser visitorUser = VisitorUserManager.getInstance().getVisitorUser(logicProtocol.getReceID());
            	 SendProtocolToVisitUser.SendProtocol(client, ConProtocol.conBeginVisitTalk,logicProtocol, visitorUser,2,logicProtocol.getSendID());
            }
        }finally {
            // In finally, so the object is recycled even if a lookup or send throws.
            this.readProtocolQueue.offer(logicProtocol);
        }
	}

	@Override
	public int getProtocolID() {
		return ConProtocol.conBeginVisitTalk;
	}

	@Override
	public BeginVisitTalkProtocol getProtocolObject() {
		// Reuses a recycled request object when readProtocolQueue has one.
		BeginVisitTalkProtocol beginVisitTalkProtocol = readProtocolQueue.poll();
		if (beginVisitTalkProtocol == null) {
			beginVisitTalkProtocol = new BeginVisitTalkProtocol();
		}
		return beginVisitTalkProtocol;
	}

}
