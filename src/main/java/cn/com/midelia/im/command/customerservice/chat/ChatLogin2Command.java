/*
 * Logs a web visitor into a chat with a customer service. It records the visit in persistent
 * storage and registers the live visitor in the cluster cache. The visitor is found by GUID or
 * created, its visit count is incremented, and a VisitorLocus is saved. That locus links the
 * referrer source, search engine, keyword, page URL, IP and location. The cached VisitorUser is
 * then updated and bound to this connection, and customer service is notified twice: once after
 * the visit data and once after the assignment. Finally the visitor gets a
 * VisitChatLoginResultProtocol describing the customer service. As in the other commands, protocol
 * objects are pooled through readProtocolQueue.
 */
package cn.com.midelia.im.command.customerservice.chat;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.csm.model.biz.IVisitorBiz;
import cn.com.midelia.csm.model.biz.IVisitorLocuSearchEngineBiz;
import cn.com.midelia.csm.model.biz.IVisitorLocusBiz;
import cn.com.midelia.csm.model.biz.IVisitorLocusKeywordBiz;
import cn.com.midelia.csm.model.biz.IVisitorLocusURLBiz;
import cn.com.midelia.csm.model.biz.IVisitorRemarkBiz;
import cn.com.midelia.csm.model.dao.IVisitorSourceDao;
import cn.com.midelia.csm.model.po.Visitor;
import cn.com.midelia.csm.model.po.VisitorLocus;
import cn.com.midelia.csm.model.po.VisitorLocusKeyword;
import cn.com.midelia.csm.model.po.VisitorLocusSearchEngine;
import cn.com.midelia.csm.model.po.VisitorLocusURL;
import cn.com.midelia.csm.model.po.VisitorRemark;
import cn.com.midelia.csm.model.po.VisitorSource;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.cluster.customerservice.VisitorUser;
import cn.com.midelia.im.cluster.customerservice.VisitorUserManager;
import cn.com.midelia.im.cluster.customerservice.VisitorUserSocketInfo;
import cn.com.midelia.im.cluster.logic.support.SendVisitInfoToCustomerService;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.CustomerServiceDetailProtocol;
import cn.com.midelia.im.protocol.VisitChatLogin2Protocol;
import cn.com.midelia.im.protocol.VisitChatLoginResultProtocol;
import cn.com.midelia.im.protocol.VisitInfoProtocol;
import cn.com.midelia.util.EngineInfo;
import cn.com.midelia.util.EscapeUnescape;
import cn.com.midelia.util.IPToAddress;

import com.handsome.ip.IPLocation;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ChatLogin2Command extends BaseCommand<AbstractClient, VisitChatLogin2Protocol> {

    @Autowired
    private IVisitorBiz visitorBiz;
    @Autowired
    private IVisitorLocusBiz visitorLocusBiz;
    @Autowired
    private IVisitorLocuSearchEngineBiz visitorLocuSearchEngineBiz;
    @Autowired
    private IVisitorLocusKeywordBiz visitorLocusKeywordBiz;
    @Autowired
    private IVisitorLocusURLBiz visitorLocusURLBiz;
    @Autowired
    private IVisitorRemarkBiz visitorRemarkBiz;
    @Autowired
    private IVisitorSourceDao visitorSourceDao;


    @Override
    public void doCommand(AbstractClient client, VisitChatLogin2Protocol protocol) {

        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        //如果服务人员ID为0的话，从用户信息缓存中获取
        if (protocol.getCustomerServiceID() == 0) {
            UserInfo userInfo = userInfoManager.getUserInfo(protocol.getCustomerServiceLoginName());
            if (userInfo != null) {
                protocol.setCustomerServiceID(userInfo.getId());
            }
        }
        try {

            Visitor visitor = null;

            //按照访客ID查询
            if (protocol.getVisitID() != null && !protocol.getVisitID().equals("")) {
                visitor = this.visitorBiz.getVisitorByGuid(protocol.getVisitID());
            }

            //如果为空，新建一个visitor
            if (visitor == null) {
                // A new visitor gets a random GUID and the negated customer service ID, the same
                // value used as the plan ID below; customer service 12 gives -12.
                visitor = new Visitor(generateVisitorID(), -protocol.getCustomerServiceID());
            }
            //设置访问次数+1
            visitor.setFrequency(visitor.getFrequency() + 1);
            //保存访客
            this.visitorBiz.saveOrUpdate(visitor);

            VisitorLocus visitorLocus = new VisitorLocus();

            //来源
            String referrer = EscapeUnescape.unescape(protocol.getReferrer());
            // Unescaping happens before the lookup, so escaped and plain forms of one referrer map
            // to the same row.
            VisitorSource visitorSource = this.visitorSourceDao.getByUrl(referrer);
            if (visitorSource == null) {
                visitorSource = new VisitorSource();
                visitorSource.setUrl(referrer);
                this.visitorSourceDao.insert(visitorSource);
            }
            //搜索引擎
            String searchEngineName = EngineInfo.getSearchEngine(referrer);
            if (searchEngineName == null || searchEngineName.equals("")) {
                // Missing engine or keyword values become the placeholder 未知, so
                // checkVisitorLocuSearchEngine and checkKeyword never receive null or empty input.
                searchEngineName = "未知";
            }
            VisitorLocusSearchEngine visitorLocusSearchEngine = this.visitorLocuSearchEngineBiz.checkVisitorLocuSearchEngine(searchEngineName);

            //关键词
            String keyWords = EngineInfo.getKeyword(referrer);
            if (keyWords == null || keyWords.equals("")) {
                keyWords = "未知";
            }
            //关键词
            VisitorLocusKeyword visitorLocusKeyword = this.visitorLocusKeywordBiz.checkKeyword(keyWords);

            //访问URL
            String pageUrl = "未知";
            if (protocol.getPageUrl() != null) {
                pageUrl = EscapeUnescape.unescape(protocol.getPageUrl());
            }
            String pageTitle = "未知";
            if (protocol.getPageTitle() != null) {
                pageTitle = EscapeUnescape.unescape(protocol.getPageTitle());
            }

            //判断是否需要添加URL记录
            VisitorLocusURL visitorLocusURL = this.visitorLocusURLBiz.checkUrlAndTitle(pageUrl, pageTitle);

            visitorLocus.setDeleted(false);
            visitorLocus.setIp(client.getIP());
            //城市
            IPLocation ipLocation = IPToAddress.getLocation(client.getIP());
            if (ipLocation != null) {
                // The location is the country and area concatenated, with no separator; an
                // unresolved IP gives 未知.
                visitorLocus.setLocation(ipLocation.getCountry() + ipLocation.getArea());
            } else {
                visitorLocus.setLocation("未知");
            }
            //关键词
            visitorLocus.setKeyword(visitorLocusKeyword);
            visitorLocus.setPageUrl(visitorLocusURL);
            visitorLocus.setSearchEngine(visitorLocusSearchEngine);
            visitorLocus.setSource(visitorSource);

            visitorLocus.setVisitor(visitor);
            visitorLocus.setVisitDate(new Timestamp(System.currentTimeMillis()));


            // Saves one locus row per login, timestamped now, whether or not the visitor is new.
            this.visitorLocusBiz.saveOrUpdate(visitorLocus);

            VisitorUserManager visitorUserManager = VisitorUserManager.getInstance();
            // The cache is keyed by the numeric visitor ID, so a visitor still cached from another
            // tab or session is reused with its existing info.
            VisitorUser visitorUser = visitorUserManager.getVisitorUser(visitor.getId());
            if (visitorUser == null) {
                visitorUser = new VisitorUser();
                visitorUser.setId(visitor.getId());
                visitorUser.setGuid(visitor.getGuid());
                visitorUser.setPlanID(-protocol.getCustomerServiceID());
                // The default name is 访客 followed by the ID, e.g. 访客57, and a saved remark name
                // replaces it.
                visitorUser.getVisitInfoProtocol().setName("访客" + String.valueOf(visitor.getId()));
                //检查备注（备注优先）
                VisitorRemark visitorRemark = this.visitorRemarkBiz.getById(visitor.getId());
                if (visitorRemark != null) {
                    visitorUser.getVisitInfoProtocol().setName(visitorRemark.getName());
                }
            }
            VisitInfoProtocol visitInfoProtocol = visitorUser.getVisitInfoProtocol();
            //聊天状态
            visitInfoProtocol.setState(2);
            visitInfoProtocol.setIp(visitorLocus.getIp());
            visitInfoProtocol.setAddress(visitorLocus.getLocation());
            visitInfoProtocol.setKeywords(keyWords);
            //进聊天室时间
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            visitInfoProtocol.setEnterTime(formatter.format(new Date()));

            //最后访问的页面
            visitInfoProtocol.setLastVisitUrl(pageUrl);
            //访问次数
            visitInfoProtocol.setFrequency(visitor.getFrequency());


            visitorUser.setVisitInfoProtocol(visitInfoProtocol);

            visitorUserManager.addVisitorUser(visitorUser);

            //通讯秘书
            SendVisitInfoToCustomerService.send(visitorUser);
            VisitChatLoginResultProtocol visitChatLoginResultProtocol = new VisitChatLoginResultProtocol();
            if (visitorUser != null) {
                CustomerServiceDetailProtocol customerServiceDetailProtocol = visitChatLoginResultProtocol.getCustomerServiceDetailProtocol();
                visitChatLoginResultProtocol.setCustomerserviceplanID(visitorUser.getPlanID());
                // The ID is set first so the result still names a customer service when UserInfo
                // is missing; the fields below then overwrite it.
                customerServiceDetailProtocol.setId(protocol.getCustomerServiceID());

                UserInfo userInfo = userInfoManager.getUserInfo(protocol.getCustomerServiceID());
                if (userInfo != null) {
                    customerServiceDetailProtocol.setDisplayName(userInfo.getDisplayName());
                    customerServiceDetailProtocol.setId(userInfo.getId());
                    customerServiceDetailProtocol.setLoginName(userInfo.getLoginName());
                    customerServiceDetailProtocol.setSex(userInfo.getSex());
                }
                User user = UserManager.getUser(protocol.getCustomerServiceID());
                if (user != null) {
                    // The online state is filled in only when the customer service is connected in
                    // UserManager.
                    customerServiceDetailProtocol.setUserState(user.getUserState().getUserStateEnum());
                }
                // This stays null when no UserInfo was found, because the display name comes only
                // from that cache here.
                visitInfoProtocol.setCustomerServiceName(customerServiceDetailProtocol.getDisplayName());
                visitChatLoginResultProtocol.setCustomerServiceDetailProtocol(customerServiceDetailProtocol);
                //生成连接信息对象
                VisitorUserSocketInfo visitorUserSocketInfo = new VisitorUserSocketInfo();
                //设置Tunnel服务器ID
                visitorUserSocketInfo.setServerID(client.getServerID());
                //设置Tunnel服务器的通信ID
                visitorUserSocketInfo.setServerClientID(client.getClientID());
                //连接类型  2位web连接
                visitorUserSocketInfo.setSocketType(2);
                // The socket record ties this tunnel server and client connection to the visitor
                // and to the chosen customer service, so later messages can be routed back.
                visitorUserSocketInfo.setCustomerServiceID(protocol.getCustomerServiceID());
                //添加用户信息到访客对象中
                visitorUser.addSocketInfo(visitorUserSocketInfo);
                //绑定网络连接对象和访客用户
                client.bindUser(visitorUser);
                //设置客服信息
                visitInfoProtocol.setCustomerServiceID(String.valueOf(protocol.getCustomerServiceID()));
                visitInfoProtocol.setLastMessageTime(formatter.format(new Date()));

                visitorUser.setVisitInfoProtocol(visitInfoProtocol);
                // The second store and notify publish the assigned customer service and a fresh
                // last message time.
                visitorUserManager.addVisitorUser(visitorUser);
                //通知秘书
                SendVisitInfoToCustomerService.send(visitorUser);
                // The GUID is returned so the client can send it as the visit ID next time and be
                // recognized as returning.
                visitChatLoginResultProtocol.setVisitID(visitorUser.getGuid());
            }

            client.sendProtocol(ConProtocol.conVisitChatLoginResult, visitChatLoginResultProtocol);
        } finally {
            // Returns the request object to the pool even on failure, so later requests can reuse
            // it.
            readProtocolQueue.offer(protocol);
        }
    }


    /**
     * Produces the visitor GUID as a random UUID in its 36-character canonical text form.
     */
    public String generateVisitorID() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    @Override
    public int getProtocolID() {
        return ConProtocol.conVisitChatLogin2;
    }

    @Override
    public VisitChatLogin2Protocol getProtocolObject() {
        VisitChatLogin2Protocol visitChatLogin2Protocol = readProtocolQueue.poll();
        if (null == visitChatLogin2Protocol) {
            visitChatLogin2Protocol = new VisitChatLogin2Protocol();
        }
        return visitChatLogin2Protocol;
    }
}
