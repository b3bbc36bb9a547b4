/*
 * Plain bean of a login's client details. Until the client reports them, the client type is none
 * (0) and the network type is 0, which matches none of 1 TCP, 2 HTTP or 3 UDP.
 */
package cn.com.midelia.im.cluster.dto.soft;

import java.io.Serializable;

/**
 * 客户端软件信息 of a logged-in user: client type (ClientSoftMajorType), network type
 * (ClientSoftNetworkType), version, MAC address and OS.
 */
public class ClientSoftVersion implements Serializable {

	private static final long serialVersionUID = 1955519425432155296L;

	private Integer clientSoftMajorType = ClientSoftMajorType.getNoneClient();
	private Integer clientSoftNetworkType = 0;
	/**
	 * clientVersion starts empty, so a version that was never set reads as "" rather than null,
	 * while mac and os start as null.
	 */
	private String clientVersion = "";
	private String mac;
	private String os;

	public Integer getClientSoftMajorType() {
		return clientSoftMajorType;
	}

	public void setClientSoftMajorType(Integer clientSoftMajorType) {
		this.clientSoftMajorType = clientSoftMajorType;
	}

	public Integer getClientSoftNetworkType() {
		return clientSoftNetworkType;
	}

	public void setClientSoftNetworkType(Integer clientSoftNetworkType) {
		this.clientSoftNetworkType = clientSoftNetworkType;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setOs(String os) {
		this.os = os;
	}
}
