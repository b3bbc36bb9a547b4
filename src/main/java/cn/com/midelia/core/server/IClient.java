package cn.com.midelia.core.server;

import cn.com.midelia.core.protocol.transit.TransitServerProtocol;
import cn.com.midelia.im.cluster.dto.soft.ClientSoftMajorType;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.BaseProtocol;

import java.io.Serializable;

public interface IClient extends Serializable {
    /** ******************* sendTransitProtocol **********************************/
    // need save Offline

    /**
     * 转发 协议
     * 
     * @param msgType
     *            消息类型 参照MessageType
     * @param prococol
     *            内容 protocol
     * @param revUser
     *            接收方 用户
     * @return
     */
    boolean sendTransitProtocol(int msgType, BaseProtocol prococol, User revUser);

    /**
     * 转发 协议
     * 
     * @param msgType
     *            消息类型 参照MessageType
     * @param prococol
     *            内容 protocol
     * @param revUserID
     *            接收方 用户ID
     * @param revUserType
     *            接收方 用户类型
     * @param recvClientID
     *            接收方 连接端清稀唯一ID
     * @param recvServerID
     *            接收方 服务器ID
     * @return
     */
    boolean sendTransitProtocol(int msgType, BaseProtocol prococol, int revUserID, int revUserType, long recvClientID, long recvServerID);

    /**
     * 转发 协议
     * 
     * @param msgType
     *            消息类型 参照MessageType
     * @param prococol
     *            内容 protocol
     * @param revUser
     *            接收方 用户
     * @return
     */
    boolean sendTransitProtocol(int msgType, String prococol, User revUser);

    /**
     * 转发 协议
     * 
     * @param msgType
     *            消息类型 参照MessageType
     * @param prococol
     *            内容 protocol
     * @param revUserID
     *            接收方 用户ID
     * @param revUserType
     *            接收方 用户类型
     * @param recvClientID
     *            接收方 连接端清稀唯一ID
     * @param recvServerID
     *            接收方 服务器ID
     * @return
     */
    boolean sendTransitProtocol(int msgType, String prococol, int revUserID, int revUserType, long recvClientID, long recvServerID);

    /**
     * 无需保存离线的转发协议。
     * 
     * @param prococol
     *            内容 protocol
     * @param revUser
     *            接收方 用户
     * @return
     */
    boolean sendTransitProtocol(String prococol, User revUser);

    /**
     * 无需保存离线的转发协议。
     * 
     * @param prococol
     *            内容 protocol
     * @param revUserID
     *            接收方 用户ID
     * @param revUserType
     *            接收方 用户类型
     * @param recvClientID
     *            接收方 连接端清稀唯一ID
     * @param recvServerID
     *            接收方 服务器ID
     * @return
     */
    boolean sendTransitProtocol(String prococol, int revUserID, int revUserType, long recvClientID, long recvServerID);

    void sendTransitServerProtocol(TransitServerProtocol prococol);

    /**
     * 激活客户端
     */
    void active();

    /**
     * 获取 client 在server 中的连接ID
     * 
     * @return
     */
    long getClientID();

    /**
     * 获取Client 所在server ID
     * 
     * @return
     */
    long getServerID();

    /**
     * 获取 User 对象
     * 
     * @return
     */
    User getUser();

    /**
     * 释放连接资源
     */
    void unBind();

    /**
     * 最后激活时间
     * 
     * @return
     */
    long getLastActivation();

    void disConnect(int code);

    /**
     * 根据protocol 类型 和protocol 获取protocol包
     * 
     * @param msgType
     *            协议类型
     * @param protocol
     *            协议
     * @return
     */
    public String getSendProtocol(int msgType, BaseProtocol protocol);

    /**
     * 根据protocol 类型 和protocol 获取protocol包
     * 
     * @param msgType
     *            协议类型
     * @param protocol
     *            协议
     * @return
     */
    public String getSendProtocol(int msgType, String protocol);

    /**
     * 发送协议包
     * 
     * @param protocol
     */
    public void sendProtocol(String protocol);

    /**
     * 必须发送保存的协议包<br>
     * 注意：必须是发送给用户协议，才能进行离线保存。<br>不可把发给客户端的状态协议，也进行离线保存！！！！！！！
     * 
     * @param protocol
     * @param userid
     * @param msgtype
     */
    public void safetySendProtocol(String protocol, int userid, int msgtype);

    /**
     * 必须发送保存的协议包<br>
     * 注意：必须是发送给用户协议(不包括客户端上下线通知协议)，才能进行压缩和离线保存。<br>
     * 不可把发给客户端的状态协议，也进行离线保存！！！！！！！
     * 
     * @param protocol
     * @param userid
     * @param msgtype
     * @param data
     * @param isSave
     */
    public void ZipSendProtocol(String protocol, int userid, int msgtype, byte[] data, boolean isSave);

    /**
     * 根据protocol 类型 和protocol 发送protocol包
     * 
     * @param msgType
     *            协议类型
     * @param protocol
     *            协议
     * @return
     */
    public void sendProtocol(int msgType, BaseProtocol protocol);

    /**
     * 根据protocol 类型 和protocol 发送protocol包
     * 
     * @param msgType
     *            协议类型
     * @param protocol
     *            协议
     * @return
     */
    public void sendProtocol(int msgType, String protocol);

    /**
     * 获取用户类型 0为注册用户；1为访客用户；2为匿名用户
     * 
     * @return
     */
    public int getUserType();

    /**
     * 用户ID
     * 
     * @return
     */
    public int getUserID();

    /**
     * 企业ID
     * 
     * @return
     */
    public int getCorpID();

    /**
     * 获取终端类型
     * 
     * @return
     */
    ClientSoftMajorType getClientType();

}
