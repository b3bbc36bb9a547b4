/*
 * Talks to the SMS gateway over HTTP POST. sendEx and getMo build their parameters and go through
 * post, which turns a null answer into SMSPluginException code 1. sendEx reads the trimmed answer
 * as the integer result code, and getMo reads it as a JSON array with one SmsInfo per object.
 */
package cn.com.midelia.im.plugins;

import cn.com.midelia.commons.plugin.std.ISMSPlugin;
import cn.com.midelia.commons.plugin.std.entity.sms.SmsData;
import cn.com.midelia.commons.plugin.std.entity.sms.SmsInfo;
import cn.com.midelia.commons.plugin.std.exception.SMSPluginException;
import cn.com.midelia.util.HttpClientUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SMS gateway at url (setting plugin_sms_url): POST /send (mobile, exp, content) answers the
 * result code, POST /mo answers the received messages as a JSON array of objects (mobile,
 * destAddr, content, moTime).
 */
public class SMSPlugin implements ISMSPlugin {

	private String url;

	public SMSPlugin(String url) {
		this.url = url;
	}

	public SmsData sendEx(String mobile, String exp, String content) throws SMSPluginException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		// defaultString sends an empty string for a null exp, so the parameter is always present.
		params.put("exp", StringUtils.defaultString(exp));
		params.put("content", content);
		// trim removes a trailing newline before parsing. A non-numeric answer throws
		// NumberFormatException, not SMSPluginException.
		return new SmsData(Integer.parseInt(post("/send", params).trim()));
	}

	public List<SmsInfo> getMo() throws SMSPluginException {
		// An empty array "[]" gives an empty list. An answer that is not a JSON array makes the
		// constructor throw JSONException.
		JSONArray mo = new JSONArray(post("/mo", new HashMap<String, String>()));
		List<SmsInfo> smsInfos = new ArrayList<SmsInfo>();
		for (int i = 0; i < mo.length(); i++) {
			JSONObject o = mo.getJSONObject(i);
			// mobile is required, and getString throws if it is missing. The other three fields
			// fall back to an empty string through optString.
			smsInfos.add(new SmsInfo(o.getString("mobile"), o.optString("destAddr"), o.optString("content"), o.optString("moTime")));
		}
		return smsInfos;
	}

	private String post(String path, Map<String, String> params) throws SMSPluginException {
		String answer = HttpClientUtils.postReturnString(url + path, params);
		if (answer == null) {
			throw new SMSPluginException(1, "SMS gateway " + url + " gave no answer");
		}
		return answer;
	}
}
