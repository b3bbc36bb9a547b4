package cn.com.midelia.commons.plugin.std.entity.sms;

/**
 * The gateway's answer to a message sent: code 0 is success.
 */
public class SmsData {

	private int code;

	public SmsData(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
