/*
 * Attaches a new connection to a visitor already in the VisitorUserManager cache and tells it
 * which customer service it is talking to. The customer service name is the card display name for
 * the visitor's plan, falling back to the cached user display name, and the state comes from
 * CustomerServiceUserManager. The connection is then recorded as a socket on the visitor and bound
 * to it. The visit info is stored again and pushed to customer service. A
 * VisitChatLoginResultProtocol is sent back whether or not the visitor was found.
 */
package cn.com.midelia.im.command.customerservice.chat;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.csm.model.biz.ICustomerServiceCardBiz;
import cn.com.midelia.csm.model.po.CustomerServiceCard;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.cluster.customerservice.CustomerServiceUser;
import cn.com.midelia.im.cluster.customerservice.CustomerServiceUserManager;
import cn.com.midelia.im.cluster.customerservice.VisitorUser;
import cn.com.midelia.im.cluster.customerservice.VisitorUserManager;
import cn.com.midelia.im.cluster.customerservice.VisitorUserSocketInfo;
import cn.com.midelia.im.cluster.logic.support.SendVisitInfoToCustomerService;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.CustomerServiceDetailProtocol;
import cn.com.midelia.im.protocol.VisitChatLoginProtocol;
import cn.com.midelia.im.protocol.VisitChatLoginResultProtocol;
import cn.com.midelia.im.protocol.VisitInfoProtocol;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ChatLoginCommand extends BaseCommand<AbstractClient, VisitChatLoginProtocol> {

    @Autowired
    private ICustomerServiceCardBiz customerServiceCardBiz;


    @Override
    public void doCommand(AbstractClient client, VisitChatLoginProtocol protocol) {

        try {

            VisitChatLoginResultProtocol visitChatLoginResultProtocol = new VisitChatLoginResultProtocol();
            UserInfoManager userInfoManager = UserInfoManager.getInstance();
            // Only visitors already cached, for example by ChatLogin2Command, get full handling.
            // An unknown visit ID skips straight to sending the default result.
            VisitorUser visitorUser = VisitorUserManager.getInstance().getVisitorUser(protocol.getVisitID());
            if (visitorUser != null) {
                CustomerServiceDetailProtocol customerServiceDetailProtocol = visitChatLoginResultProtocol.getCustomerServiceDetailProtocol();
                // The requested customer service is used as given, with no lookup by login name as
                // in ChatLogin2Command.
                customerServiceDetailProtocol.setId(protocol.getCustomerServiceID());
                visitChatLoginResultProtocol.setCustomerserviceplanID(visitorUser.getPlanID());

                visitChatLoginResultProtocol.setVisitID(visitorUser.getGuid());
                //获取客服在这个计划中的名字
                CustomerServiceCard customerServiceCard = this.customerServiceCardBiz.getCard(protocol.getCustomerServiceID(), visitorUser.getPlanID());
                if (customerServiceCard != null) {
                    customerServiceDetailProtocol.setDisplayName(customerServiceCard.getDisplayName());
                    customerServiceDetailProtocol.setHtmlFileName(customerServiceCard.getHtmlFileName());
                }

                // The card can be missing or have a blank name. In either case the cached UserInfo
                // display name is used, and the name stays empty when that is missing too.
                if (customerServiceDetailProtocol.getDisplayName() == null || customerServiceDetailProtocol.getDisplayName().equals("")) {
                    UserInfo userInfo = userInfoManager.getUserInfo(customerServiceDetailProtocol.getId());
                    if (userInfo != null) {
                        customerServiceDetailProtocol.setDisplayName(userInfo.getDisplayName());
                    }
                }

                //获取当前连接的客服信息，从而获取状态

                CustomerServiceUser customerServiceUser = CustomerServiceUserManager.getInstance().getCustomerServiceUser(protocol.getCustomerServiceID());
                // The state is filled in only when the customer service is currently connected;
                // otherwise it keeps its default.
                if (customerServiceUser != null) {
                    customerServiceDetailProtocol.setUserState(customerServiceUser.getState());
                }

                visitChatLoginResultProtocol.setCustomerServiceDetailProtocol(customerServiceDetailProtocol);

                //生成连接信息对象
                VisitorUserSocketInfo visitorUserSocketInfo = new VisitorUserSocketInfo();
                //设置Tunnel服务器ID
                visitorUserSocketInfo.setServerID(client.getServerID());
                //设置Tunnel服务器的通信ID
                visitorUserSocketInfo.setServerClientID(client.getClientID());
                //连接类型  2位web连接
                visitorUserSocketInfo.setSocketType(2);
                // Recording the customer service on the socket lets one visitor hold several
                // connections, each tied to its own customer service.
                visitorUserSocketInfo.setCustomerServiceID(protocol.getCustomerServiceID());
                //添加用户信息到访客对象中
                visitorUser.addSocketInfo(visitorUserSocketInfo);
                //绑定网络连接对象和访客用户
                client.bindUser(visitorUser);
                VisitorUserManager visitorUserManager = VisitorUserManager.getInstance();

                //发送客服信息到秘书

                VisitInfoProtocol visitInfoProtocol = visitorUser.getVisitInfoProtocol();
                //设置客服信息
                visitInfoProtocol.setCustomerServiceID(String.valueOf(customerServiceDetailProtocol.getId()));
                // Uses the resolved display name, so customer service sees the same name the
                // visitor was given.
                visitInfoProtocol.setCustomerServiceName(customerServiceDetailProtocol.getDisplayName());

                //设置最后一条信息时间
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                visitInfoProtocol.setLastMessageTime(formatter.format(new Date()));

                visitorUser.setVisitInfoProtocol(visitInfoProtocol);
                // Storing the visitor again before send makes the cache and the notification carry
                // the same assigned customer service and last message time.
                visitorUserManager.addVisitorUser(visitorUser);
                //发送信息
                SendVisitInfoToCustomerService.send(visitorUser);

            }


            // Sent in every case, so an unknown visitor still gets a reply, only without the
            // customer service details.
            client.sendProtocol(ConProtocol.conVisitChatLoginResult, visitChatLoginResultProtocol);
        } finally {
            readProtocolQueue.offer(protocol);
        }

    }

    @Override
    public int getProtocolID() {
        return ConProtocol.conVisitChatLogin;
    }

    @Override
    public VisitChatLoginProtocol getProtocolObject() {
        VisitChatLoginProtocol visitChatLoginProtocol = readProtocolQueue.poll();
        if (null == visitChatLoginProtocol) {
            visitChatLoginProtocol = new VisitChatLoginProtocol();
        }
        return visitChatLoginProtocol;
    }


}
