/*
 * Handles a visitor leaving the chat on one connection. It finds the visitor bound to this client
 * and removes the socket that matches this server and client pair. It then stamps the leave time
 * and drops the visitor from VisitorUserManager if no longer online. Customer service is notified
 * of the change.
 */
package cn.com.midelia.im.command.customerservice.chat;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.customerservice.VisitorUser;
import cn.com.midelia.im.cluster.customerservice.VisitorUserManager;
import cn.com.midelia.im.cluster.logic.support.SendVisitInfoToCustomerService;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.VisitChatOutProtocol;
import cn.com.midelia.im.protocol.VisitInfoProtocol;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.stereotype.Component;

@Component
public class ChatOutCommand extends BaseCommand<AbstractClient, VisitChatOutProtocol> {


    @Override
    public void doCommand(AbstractClient client, VisitChatOutProtocol protocol) {

        try {

            VisitorUserManager visitorUserManager = VisitorUserManager.getInstance();
            // This relies on ChatLoginCommand or ChatLogin2Command having bound the visitor to
            // this client earlier.
            VisitorUser visitorUser = visitorUserManager.getVisitorUser(client.getUserID());

            if (visitorUser != null) {
                // Only the socket for this exact server and client ID pair is removed, so the
                // visitor's other open connections stay registered.
                visitorUser.deleteSocketInfo(client.getServerID(), client.getClientID());
            } else {
                // An unbound connection has nothing to update. The finally block still returns the
                // protocol to the pool.
                return;
            }
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            VisitInfoProtocol visitInfoProtocol = visitorUser.getVisitInfoProtocol();
            //设置离开时间
            visitInfoProtocol.setLeaveTime(formatter.format(new Date()));

            //如果已经下线,从访客缓存中删除
            if (!visitorUser.isonline()) {
                visitorUserManager.deleteVisitorUser(visitorUser.getId());
            }

            visitorUser.setVisitInfoProtocol(visitInfoProtocol);
            // The visitor is stored again only when its state is positive, such as the 2 that
            // ChatLogin2Command sets on login.
            if (visitInfoProtocol.getState() > 0)
                VisitorUserManager.getInstance().addVisitorUser(visitorUser);

            //发送信息
            SendVisitInfoToCustomerService.send(visitorUser);

        } finally {
            readProtocolQueue.offer(protocol);
        }

    }

    @Override
    public int getProtocolID() {
        return ConProtocol.conVisitChatOut;
    }

    @Override
    public VisitChatOutProtocol getProtocolObject() {
        VisitChatOutProtocol visitChatOutProtocol = readProtocolQueue.poll();
        if (null == visitChatOutProtocol) {
            visitChatOutProtocol = new VisitChatOutProtocol();
        }
        return visitChatOutProtocol;
    }


}
