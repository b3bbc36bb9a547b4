/*
 * Guards HTTP service actions with two optional checks read from configuration on every call: the
 * client address and an app key. If either check fails, it returns "toLimitedAccess" instead of
 * invoking the action, and a blank setting turns its check off.
 */
package cn.com.midelia.wyt.web.interceptor;

import cn.com.midelia.im.cluster.config.ConfigurationManager;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("prototype")
@Component("HttpServiceInterceptor")
public class HttpServiceInterceptor extends AbstractInterceptor {

	private static final long serialVersionUID = -1960806924464398083L;

	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		String iptables = ConfigurationManager.getInstance().getString(
				"HTTP_SERVICE_IP_TABLES_INTERCEPTOR");
		String appKeys = ConfigurationManager.getInstance().getString(
				"HTTP_SERVICE_APP_KEY_INTERCEPTOR");
		boolean ipok = false;
		if (StringUtils.isNotBlank(iptables)) {
			JSONObject iptablesJson = JSONObject.fromObject(iptables);
			boolean flag = iptablesJson.getBoolean("flag");
			String ips = iptablesJson.getString("ips");
			String remote = ServletActionContext.getRequest().getRemoteAddr();
			if (flag && containsAddress(ips, remote)) {
				ipok = true;
			} else if (!flag && !containsAddress(ips, remote)) {
				ipok = true;
			} else {
				return "toLimitedAccess";
			}
		} else {
			ipok = true;
		}
		boolean appkeyOk = false;
		if (StringUtils.isNotBlank(appKeys)) {
			String key = ServletActionContext.getRequest().getParameter("key");
			// A JSON array of objects, each with a "key" field; the request's "key" parameter must
			// equal one of them exactly.
			JSONArray appKeysJson = JSONArray.fromObject(appKeys);
			if (StringUtils.isNotBlank(key) && appKeysJson.size() > 0) {
				for (int i = 0; i < appKeysJson.size(); i++) {
					JSONObject appKeyJson = appKeysJson.getJSONObject(i);
					if (appKeyJson.getString("key").equals(key)) {
						appkeyOk = true;
						break;
					}
				}
			} else {
				// An empty array admits every request; a blank key against a non-empty array is
				// rejected.
				if (appKeysJson.size() > 0 && StringUtils.isBlank(key)) {
					return "toLimitedAccess";
				} else {
					appkeyOk = true;
				}
			}
		} else {
			appkeyOk = true;
		}
		if (ipok && appkeyOk) {
			return invocation.invoke();
		}
		// Reached when a supplied key matches no entry in the array.
		return "toLimitedAccess";
	}

	private static boolean containsAddress(String ips, String remote) {
		if (ips == null || StringUtils.isBlank(remote)) {
			return false;
		}
		// Any run of characters other than letters, digits, '.', ':' and '%' separates entries, so
		// commas or spaces both work and IPv6 forms stay whole; matching trims the remote address
		// and ignores case.
		for (String ip : ips.split("[^0-9A-Za-z.:%]+")) {
			if (ip.equalsIgnoreCase(remote.trim())) {
				return true;
			}
		}
		return false;
	}

}
