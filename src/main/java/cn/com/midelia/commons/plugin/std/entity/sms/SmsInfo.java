package cn.com.midelia.commons.plugin.std.entity.sms;

/**
 * A message received from a phone (MO): the sender's mobile, the number it was sent to (the
 * gateway's number followed by a user's extension), its text and when it came in.
 */
public class SmsInfo {

	private String mobile;

	private String destAddr;

	private String msgContext;

	private String moTime;

	public SmsInfo(String mobile, String destAddr, String msgContext, String moTime) {
		this.mobile = mobile;
		this.destAddr = destAddr;
		this.msgContext = msgContext;
		this.moTime = moTime;
	}

	public String getMobile() {
		return mobile;
	}

	public String getDestAddr() {
		return destAddr;
	}

	public String getMsgContext() {
		return msgContext;
	}

	public String getMoTime() {
		return moTime;
	}
}
