package cn.com.midelia.im.plugins;

import cn.com.midelia.util.ConfigProperties;
import cn.com.midelia.util.HttpClientUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts pushes to the push service at plugin_iphone_url when plugin_iphone is on, else does
 * nothing. A failed push is only printed.
 */
public class IPhonePlugin implements IIPhonePlugin {

	public void push(String deviceToken, String message) {
		if (ConfigProperties.is("plugin_iphone")) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", deviceToken);
			params.put("message", message);
			HttpClientUtils.postReturnString(ConfigProperties.get("plugin_iphone_url") + "/push", params);
		}
	}
}
