/*
 * Base for a network server that takes a cluster-wide ID from a Hazelcast ID generator when built,
 * starts or stops its handler when the active flag changes, and registers or deletes its
 * ServerInfo record in ServerManager under that ID. Subclasses call setNetworkInfo to publish the
 * record and take the listening port from configuration. stop unbinds the MINA acceptor and
 * deletes the record by the same serverID, so the ID must stay fixed between the two calls.
 */
package cn.com.midelia.core.server;

import cn.com.midelia.core.command.IManageCommand;
import cn.com.midelia.im.cluster.dto.server.ServerInfo;
import cn.com.midelia.im.cluster.server.ServerManager;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IdGenerator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.transport.socket.SocketAcceptor;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractServer implements IServer {
    protected Log log = LogFactory.getLog(getClass());

    @Autowired
    protected IManageCommand manageCommand;

    /** mina @SocketAcceptor **/
    protected SocketAcceptor acceptor;
    protected AbstractHandler handler;
    protected boolean active = false;

    private Integer port = 8140;

    protected long serverID;// 服务ID 服务唯一编号。

    public AbstractServer() {
        // All servers share the generator named "AbstractServer-ids", so each instance on any
        // cluster member gets a different serverID.
        IdGenerator idGenerator = Hazelcast.getIdGenerator("AbstractServer-ids");
        serverID = idGenerator.newId();
    }

    public Integer getPort() {
        return port;
    }

    public boolean isActive() {
        return active;
    }

    public void setPort(Integer port) {
        this.port = port;

    }

    /**
     * 开启服务。如果是false则关闭
     * 
     * @param active
     */
    public void setActive(boolean active) {
        // Only a change of state acts: turning on a server that is already active, or off one that
        // is inactive, does nothing. If start or stop throws, the exception is printed and active
        // keeps its old value, so a later call can try again.
        if (active && !isActive()) {
            try {
                log.info(new StringBuilder("开始启动").append(getClass().getSimpleName()).append("服务").toString());
                start();
                this.active = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!active && isActive()) {
            try {
                stop();
                this.active = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() throws Exception {
        log.info(new StringBuilder("停止").append(getClass().getSimpleName()).append("服务 端口号为：").append(getPort())
                .toString());
        // handler must be set before stop runs; it is terminated before the acceptor is unbound,
        // and clearing the acceptor makes a repeated stop skip the unbind.
        handler.terminat();
        if (acceptor != null) {
            acceptor.unbind();
            acceptor = null;
        }
        ServerManager.getInstance().deleteServerInfo(serverID);

    }

    protected void start() {
        handler.start();
    }

    public long getMaxUser() {
        return maxUser.intValue();
    }

    private String foreignIP;
    private Integer foreignPort;

    public String getForeignIP() {
        return foreignIP;
    }

    public void setForeignIP(String foreignIP) {
        this.foreignIP = foreignIP;
    }

    public Integer getForeignPort() {
        return foreignPort;
    }

    public void setForeignPort(Integer foreignPort) {
        this.foreignPort = foreignPort;
    }

    private Integer maxUser;

    public void setMaxUser(Integer maxUser) {
        this.maxUser = maxUser;
    }

    protected void setNetworkInfo(int networkType) {
        ServerInfo serverInfo = new ServerInfo();
        // The record holds the local Hazelcast member's socket address next to the externally
        // advertised IP and port.
        serverInfo.setInetSocketAddressStr(Hazelcast.getCluster().getLocalMember().getInetSocketAddress().toString());
        ServerInfoConfig serverInfoConfig = new ServerInfoConfig(networkType);
        serverInfo.setIp(serverInfoConfig.getForeignIP());
        serverInfo.setPort(serverInfoConfig.getForeignPort());
        serverInfo.setMaxUserCount(serverInfoConfig.getMaxUser());
        serverInfo.setCurrentUserCount(0);
        serverInfo.setServerID(serverID);
        serverInfo.setNetworkType(networkType);
        // The server's own port is overwritten with the configured foreign port, so the default
        // 8140 applies only if setNetworkInfo is never called.
        setPort(serverInfoConfig.getForeignPort());
        ServerManager.getInstance().addServerInfo(serverInfo);
    }

    public Log getLog() {
        return log;
    }

}
