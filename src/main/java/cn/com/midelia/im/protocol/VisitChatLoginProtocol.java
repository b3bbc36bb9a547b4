/*
 * Encodes a visitor's window-open request as two integers, visitid and customerserviceid, each
 * falling back to 0 on decode when its key is missing or not numeric.
 */
package cn.com.midelia.im.protocol;

import org.json.JSONObject;

/**
 * 访客打开会话窗口 (80101)
 */
public class VisitChatLoginProtocol extends BaseProtocol {

	/**
	 * An int here, whereas VisitChatLogin2Protocol carries the visitor id as a string.
	 */
	private int visitID;
	private int customerServiceID;

	public VisitChatLoginProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		visitID = 0;
		customerServiceID = 0;
	}

	public int getVisitID() {
		return visitID;
	}

	public void setVisitID(int visitID) {
		this.visitID = visitID;
	}

	public int getCustomerServiceID() {
		return customerServiceID;
	}

	public void setCustomerServiceID(int customerServiceID) {
		this.customerServiceID = customerServiceID;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("visitid", visitID);
		obj.put("customerserviceid", customerServiceID);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		visitID = obj.optInt("visitid", 0);
		customerServiceID = obj.optInt("customerserviceid", 0);
	}
}
