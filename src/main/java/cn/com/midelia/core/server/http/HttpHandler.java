/*
 * Serves HTTP long-polling clients. Each request names its session, may carry a command for
 * manageCommand, and is answered with the session ID and every protocol buffered for that client,
 * optionally held open for about thirty seconds until data arrives. Sessions live in a map keyed
 * by session ID, and waiting requests are also indexed by remote address so sessionClosed can find
 * them. Answered or dropped sessions are queued in willOffList, and checkevent examines them one
 * call later, disconnecting idle ones through httpDisconnect, which clears user, visitor or
 * anonymous state. Cluster messages from onMessage are queued onto the target client.
 */
package cn.com.midelia.core.server.http;

import cn.com.midelia.core.command.IManageCommand;
import cn.com.midelia.core.protocol.transit.TransitServerProtocol;
import cn.com.midelia.core.server.AbstractHandler;
import cn.com.midelia.core.server.IClient;
import cn.com.midelia.core.server.mng.ClientManager;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.cache.group.AnonymityReceiveGroupManager;
import cn.com.midelia.im.cluster.customerservice.VisitorUser;
import cn.com.midelia.im.cluster.customerservice.VisitorUserManager;
import cn.com.midelia.im.cluster.dto.soft.ClientSoftMajorType;
import cn.com.midelia.im.cluster.logic.support.SendVisitInfoToCustomerService;
import cn.com.midelia.im.cluster.logic.support.UserStateLogic;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.cluster.user.UserStateEnum;
import cn.com.midelia.im.protocol.VisitInfoProtocol;

import com.hazelcast.core.Message;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.asyncweb.common.DefaultHttpResponse;
import org.apache.asyncweb.common.HttpRequest;
import org.apache.asyncweb.common.HttpResponseStatus;
import org.apache.asyncweb.common.MutableHttpResponse;
import org.apache.commons.lang.StringUtils;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class HttpHandler extends AbstractHandler {

    public HttpHandler(IManageCommand manageCommand, long serverID) {
        super(manageCommand, serverID);
    }

    /**
     * Maps session ID to client; entries are removed only in httpDisconnect.
     */
    private Map<String, HttpClient> sessions = new ConcurrentHashMap<String, HttpClient>();

    /**
     * Maps the remote address of a request that is waiting now to its client; an entry is written
     * when a wait starts and removed when it ends.
     */
    private Map<String, HttpClient> clientWaitList = new ConcurrentHashMap<String, HttpClient>();

    /**
     * Sessions to check for inactivity; checkevent swaps in a fresh list instead of clearing this
     * one, so additions from request threads go into the new list.
     */
    private volatile List<String> willOffList = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Snapshot taken by the previous checkevent call, or null when the next call should take a new
     * snapshot.
     */
    private List<String> willOffList1 = null;

    public void messageReceived(IoSession session, Object req) throws Exception {

        // 请求
        HttpRequest httpRequest = (HttpRequest) req;

        // 解析参数
        String sessionID = httpRequest.getParameter("sessionid");
        String wait = httpRequest.getParameter("wait");
        boolean canWait = false;
        // Only the text true, in any case, enables waiting; any other value or a missing parameter
        // means the request is answered at once.
        if (wait != null && wait.toLowerCase().equals("true")) {
            canWait = true;
        }
        String errorDisconnect = httpRequest.getParameter("errorDisconnect");
        boolean canErrorDisconnect = false;
        if (errorDisconnect != null && errorDisconnect.toLowerCase().equals("true")) {
            canErrorDisconnect = true;
        }
        String data = httpRequest.getParameter("data");
        String isCS = httpRequest.getParameter("CS");
        String charset = httpRequest.getParameter("charset");

        // A missing or empty charset falls back to UTF-8, which is used both to encode the reply
        // and in its Content-Type.
        if (charset == null || charset.equals("")) {
            charset = "UTF-8";
        }

        HttpClient httpClient;

        // 处理session
        if (StringUtils.isBlank(sessionID)) {

            // With no session ID, a new client is created under a fresh UUID and registered. An
            // unknown ID is handled the same way, so the reply always carries the ID the browser
            // must send next.
            httpClient = new HttpClient(session, this);
            this.sessions.put(httpClient.getSessionID(), httpClient);

            // 把客户端加入到客户端管理器
            ClientManager.addClient(httpClient);

        } else {
            httpClient = this.sessions.get(sessionID);
            if (httpClient == null) {
                httpClient = new HttpClient(session, this);
                this.sessions.put(httpClient.getSessionID(), httpClient);

                // 把客户端加入到客户端管理器
                ClientManager.addClient(httpClient);
            }
        }
        String refresh = httpRequest.getParameter("refresh");
        if (refresh != null && refresh.toLowerCase().equals("true")) {
            // A refresh request only flags the client and stamps the time, which gives the later
            // disconnect checks a three-second grace. It then returns the session ID without
            // running commands or draining data.
            httpClient = this.sessions.get(httpClient.getSessionID());
            if (httpClient != null) {
                httpClient.setRefresh(true);
                httpClient.setRefreshTime(System.currentTimeMillis());
            }
            StringBuffer jsonRefresh = new StringBuffer();
            jsonRefresh.append("\"sessionid\":\"");
            jsonRefresh.append(httpClient.getSessionID());
            jsonRefresh.append("\"");

            String sendProtocolRefresh = "";

            if (isCS == null || isCS.equals("")) {
                sendProtocolRefresh = safeCallback(httpRequest.getParameter("callback")) + "({" + jsonRefresh.toString()
                        + "})";
            } else {
                sendProtocolRefresh = "{" + jsonRefresh.toString() + "}";
            }

            System.out.println("sendProtocolRefresh: " + sendProtocolRefresh);

            sendString(session, httpRequest, sendProtocolRefresh, charset);
            return;
        } else {
            // Non-waiting requests raise priorCount while they run, which holds back a parallel
            // waiting poll until they finish; the count is lowered after the reply is sent.
            if (!canWait) {
                httpClient.addPriorCount();
            }
        }

        // do manage command
        if (data != null && data.length() > 1) {

            /** 判断一下是否为客服系统 **/
            if (isCS != null && !isCS.equals("")) {
                // Data of one character or less is ignored; otherwise both branches pass it to the
                // same command dispatcher.
                manageCommand.doCommand(httpClient, data);
            } else {
                manageCommand.doCommand(httpClient, data);
            }
        }

        StringBuffer json = new StringBuffer();
        json.append("\"sessionid\":\"");
        json.append(httpClient.getSessionID());
        json.append("\"");

        // Marking activity here, and once per second while waiting, keeps checkevent from treating
        // a polling client as idle.
        httpClient.active();

        if (canWait) {

            // ---------------
            session.setAttribute("canWait", new Boolean(true));
            String remoteAddressInfo = session.getRemoteAddress().toString();
            session.setAttribute("RemoteAddressInfo", remoteAddressInfo);
            // Waiting requests are tracked by remote address because sessionClosed only has the
            // IoSession to go on.
            clientWaitList.put(remoteAddressInfo, httpClient);
            // ---------------

            // 等待期间客户端已断开或连接已关闭，则不再回写数据
            boolean waitAborted = false;
            try {
                int waitTimer = 0;
                for (int i = 0; i < 100; i++) {

                    // 不可以有等待请求 或者 不可以没有发送数据
                    if (!(httpClient.getPriorCount() != 0 || !httpClient.checkHaveSendData())) {
                        break;
                    }

                    if (httpClient.isDisConnected()) {
                        waitAborted = true;
                        break;
                    }

                    Thread.sleep(1000);

                    waitTimer += 1000;

                    // A drop during the sleep sets waitAborted, so nothing is written to a closed
                    // connection.
                    if (httpClient.isDisConnected() || session.isClosing() || !session.isConnected()) {
                        waitAborted = true;
                        break;
                    }
                    httpClient.active();

                    // waitTimer grows by 1000 per sleep, so the loop stops after the 31st sleep,
                    // at 31000, well before the bound of 100 iterations.
                    if (waitTimer > 30000) {
                        break;
                    }
                }
            } catch (Throwable t) {
                // ---------------
                clientWaitList.remove(remoteAddressInfo);
                // ---------------
                if (session.isClosing() || !session.isConnected()) {

                    // Only a closed connection is handled here; any other throwable is rethrown.
                    // With errorDisconnect set, the client is dropped at once with code 15;
                    // otherwise it is left for checkevent. In both cases a refresh stamped less
                    // than three seconds ago spares it, so a refresh 2000 ms old skips both.
                    if (canErrorDisconnect) {
                        /** 若该用户三秒内未刷新则断开 **/
                        if (!httpClient.isRefresh() || System.currentTimeMillis() - httpClient.getRefreshTime() >= 3000)
                            httpClient.disConnect(15);
                    } else {
                        if (!httpClient.isRefresh() || System.currentTimeMillis() - httpClient.getRefreshTime() >= 3000)
                            willOffList.add(httpClient.getSessionID());
                    }
                    return;
                } else {
                    throw t;
                }
            }
            // ---------------
            clientWaitList.remove(remoteAddressInfo);
            // ---------------

            if (session.isClosing() || !session.isConnected()) {

                // Same handling as in the catch block, for a connection that closed during the
                // wait without an exception.
                if (canErrorDisconnect) {
                    /** 若该用户三秒内未刷新则断开 **/
                    if (!httpClient.isRefresh() || System.currentTimeMillis() - httpClient.getRefreshTime() >= 3000)
                        httpClient.disConnect(15);
                } else {
                    if (!httpClient.isRefresh() || System.currentTimeMillis() - httpClient.getRefreshTime() >= 3000)
                        willOffList.add(httpClient.getSessionID());
                }
                return;
            }
            // A client disconnect during the wait also ends the request without a reply.
            if (waitAborted) {
                return;
            }
        }

        json.append(",\"data\":");
        // Draining empties the client's buffer and recycles its safety items, so each buffered
        // message is returned once.
        json.append(httpClient.getSendProtocol());

        String sendProtocol = "";

        if (isCS == null || isCS.equals("")) {
            // JSONP form: callback cb, session x and buffered a give
            // cb({"sessionid":"x","data":[a]}).
            sendProtocol = safeCallback(httpRequest.getParameter("callback")) + "({" + json.toString() + "})";
            // Only JSONP replies queue the session for the idle check; requests with CS set are
            // not queued here.
            willOffList.add(httpClient.getSessionID()); // 释放 session
        } else {
            sendProtocol = "{" + json.toString() + "}";
        }

        sendString(session, httpRequest, sendProtocol, charset);
        if (!canWait) {
            httpClient.subductionPriorCount();
        }

    }

    // 仅保留回调名中的合法字符，防止脚本注入
    private static String safeCallback(String callback) {
        // String.valueOf turns a missing callback into the text null. Every character other than
        // letters, digits, underscore, dot and dollar is removed, so cb();x becomes cbx.
        return String.valueOf(callback).replaceAll("[^\\w.$]", "");
    }

    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {

        if (session != null) {
            // Closing the session on any error triggers sessionClosed, which handles clients with
            // a waiting request.
            session.close(true);
        }
    }

    public void sessionClosed(IoSession session) throws Exception {
        // ---------------
        Object canWaitobj = session.getAttribute("canWait");

        if (canWaitobj != null) {
            Boolean canWait = (Boolean) canWaitobj;

            if (canWait.equals(true)) {
                String remoteAddressInfo = (String) session.getAttribute("RemoteAddressInfo");
                HttpClient client = clientWaitList.get(remoteAddressInfo);
                if (client != null) {
                    // Disconnects with code 10 only when the client is not flagged as refreshed
                    // and its refresh time is less than three seconds old; the disconnect runs
                    // through httpDisconnect.
                    if (!client.isRefresh() && System.currentTimeMillis() - client.getRefreshTime() < 3000)
                        client.disConnect(10);
                }
            }
        }
        // ---------------
    }

    public void messageSent(IoSession session, Object message) throws Exception {

    }

    public void sessionCreated(IoSession session) throws Exception {

    }

    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {

    }

    public void sessionOpened(IoSession session) throws Exception {

    }

    private void writeResponse(IoSession session, HttpRequest req, MutableHttpResponse res) {
        res.normalize(req);
        WriteFuture future = session.write(res);
        // Unless the response keeps the connection alive, the session is closed once the write
        // completes.
        if (!"Keep-Alive".equalsIgnoreCase(res.getHeader("Connection"))) {
            future.addListener(IoFutureListener.CLOSE);
        }
    }

    public void sendString(IoSession session, HttpRequest req, String data, String charset) throws CharacterCodingException {
        MutableHttpResponse response;
        response = new DefaultHttpResponse();

        // Four bytes per character is only the starting capacity; auto-expand covers anything
        // larger, and flip readies the encoded bytes for writing.
        IoBuffer bb = IoBuffer.allocate(data.length() * 4);
        bb.setAutoExpand(true);
        bb.putString(data, Charset.forName(charset).newEncoder());
        bb.flip();
        response.setContent(bb);

        // No-cache headers stop browsers and proxies from serving an old poll result.
        response.setHeader("Pragma", "no-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setStatus(HttpResponseStatus.OK);
        response.setContentType("text/html; charset=" + charset);

        // 写回客户端
        writeResponse(session, req, response);
    }

    @Override
    public void updateServerInfo() {

    }

    public void httpDisconnect(HttpClient httpClient) {
        try {
            IClient client = httpClient;
            if (client != null) {

                // Removing the session first means later requests with this ID get a new client.
                this.sessions.remove(httpClient.getSessionID());
                if (client.getUserType() == 0) {// 注册用户
                    User user = client.getUser();

                    if (user != null) {
                        // The user is marked offline and removed only when this client is the
                        // user's current connection, so dropping an older connection does not log
                        // out a newer one.
                        if (user.getServerID() == client.getServerID() && user.getServerClientID() == client.getClientID()) {
                            user.getUserState().setUserStateEnum(UserStateEnum.getOffline());
                            user.getUserState().setCamera(false);
                            user.getUserState().setIp("");
                            user.getUserState().setPort(0);
                            user.getUserState().setRemark("");
                            user.getUserState().getCurrentClientSoftVersion().setClientSoftMajorType(ClientSoftMajorType.getNoneClient());
                            UserManager.deleteUser(user.getId());
                            UserStateLogic.changeState(client, user, null);
                        }

                        // Pending safety items are saved as offline messages whenever the User
                        // object exists, whether or not the state change above ran.
                        httpClient.doSaveSafetyItem();
                    }
                }

                if (client.getUserType() == 1) {// 访客用户;
                    VisitorUserManager visitorUserManager = VisitorUserManager.getInstance();
                    VisitorUser visitorUser = visitorUserManager.getVisitorUser(client.getUserID());
                    if (visitorUser != null) {
                        // The visitor may still be online through other sockets, and it is deleted
                        // only when none remain. It is added back when its visit state is above
                        // zero, so such a visit keeps its record and leave time.
                        visitorUser.deleteSocketInfo(client.getServerID(), client.getClientID());
                        VisitInfoProtocol visitInfoProtocol = visitorUser.getVisitInfoProtocol();
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                        visitInfoProtocol.setLeaveTime(formatter.format(new Date()));
                        // 判断是否离线，若离线，则将信息清除,并将用户信息 发送给和访客用户邀请过的用户
                        if (!visitorUser.isonline()) {
                            visitorUserManager.deleteVisitorUser(visitorUser.getId());
                        }
                        visitorUser.setVisitInfoProtocol(visitInfoProtocol);
                        if (visitInfoProtocol.getState() > 0) {
                            VisitorUserManager.getInstance().addVisitorUser(visitorUser);
                        }
                        // Customer service is notified in every visitor case, including the leave
                        // time just set.
                        SendVisitInfoToCustomerService.send(visitorUser);
                    }
                }

                if (client.getUserType() == 2) {// 匿名用户;
                    /**
                     * 清除匿名接受组用户信息
                     */
                    AnonymityReceiveGroupManager.deleteAnonymityReceiveGroupUser(client.getClientID());
                }

                // Unbinding and removal from ClientManager run for every user type; an exception
                // before this point is printed and skips both.
                client.unBind();
                ClientManager.removeClient(client);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 隔轮检查：上一轮记录的会话若超时未激活则断开 **/
    @Override
    public void checkevent() {
        // Calls alternate between taking a snapshot and checking it, so a queued session is
        // examined one or two calls after it was added.
        if (willOffList1 != null) {
            for (int i = 0; i < willOffList1.size(); i++) {
                HttpClient httpClient = this.sessions.get(willOffList1.get(i));

                if (httpClient != null) {
                    // A session is dropped with code 11 only if it has shown no activity for more
                    // than 27 seconds; one that has polled again since then is kept.
                    if (System.currentTimeMillis() - httpClient.getLastActivation() > 27000) {
                        httpClient.disConnect(11);
                    }
                }
            }
            willOffList1 = null;
        } else {
            willOffList1 = willOffList;
            willOffList = Collections.synchronizedList(new ArrayList<String>());
        }
    }

    /**
     * 接受 消息
     * 
     * @param receivedMessage
     */
    public void onMessage(Message<TransitServerProtocol> receivedMessage) {
        TransitServerProtocol message = receivedMessage.getMessageObject();
        // The receiving client is looked up by its connection ID; when the lookup returns null,
        // nothing is sent.
        IClient client = ClientManager.getClient(message.getReceClientID());

        if (client != null) {
            // 发送到接受站点。。。。。。。。。。

            if (message.isNeedSave()) {
                // Messages that need storage go through safetySendProtocol, so they can be saved
                // offline if the client disconnects before polling them.
                client.safetySendProtocol(message.getContent(), message.getSendUserID(), message.getProtocol());
            } else {
                client.sendProtocol(message.getContent());
            }
        } else if (message.isNeedSave()) {

        }
    }

}
