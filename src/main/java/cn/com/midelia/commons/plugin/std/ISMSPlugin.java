package cn.com.midelia.commons.plugin.std;

import cn.com.midelia.commons.plugin.std.entity.sms.SmsData;
import cn.com.midelia.commons.plugin.std.entity.sms.SmsInfo;
import cn.com.midelia.commons.plugin.std.exception.SMSPluginException;

import java.util.List;

/**
 * The SMS gateway.
 */
public interface ISMSPlugin {

	/**
	 * Sends content to mobile from the gateway's number followed by the extension exp (blank for
	 * none). Code 0 of the answer is success.
	 */
	SmsData sendEx(String mobile, String exp, String content) throws SMSPluginException;

	/**
	 * The messages received from phones since the last call.
	 */
	List<SmsInfo> getMo() throws SMSPluginException;
}
