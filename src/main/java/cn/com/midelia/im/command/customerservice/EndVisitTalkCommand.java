/*
 * Relays an end-talk notice from a visitor or an agent to the other side. endType 0 sends it to
 * the logged-in user whose id is receID, 1 to the visitor with that id, and any other value
 * forwards nothing. The notice object is returned to readProtocolQueue in every case.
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
import cn.com.midelia.im.protocol.EndVisitTalkProtocol;

import org.springframework.stereotype.Component;

/**
 *访问者或者坐席终止对话命令
 *81007
 * @see EndVisitTalkProtocol
 */
@Component
public class EndVisitTalkCommand extends BaseCommand<AbstractClient, EndVisitTalkProtocol>{

	@Override
	public void doCommand(AbstractClient client,EndVisitTalkProtocol logicProtocol) {
		// The connection's user id replaces any sender id the client supplied.
		logicProtocol.setSendID(client.getUserID());
        try{
            if(logicProtocol.getEndType() == 0){//向坐席
            	   // A null from getUser means nothing is sent, and nothing is reported back.
            	   User user = UserManager.getUser(Integer.valueOf(logicProtocol.getReceID()));
                   if(user != null){
                       client.sendTransitProtocol(ConProtocol.conEndVisitTalk,
                               logicProtocol, user);
                   }
            }
            if(logicProtocol.getEndType() == 1){//向访问者
            	 VisitorUser visitorUser = VisitorUserManager.getInstance().getVisitorUser(logicProtocol.getReceID());
            	 SendProtocolToVisitUser.SendProtocol(client, ConProtocol.conEndVisitTalk,logicProtocol, visitorUser,2,logicProtocol.getSendID());
            }
        }finally {
            // In finally, so a lookup or send that throws still recycles the object.
            this.readProtocolQueue.offer(logicProtocol);
        }
	}

	@Override
	public int getProtocolID() {
		return ConProtocol.conEndVisitTalk;
	}

	@Override
	public EndVisitTalkProtocol getProtocolObject() {
		// Reuses a recycled notice when readProtocolQueue has one.
		EndVisitTalkProtocol endVisitTalkProtocol = readProtocolQueue.poll();
		if (endVisitTalkProtocol == null) {
			endVisitTalkProtocol = new EndVisitTalkProtocol();
		}
		return endVisitTalkProtocol;
	}

}
