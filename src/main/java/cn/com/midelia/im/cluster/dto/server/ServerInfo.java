/*
 * Holds the values without checks: nothing here keeps currentUserCount at or below maxUserCount.
 */
package cn.com.midelia.im.cluster.dto.server;

import cn.com.midelia.im.cluster.dto.base.BaseDto;

/**
 * 服务器信息: one IM server of the cluster (network type 1 TCP, 2 HTTP, 3 UDP), its cluster member
 * address, the address clients reach it at, and its user counts.
 */
public class ServerInfo extends BaseDto {

	private static final long serialVersionUID = -3975305718262713711L;

	/**
	 * serverID is a long that is 0 until set, the same type VisitorUserSocketInfo uses for its
	 * server ID.
	 */
	private long serverID;
	private String inetSocketAddressStr;
	private String ip;
	private int port;
	/**
	 * networkType is an Integer, so it reads null until setNetworkType, which takes an int and
	 * autoboxes it.
	 */
	private Integer networkType;
	private int maxUserCount;
	/**
	 * Both counts start at 0, so a record whose maxUserCount was never set reports a capacity of
	 * 0.
	 */
	private int currentUserCount;

	public long getServerID() {
		return serverID;
	}

	public void setServerID(long serverID) {
		this.serverID = serverID;
	}

	public String getInetSocketAddressStr() {
		return inetSocketAddressStr;
	}

	public void setInetSocketAddressStr(String inetSocketAddressStr) {
		this.inetSocketAddressStr = inetSocketAddressStr;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public Integer getNetworkType() {
		return networkType;
	}

	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}

	public int getMaxUserCount() {
		return maxUserCount;
	}

	public void setMaxUserCount(int maxUserCount) {
		this.maxUserCount = maxUserCount;
	}

	public int getCurrentUserCount() {
		return currentUserCount;
	}

	public void setCurrentUserCount(int currentUserCount) {
		this.currentUserCount = currentUserCount;
	}
}
