/*
 * Agent detail message: id, login name, display name, sex, page file name and state number. toJson
 * writes each field under its lower-case key, and fromJson reads them back. fromJson falls back to
 * the values initialize sets, so missing keys or a null object give the same result as a new
 * instance.
 */
package cn.com.midelia.im.protocol;

import cn.com.midelia.im.cluster.user.UserStateEnum;

import org.json.JSONObject;

/**
 * 客服详细信息
 */
public class CustomerServiceDetailProtocol extends BaseProtocol {

	private int id;
	private String loginName;
	private String displayName;
	private int sex;
	private String htmlFileName;
	/**
	 * Kept as a plain int rather than UserStateEnum, so any state number read from JSON is carried
	 * through unchanged.
	 */
	private int userState;

	public CustomerServiceDetailProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		loginName = "";
		displayName = "";
		sex = 0;
		htmlFileName = "";
		// 0 is the offline value of UserStateEnum.
		userState = 0;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getHtmlFileName() {
		return htmlFileName;
	}

	public void setHtmlFileName(String htmlFileName) {
		this.htmlFileName = htmlFileName;
	}

	public int getUserState() {
		return userState;
	}

	public void setUserState(int userState) {
		this.userState = userState;
	}

	/**
	 * Stores the enum's number so that the JSON carries an int; for example,
	 * UserStateEnum.getOnline() stores 1 and getStealth() stores 3. A null argument throws
	 * NullPointerException.
	 */
	public void setUserState(UserStateEnum userState) {
		this.userState = userState.intValue();
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		obj.put("loginname", loginName);
		obj.put("displayname", displayName);
		obj.put("sex", sex);
		obj.put("htmlfilename", htmlFileName);
		obj.put("userstate", userState);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		id = obj.optInt("id", 0);
		loginName = obj.optString("loginname", "");
		displayName = obj.optString("displayname", "");
		sex = obj.optInt("sex", 0);
		htmlFileName = obj.optString("htmlfilename", "");
		// A missing userstate reads as 0, offline, not as the state a sender may have meant.
		userState = obj.optInt("userstate", 0);
	}
}
