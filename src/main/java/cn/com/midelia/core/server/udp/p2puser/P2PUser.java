package cn.com.midelia.core.server.udp.p2puser;

import cn.com.midelia.core.server.udp.p2p.SocketInfoProtocol;

import java.net.InetAddress;

/**
 * A user logged in to the UDP P2P server: its id, public address and port, its own (local) socket
 * and the time of its last heartbeat.
 */
public class P2PUser {
	private int id;
	private InetAddress inetAddress;
	private int port;
	private SocketInfoProtocol localSocketInfo;
	private long lastTime = System.currentTimeMillis();

	/** A user of the given manager, added to it with addUser. */
	public P2PUser(ManagerP2PUser managerP2PUser) {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public InetAddress getInetAddress() {
		return inetAddress;
	}

	public void setInetAddress(InetAddress inetAddress) {
		this.inetAddress = inetAddress;
	}

	/** The public address as "ip", the form DataConversion.getIPAndPort uses */
	public String getIp() {
		return inetAddress.getHostAddress();
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public SocketInfoProtocol getLocalSocketInfo() {
		return localSocketInfo;
	}

	public void setLocalSocketInfo(SocketInfoProtocol localSocketInfo) {
		this.localSocketInfo = localSocketInfo;
	}

	public long getLastTime() {
		return lastTime;
	}

	/** 心跳: now */
	public void setLastTime() {
		lastTime = System.currentTimeMillis();
	}
}
