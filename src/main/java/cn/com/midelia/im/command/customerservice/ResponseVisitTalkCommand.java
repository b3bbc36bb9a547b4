/*
 * Answers a visit talk request in one of two directions, chosen by the response type. Type 0
 * forwards the reply from a visitor's connection to a user, and type 1 forwards it from a staff
 * connection to a visitor. If the reply accepts the talk, the visitor's cached VisitInfoProtocol
 * gets the accepting customer service's ID, display name and a new last message time. The visitor
 * is then stored again in VisitorUserManager and pushed through SendVisitInfoToCustomerService.
 * Protocol objects are pooled: getProtocolObject reuses one from readProtocolQueue, and doCommand
 * hands it back.
 */
package cn.com.midelia.im.command.customerservice;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.csm.model.biz.ICustomerServiceCardBiz;
import cn.com.midelia.csm.model.po.CustomerServiceCard;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.cluster.customerservice.VisitorUser;
import cn.com.midelia.im.cluster.customerservice.VisitorUserManager;
import cn.com.midelia.im.cluster.logic.support.SendProtocolToVisitUser;
import cn.com.midelia.im.cluster.logic.support.SendVisitInfoToCustomerService;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.ResponseVisitTalkProtocol;
import cn.com.midelia.im.protocol.VisitInfoProtocol;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ResponseVisitTalkCommand extends BaseCommand<AbstractClient, ResponseVisitTalkProtocol> {

    @Autowired
    ICustomerServiceCardBiz customerServiceCardBiz;

    @Override
    public void doCommand(AbstractClient client, ResponseVisitTalkProtocol protocol) {
        //设置发送者
        protocol.setSendID(client.getUserID());
        try {
            // Type 0 means the sender is a visitor and receID is a user. The two type checks are
            // separate ifs, so any other type does nothing except release the protocol.
            if (protocol.getResponseType() == 0) {
                User user = UserManager.getUser(protocol.getReceID());
                // The reply is forwarded only when the receiver is found in UserManager; the
                // accept handling below runs either way.
                if (user != null) {
                    client.sendTransitProtocol(ConProtocol.conResponseVisitTalkVisitTalk, protocol, user);
                }
                //如果是接受会话，将客服信息告诉访客
                if (protocol.isAccept()) {
                    VisitorUserManager visitorUserManager = VisitorUserManager.getInstance();
                    VisitorUser visitorUser = visitorUserManager.getVisitorUser(protocol.getSendID());
                    VisitInfoProtocol visitInfoProtocol = visitorUser.getVisitInfoProtocol();
                    // Here the receiver is the one accepting, so receID becomes the visitor's
                    // customer service, stored as a string.
                    visitInfoProtocol.setCustomerServiceID(String.valueOf(protocol.getReceID()));
                    //设置客服名称
                    CustomerServiceCard customerServiceCard = this.customerServiceCardBiz.getCard(protocol.getReceID(), visitorUser.getPlanID());
                    // A card for this user in the visitor's plan wins; without one, the cached
                    // UserInfo display name is used.
                    visitInfoProtocol.setCustomerServiceName(customerServiceCard != null ? customerServiceCard.getDisplayName() : UserInfoManager.getInstance().getUserInfo(protocol.getReceID()).getDisplayName());
                    //设置最后一条信息时间
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                    visitInfoProtocol.setLastMessageTime(formatter.format(new Date()));
                    visitorUser.setVisitInfoProtocol(visitInfoProtocol);
                    visitorUserManager.addVisitorUser(visitorUser);
                    SendVisitInfoToCustomerService.send(visitorUser);
                }
            }
            // Type 1 is the reverse of type 0: the sender is customer service and receID is the
            // visitor.
            if (protocol.getResponseType() == 1) {
                VisitorUserManager visitorUserManager = VisitorUserManager.getInstance();
                VisitorUser visitorUser = visitorUserManager.getVisitorUser(protocol.getReceID());
                SendProtocolToVisitUser.SendProtocol(client, ConProtocol.conResponseVisitTalkVisitTalk, protocol, visitorUser, 1, protocol.getSendID());

                if (protocol.isAccept()) {
                    //将新接收的客服名称告诉客户则
                    VisitInfoProtocol visitInfoProtocol = visitorUser.getVisitInfoProtocol();
                    // The sender accepted, so sendID becomes the customer service. For example,
                    // staff 12 accepting visitor 57 sets 57's customer service ID to "12".
                    visitInfoProtocol.setCustomerServiceID(String.valueOf(protocol.getSendID()));
                    CustomerServiceCard customerServiceCard = this.customerServiceCardBiz.getCard(protocol.getSendID(), visitorUser.getPlanID());
                    visitInfoProtocol.setCustomerServiceName(customerServiceCard != null ? customerServiceCard.getDisplayName() : UserInfoManager.getInstance().getUserInfo(protocol.getSendID()).getDisplayName());
                    //设置最后一条信息时间
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                    visitInfoProtocol.setLastMessageTime(formatter.format(new Date()));

                    //放入到缓存
                    visitorUser.setVisitInfoProtocol(visitInfoProtocol);
                    visitorUserManager.addVisitorUser(visitorUser);
                    //通知秘书
                    SendVisitInfoToCustomerService.send(visitorUser);
                }
            }
        } finally {
            // Runs even if a branch throws. It returns the object to the pool that
            // getProtocolObject draws from, so the protocol must not be touched afterwards.
            readProtocolQueue.offer(protocol);
        }
    }

    @Override
    public int getProtocolID() {
        return ConProtocol.conResponseVisitTalkVisitTalk;
    }

    @Override
    public ResponseVisitTalkProtocol getProtocolObject() {
        // Reuses a queued instance and allocates only when the pool is empty.
        ResponseVisitTalkProtocol responseVisitTalkProtocol = readProtocolQueue.poll();
        if (null == responseVisitTalkProtocol) {
            responseVisitTalkProtocol = new ResponseVisitTalkProtocol();
        }
        return responseVisitTalkProtocol;
    }
}
