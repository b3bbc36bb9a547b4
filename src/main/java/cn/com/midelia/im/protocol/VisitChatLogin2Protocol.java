/*
 * Holds the request a visitor sends when opening a chat window: a string visitor id, a numeric id
 * and a login name for the agent, and the referrer, page address and page title. toJson and
 * fromJson mirror each other key for key, and every string field is the empty string after
 * construction or when its key is missing on decode.
 */
package cn.com.midelia.im.protocol;

import org.json.JSONObject;

/**
 * 访客打开会话窗口2 (80104): visitID 是访客GUID, customerServiceID 为0时按登录名查找
 */
public class VisitChatLogin2Protocol extends BaseProtocol {

	/**
	 * Kept as a string here, unlike the int visitor id of VisitChatLoginProtocol.
	 */
	private String visitID;
	private int customerServiceID;
	private String customerServiceLoginName;
	private String referrer;
	private String pageUrl;
	private String pageTitle;

	public VisitChatLogin2Protocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		visitID = "";
		customerServiceID = 0;
		customerServiceLoginName = "";
		referrer = "";
		pageUrl = "";
		pageTitle = "";
	}

	public String getVisitID() {
		return visitID;
	}

	public void setVisitID(String visitID) {
		this.visitID = visitID;
	}

	public int getCustomerServiceID() {
		return customerServiceID;
	}

	public void setCustomerServiceID(int customerServiceID) {
		this.customerServiceID = customerServiceID;
	}

	public String getCustomerServiceLoginName() {
		return customerServiceLoginName;
	}

	public void setCustomerServiceLoginName(String customerServiceLoginName) {
		this.customerServiceLoginName = customerServiceLoginName;
	}

	public String getReferrer() {
		return referrer;
	}

	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	/**
	 * org.json's put drops a key whose value is null, so a string field set to null is left out of
	 * the output and fromJson then reads it back as the empty string.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("visitid", visitID);
		obj.put("customerserviceid", customerServiceID);
		obj.put("customerserviceloginname", customerServiceLoginName);
		obj.put("referrer", referrer);
		obj.put("pageurl", pageUrl);
		obj.put("pagetitle", pageTitle);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// A null input resets all six fields and the inherited state.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		visitID = obj.optString("visitid", "");
		customerServiceID = obj.optInt("customerserviceid", 0);
		customerServiceLoginName = obj.optString("customerserviceloginname", "");
		referrer = obj.optString("referrer", "");
		pageUrl = obj.optString("pageurl", "");
		pageTitle = obj.optString("pagetitle", "");
	}
}
