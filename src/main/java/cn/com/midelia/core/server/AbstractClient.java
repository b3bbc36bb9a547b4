/*
 * Holds the state of one client connection: its cluster-wide id, its server, the bound user and
 * user type, corp, address and last activity. It also builds the wire message
 * {"head":{"protocol":id},"body":...} that every send goes through. A transit send wraps that
 * message in a TransitServerProtocol and publishes it on the Hazelcast topic named after the
 * receiver's server id, where that server's handler picks it up for the client id it carries. The
 * instance overloads only format the message and then call the static ones, which work without a
 * client; getUser returns a user only after bindUser(User).
 */
package cn.com.midelia.core.server;

import cn.com.midelia.core.protocol.transit.TransitServerProtocol;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.cache.group.AnonymityReceiveGroupUser;
import cn.com.midelia.im.cluster.customerservice.VisitorUser;
import cn.com.midelia.im.cluster.dto.soft.ClientSoftMajorType;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.BaseProtocol;

import com.hazelcast.core.Hazelcast;

import java.net.InetSocketAddress;

import org.apache.mina.core.session.IoSession;

/**
 * One connection of an IM client to this server (TCP, HTTP or UDP). It builds the messages
 * {"head":{"protocol":id},"body":protocol} and sends protocols to users on any server of the
 * cluster through the receiving server's TransitServerProtocol topic. The transit methods that take
 * ids take them as (receiver user id, receiver user type, receiver client id, receiver server id).
 */
public abstract class AbstractClient implements IClient {
	private static final long serialVersionUID = 1L;

	protected transient IoSession session;
	protected transient AbstractHandler handler;
	/** 连接ID, unique in the cluster */
	protected long clientID = Hazelcast.getIdGenerator("AbstractClient-ids").newId();
	/**
	 * Copied from the handler in the constructor; other servers publish to the topic named after
	 * this id to reach this connection.
	 */
	protected long serverID;
	/** 0 注册用户, 1 访客用户, 2 匿名用户 */
	protected int userType;
	protected int userID;
	/** -1 without corp */
	protected int corpID = -1;
	protected String ip;
	protected Integer port;
	/**
	 * Starts at creation and moves forward in active(), which the command manager calls on every
	 * message, so idle time is the current time minus this value.
	 */
	protected long lastActivation = System.currentTimeMillis();
	private ClientSoftMajorType clientSoftMajorType;
	/** 本连接已收过通知信息 */
	private boolean haveReceHis;

	public AbstractClient(IoSession session, AbstractHandler handler) {
		this.session = session;
		this.handler = handler;
		serverID = handler.serverID;
		// With a null session, ip and port stay null; otherwise the remote address is read as an
		// InetSocketAddress.
		if (session != null) {
			InetSocketAddress address = (InetSocketAddress) session.getRemoteAddress();
			ip = address.getAddress().getHostAddress();
			port = address.getPort();
		}
	}

	/** 绑定注册用户: the user now points at this connection. */
	public void bindUser(User user) {
		// Only a registered user is pointed back at this connection, so later transit sends
		// addressed to that User reach this server and client id.
		userID = user.getId();
		userType = 0;
		user.setServerID(serverID);
		user.setServerClientID(clientID);
	}

	public void bindUser(VisitorUser visitorUser) {
		// Type 1 keeps the visitor's id, but nothing on the visitor object is changed.
		userID = visitorUser.getId();
		userType = 1;
	}

	public void bindUser(AnonymityReceiveGroupUser anonymityReceiveGroupUser) {
		// Anonymous receivers all get id -1, which getUser never resolves because it needs type 0
		// and an id above 0.
		userID = -1;
		userType = 2;
	}

	public void unBind() {
		// Back to type 0 with id 0, which getUser treats as no user.
		userID = 0;
		userType = 0;
		corpID = -1;
	}

	public User getUser() {
		// For example, type 0 with id 25 looks up user 25, while type 1 with id 25, or type 0 with
		// id 0, gives null.
		return userType == 0 && userID > 0 ? UserManager.getUser(userID) : null;
	}

	public void active() {
		lastActivation = System.currentTimeMillis();
	}

	public long getLastActivation() {
		return lastActivation;
	}

	public long getClientID() {
		return clientID;
	}

	public long getServerID() {
		return serverID;
	}

	public int getUserType() {
		return userType;
	}

	public int getUserID() {
		return userID;
	}

	public int getCorpID() {
		return corpID;
	}

	public void setCorpID(int corpID) {
		this.corpID = corpID;
	}

	public String getIP() {
		return ip;
	}

	public Integer getPort() {
		return port;
	}

	public ClientSoftMajorType getClientType() {
		return clientSoftMajorType;
	}

	/** The major type of the client's software as its login names it, e.g. ClientSoftMajorType.getAndroidClient(). */
	public void setClientSoftMajorType(Integer clientSoftMajorType) {
		// Null clears the type, and AbstractHandler.broadcast skips clients with no type.
		this.clientSoftMajorType = clientSoftMajorType == null ? null : new ClientSoftMajorType(clientSoftMajorType);
	}

	public boolean isHaveReceHis() {
		return haveReceHis;
	}

	public void setHaveReceHis(boolean haveReceHis) {
		this.haveReceHis = haveReceHis;
	}

	public String getSendProtocol(int msgType, BaseProtocol protocol) {
		return staticGetSendProtocol(msgType, protocol);
	}

	public String getSendProtocol(int msgType, String protocol) {
		return staticGetSendProtocol(msgType, protocol);
	}

	public void sendProtocol(int msgType, BaseProtocol protocol) {
		sendProtocol(getSendProtocol(msgType, protocol));
	}

	public void sendProtocol(int msgType, String protocol) {
		sendProtocol(getSendProtocol(msgType, protocol));
	}

	public boolean sendTransitProtocol(int msgType, BaseProtocol prococol, User revUser) {
		return staticSendTransitProtocol(msgType, prococol, revUser);
	}

	public boolean sendTransitProtocol(int msgType, BaseProtocol prococol, int revUserID, int revUserType,
			long recvClientID, long recvServerID) {
		return staticSendTransitProtocol(getSendProtocol(msgType, prococol), revUserID, revUserType, recvClientID,
				recvServerID);
	}

	public boolean sendTransitProtocol(int msgType, String prococol, User revUser) {
		return staticSendTransitProtocol(getSendProtocol(msgType, prococol), revUser);
	}

	public boolean sendTransitProtocol(int msgType, String prococol, int revUserID, int revUserType,
			long recvClientID, long recvServerID) {
		return staticSendTransitProtocol(getSendProtocol(msgType, prococol), revUserID, revUserType, recvClientID,
				recvServerID);
	}

	public boolean sendTransitProtocol(String prococol, User revUser) {
		return staticSendTransitProtocol(prococol, revUser);
	}

	public boolean sendTransitProtocol(String prococol, int revUserID, int revUserType, long recvClientID,
			long recvServerID) {
		return staticSendTransitProtocol(prococol, revUserID, revUserType, recvClientID, recvServerID);
	}

	/**
	 * 安全转发: the receiving connection sends it as a safety send, and it is saved for the receiver
	 * (from sendUserID) if that connection ends before it is delivered.
	 */
	public boolean safetySendTransitProtocol(int msgType, BaseProtocol prococol, User revUser, int sendUserID) {
		// Unlike the other transit sends, this one carries msgType and sendUserID and sets
		// needSave, which the receiving server uses to save the message for the receiver. It
		// returns false only when revUser is null.
		return revUser != null && transit(getSendProtocol(msgType, prococol), null, msgType, sendUserID, true,
				revUser.getServerClientID(), revUser.getServerID());
	}

	public void sendTransitServerProtocol(TransitServerProtocol prococol) {
		publish(prococol);
	}

	public static String staticGetSendProtocol(int msgType, BaseProtocol protocol) {
		return staticGetSendProtocol(msgType, protocol.toJson().toString());
	}

	public static String staticGetSendProtocol(int msgType, String protocol) {
		// For example, msgType 12 and body {"a":1} give {"head":{"protocol":12},"body":{"a":1}};
		// the body string is inserted as it is, so it must already be JSON.
		return new StringBuilder("{\"head\":{\"protocol\":").append(msgType).append("},\"body\":").append(protocol)
				.append('}').toString();
	}

	public static boolean staticSendTransitProtocol(int msgType, BaseProtocol prococol, User revUser) {
		return staticSendTransitProtocol(staticGetSendProtocol(msgType, prococol), revUser);
	}

	public static boolean staticSendTransitProtocol(String prococol, User revUser) {
		// Routed by the server and client ids that bindUser last stored on the user; the protocol
		// id and sender are 0 and nothing is saved.
		return revUser != null
				&& transit(prococol, null, 0, 0, false, revUser.getServerClientID(), revUser.getServerID());
	}

	public static boolean staticSendTransitProtocol(String prococol, int revUserID, int revUserType,
			long recvClientID, long recvServerID) {
		// Only recvClientID and recvServerID go into the published message; the user id and type
		// do not.
		return transit(prococol, null, 0, 0, false, recvClientID, recvServerID);
	}

	public static boolean staticSendTransitProtocolZip(String prococol, byte[] zipData, User revUser) {
		return revUser != null
				&& transit(prococol, zipData, 0, 0, false, revUser.getServerClientID(), revUser.getServerID());
	}

	public static boolean staticSendTransitProtocolZip(String prococol, byte[] zipData, int revUserID,
			int revUserType, long recvClientID, long recvServerID, boolean needSave) {
		// Same as the send above, but it also carries zipData for clients that take compressed
		// data and lets the caller set needSave.
		return transit(prococol, zipData, 0, 0, needSave, recvClientID, recvServerID);
	}

	private static boolean transit(String content, byte[] zipData, int msgType, int sendUserID, boolean needSave,
			long recvClientID, long recvServerID) {
		// Returns true once the message is published; delivery is not confirmed here.
		publish(new TransitServerProtocol(content, zipData, msgType, sendUserID, needSave, recvClientID, recvServerID));
		return true;
	}

	private static void publish(TransitServerProtocol prococol) {
		// Each server listens on its own topic (for example, server 3 on
		// "TransitServerProtocol-3"), so only the receiving server gets the message.
		Hazelcast.getTopic(TransitServerProtocol.getTopicName(prococol.getReceServerID())).publish(prococol);
	}
}
