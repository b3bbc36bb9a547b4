package cn.com.midelia.core.protocol.transit;

import java.io.Serializable;

/**
 * 群发协议: a whole message for every client of the named kinds (PC, web, mobile) on all servers,
 * published on the topic "TransitProtocol-topic" (TransitProtocolLogic).
 */
public class TransitProtocol implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean toMobile;
	private boolean toPc;
	private boolean toWeb;
	private String protocol;

	public boolean isToMobile() {
		return toMobile;
	}

	public void setToMobile(boolean toMobile) {
		this.toMobile = toMobile;
	}

	public boolean isToPc() {
		return toPc;
	}

	public void setToPc(boolean toPc) {
		this.toPc = toPc;
	}

	public boolean isToWeb() {
		return toWeb;
	}

	public void setToWeb(boolean toWeb) {
		this.toWeb = toWeb;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}
}
