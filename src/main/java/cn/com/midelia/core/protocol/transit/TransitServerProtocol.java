package cn.com.midelia.core.protocol.transit;

import java.io.Serializable;

/**
 * 转发协议: a whole message for one client of one server, published on that server's topic
 * (getTopicName). needSave marks a protocol to a user that is sent as a safety send and saved for
 * the user if the connection ends before it is delivered; zipData, when set, is the zlib form of
 * content for clients that take compressed data.
 */
public class TransitServerProtocol implements Serializable {
	private static final long serialVersionUID = 1L;

	private String content;
	private byte[] zipData;
	private int protocol;
	private int sendUserID;
	private boolean needSave;
	private long receClientID;
	private long receServerID;

	public TransitServerProtocol(String content, byte[] zipData, int protocol, int sendUserID, boolean needSave,
			long receClientID, long receServerID) {
		this.content = content;
		this.zipData = zipData;
		this.protocol = protocol;
		this.sendUserID = sendUserID;
		this.needSave = needSave;
		this.receClientID = receClientID;
		this.receServerID = receServerID;
	}

	/** 接收服务器的主题名称 */
	public static String getTopicName(long serverID) {
		return "TransitServerProtocol-" + serverID;
	}

	public String getContent() {
		return content;
	}

	public byte[] getZipData() {
		return zipData;
	}

	public boolean isZip() {
		return zipData != null;
	}

	public int getProtocol() {
		return protocol;
	}

	public int getSendUserID() {
		return sendUserID;
	}

	public boolean isNeedSave() {
		return needSave;
	}

	public long getReceClientID() {
		return receClientID;
	}

	public long getReceServerID() {
		return receServerID;
	}
}
