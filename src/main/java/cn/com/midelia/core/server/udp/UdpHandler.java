/*
 * Connects cluster messages and UDP clients to worker threads; the MINA session callbacks are
 * empty. onMessage looks up the local receiving client and picks one of four send paths from the
 * zip and save flags. UdpReceived hands a client's queued input to a thread pool, checkevent
 * disconnects clients idle too long, and udpClientDisconnect marks a still-bound user offline and
 * saves that client's pending safety messages.
 */
package cn.com.midelia.core.server.udp;

import cn.com.midelia.core.command.IManageCommand;
import cn.com.midelia.core.protocol.transit.TransitServerProtocol;
import cn.com.midelia.core.server.AbstractHandler;
import cn.com.midelia.core.server.IClient;
import cn.com.midelia.core.server.mng.ClientManager;
import cn.com.midelia.im.Constant;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.dto.soft.ClientSoftMajorType;
import cn.com.midelia.im.cluster.logic.support.UserStateLogic;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.cluster.user.UserStateEnum;

import com.hazelcast.core.Message;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class UdpHandler extends AbstractHandler {
    private UDPServer server;

    /**
     * Two core threads over an unbounded queue: tasks wait in the queue, and the discard-oldest
     * policy applies only if the executor rejects a task.
     */
    protected ThreadPoolExecutor udpThreadPool = new ThreadPoolExecutor(2,
            Constant.threadProcessCountData,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadPoolExecutor.DiscardOldestPolicy());

    public UdpHandler(IManageCommand manageCommand, long serverID) {
        super(manageCommand, serverID);
    }

    @Override
    public void exceptionCaught(IoSession arg0, Throwable arg1) throws Exception {

    }

    @Override
    public void messageReceived(IoSession arg0, Object arg1) throws Exception {

    }

    @Override
    public void messageSent(IoSession arg0, Object arg1) throws Exception {

    }

    @Override
    public void sessionClosed(IoSession arg0) throws Exception {

    }

    @Override
    public void sessionCreated(IoSession arg0) throws Exception {

    }

    @Override
    public void sessionIdle(IoSession arg0, IdleStatus arg1) throws Exception {

    }

    @Override
    public void sessionOpened(IoSession arg0) throws Exception {


    }

    /**
     * Messages for a client not connected here are dropped; needSave selects the tracked sending
     * path, which can later persist undelivered content.
     */
    @Override
    public void onMessage(Message<TransitServerProtocol> hazelcastMessage) {
        TransitServerProtocol message = hazelcastMessage.getMessageObject();
        IClient client = ClientManager.getClient(message.getReceClientID());
        if (client != null) {
            if (message.isZip()) {
                if (message.isNeedSave()) {
                    client.ZipSendProtocol(message.getContent(), message.getSendUserID(), message.getProtocol(), message.getZipData(), true);
                } else {
                    client.ZipSendProtocol(message.getContent(), message.getSendUserID(), message.getProtocol(), message.getZipData(), false);
                }
            } else {
                if (message.isNeedSave()) {
                    client.safetySendProtocol(message.getContent(), message.getSendUserID(), message.getProtocol());
                } else {
                    client.sendProtocol(message.getContent());
                }
            }
        } else {
            if (message.isNeedSave()) {
                // 该用户在对应服务器已经不在线，此处不做处理
            }
        }
    }

    public void UdpReceived(UdpClient client) {
        // Setting the flag before submitting stops checkSend and checkReceUdpData from submitting
        // a second task for the same client.
        client.setProcesseding(true);
        udpThreadPool.execute(new UDPThreadTask(manageCommand, client));
    }

    public UDPServer getServer() {
        return server;
    }

    public void setServer(UDPServer server) {
        this.server = server;
    }

    @Override
    public void checkevent() {
        long currentTimeMillis = System.currentTimeMillis();
        List<UdpClient> sessionsList = server.getSessionsList();
        for (int i = sessionsList.size() - 1; i >= 0; i--) {
            UdpClient client = sessionsList.get(i);
            if (client != null) {
                // A client silent for more than 110 seconds is disconnected with type 32; going
                // from the end keeps unvisited indexes valid if disconnecting removes the entry
                // from this list.
                if (currentTimeMillis - client.getLastActivation() > 110000L) {
                    client.disConnect(32);
                }
            }
        }
    }

    /**
     * 客户端断开时将用户置为离线并保存未发送的数据
     *
     * @param client
     */
    public void udpClientDisconnect(UdpClient client) {
        if (client != null) {
            try {
                User user = client.getUser();
                // The user is set offline only while the cluster record still points at this
                // server and client, so a newer login elsewhere is left alone.
                if (user != null && user.getServerID() == client.getServerID()
                        && user.getServerClientID() == client.getClientID()) {

                    user.getUserState().setUserStateEnum(UserStateEnum.getOffline());
                    user.getUserState().setCamera(false);
                    user.getUserState().setIp("");
                    user.getUserState().setPort(0);
                    user.getUserState().setRemark("");
                    user.getUserState().getCurrentClientSoftVersion().setClientSoftMajorType(ClientSoftMajorType.getNoneClient());
                    UserManager.deleteUser(user.getId());
                    UserStateLogic.changeState(client, user, null);
                }
                // Runs whether or not the user was set offline, so pending safety messages are
                // always considered for saving.
                client.doSaveSafetyItem();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Outside the try, so the client is unbound even when cleanup throws.
            client.unBind();
        }
    }

}
