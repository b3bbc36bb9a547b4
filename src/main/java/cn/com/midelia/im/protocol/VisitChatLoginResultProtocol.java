/*
 * Answers a visitor's window-open request with the visitor id, a plan id and a nested agent detail
 * object, which is serialized as a JSON object under its own key. initialize always creates a
 * detail instance, so toJson can be called straight after construction.
 */
package cn.com.midelia.im.protocol;

import org.json.JSONObject;

/**
 * 访客打开会话窗口返回 (80102)
 */
public class VisitChatLoginResultProtocol extends BaseProtocol {

	private String visitID;
	private int customerserviceplanID;
	private CustomerServiceDetailProtocol customerServiceDetailProtocol;

	public VisitChatLoginResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		visitID = "";
		customerserviceplanID = 0;
		customerServiceDetailProtocol = new CustomerServiceDetailProtocol();
	}

	public String getVisitID() {
		return visitID;
	}

	public void setVisitID(String visitID) {
		this.visitID = visitID;
	}

	public int getCustomerserviceplanID() {
		return customerserviceplanID;
	}

	public void setCustomerserviceplanID(int customerserviceplanID) {
		this.customerserviceplanID = customerserviceplanID;
	}

	public CustomerServiceDetailProtocol getCustomerServiceDetailProtocol() {
		return customerServiceDetailProtocol;
	}

	public void setCustomerServiceDetailProtocol(CustomerServiceDetailProtocol customerServiceDetailProtocol) {
		this.customerServiceDetailProtocol = customerServiceDetailProtocol;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("visitid", visitID);
		obj.put("customerserviceplanid", customerserviceplanID);
		// Needs a non-null detail object; passing null to the setter makes this line throw
		// NullPointerException.
		obj.put("customerservicedetailprotocol", customerServiceDetailProtocol.toJson());
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		visitID = obj.optString("visitid", "");
		customerserviceplanID = obj.optInt("customerserviceplanid", 0);
		// A fresh detail object is created before filling, so an instance passed in earlier
		// through the setter is replaced rather than overwritten; a missing key hands null to its
		// fromJson.
		customerServiceDetailProtocol = new CustomerServiceDetailProtocol();
		customerServiceDetailProtocol.fromJson(obj.optJSONObject("customerservicedetailprotocol"));
	}
}
