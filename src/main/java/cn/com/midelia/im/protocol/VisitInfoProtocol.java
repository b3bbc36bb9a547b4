/*
 * Describes one visitor for the agent side: identity, state, network address and location, search
 * keywords, entry and leave times, last page, visit count, assigned agent and the time of the last
 * message. Each field is written under its name in lower case and read back as 0 or the empty
 * string when absent, so decoding an empty object yields the same values as a new instance. The
 * times travel as plain strings and are neither parsed nor checked.
 */
package cn.com.midelia.im.protocol;

import org.json.JSONObject;

/**
 * 访客信息 (81003), 发给坐席
 */
public class VisitInfoProtocol extends BaseProtocol {

	private int id;
	private String name;
	/**
	 * A numeric code whose values this class does not interpret; it is only copied in and out.
	 */
	private int state;
	private String ip;
	private String address;
	private String keywords;
	/**
	 * Stored as text exactly as received; no format is enforced, so callers compare or parse it
	 * themselves.
	 */
	private String enterTime;
	private String leaveTime;
	private String lastVisitUrl;
	/**
	 * Visit count as an int, 0 by default and when the key is missing.
	 */
	private int frequency;
	/**
	 * A string here even though other protocols in this package carry the agent id as an int, so
	 * it is read with optString and an unquoted number in the JSON arrives as its text.
	 */
	private String customerServiceID;
	private String customerServiceName;
	private String lastMessageTime;

	public VisitInfoProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		name = "";
		state = 0;
		ip = "";
		address = "";
		keywords = "";
		enterTime = "";
		leaveTime = "";
		lastVisitUrl = "";
		frequency = 0;
		customerServiceID = "";
		customerServiceName = "";
		lastMessageTime = "";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getEnterTime() {
		return enterTime;
	}

	public void setEnterTime(String enterTime) {
		this.enterTime = enterTime;
	}

	public String getLeaveTime() {
		return leaveTime;
	}

	public void setLeaveTime(String leaveTime) {
		this.leaveTime = leaveTime;
	}

	public String getLastVisitUrl() {
		return lastVisitUrl;
	}

	public void setLastVisitUrl(String lastVisitUrl) {
		this.lastVisitUrl = lastVisitUrl;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public String getCustomerServiceID() {
		return customerServiceID;
	}

	public void setCustomerServiceID(String customerServiceID) {
		this.customerServiceID = customerServiceID;
	}

	public String getCustomerServiceName() {
		return customerServiceName;
	}

	public void setCustomerServiceName(String customerServiceName) {
		this.customerServiceName = customerServiceName;
	}

	public String getLastMessageTime() {
		return lastMessageTime;
	}

	public void setLastMessageTime(String lastMessageTime) {
		this.lastMessageTime = lastMessageTime;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		obj.put("name", name);
		obj.put("state", state);
		obj.put("ip", ip);
		obj.put("address", address);
		obj.put("keywords", keywords);
		obj.put("entertime", enterTime);
		obj.put("leavetime", leaveTime);
		obj.put("lastvisiturl", lastVisitUrl);
		obj.put("frequency", frequency);
		obj.put("customerserviceid", customerServiceID);
		obj.put("customerservicename", customerServiceName);
		obj.put("lastmessagetime", lastMessageTime);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// A null input resets all thirteen fields and the inherited state instead of keeping an
		// earlier visitor's data.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		id = obj.optInt("id", 0);
		name = obj.optString("name", "");
		state = obj.optInt("state", 0);
		ip = obj.optString("ip", "");
		address = obj.optString("address", "");
		keywords = obj.optString("keywords", "");
		enterTime = obj.optString("entertime", "");
		leaveTime = obj.optString("leavetime", "");
		lastVisitUrl = obj.optString("lastvisiturl", "");
		frequency = obj.optInt("frequency", 0);
		customerServiceID = obj.optString("customerserviceid", "");
		customerServiceName = obj.optString("customerservicename", "");
		lastMessageTime = obj.optString("lastmessagetime", "");
	}
}
