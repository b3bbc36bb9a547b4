package cn.com.midelia.im.cluster.customerservice;

import java.io.Serializable;

/**
 * 访客的一个连接: the server and server client ID of one visitor connection, its type (2 web)
 * and the customer service it talks to.
 */
public class VisitorUserSocketInfo implements Serializable {

	private static final long serialVersionUID = 4016346713431937437L;

	private long serverID;
	private long serverClientID;
	private int socketType;
	private int customerServiceID;
	private boolean chating;

	public long getServerID() {
		return serverID;
	}

	public void setServerID(long serverID) {
		this.serverID = serverID;
	}

	public long getServerClientID() {
		return serverClientID;
	}

	public void setServerClientID(long serverClientID) {
		this.serverClientID = serverClientID;
	}

	public int getSocketType() {
		return socketType;
	}

	public void setSocketType(int socketType) {
		this.socketType = socketType;
	}

	public int getCustomerServiceID() {
		return customerServiceID;
	}

	public void setCustomerServiceID(int customerServiceID) {
		this.customerServiceID = customerServiceID;
	}

	public boolean isChating() {
		return chating;
	}
}
