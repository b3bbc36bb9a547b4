/*
 * Holds the permissions the client receives: a corporate-admin flag, a discussion-group user
 * limit, and flags for nickname changes, showing the structure and customer service. Every flag
 * starts false and the limit starts at 0. fromJson falls back to the same values for missing keys,
 * so an empty or absent object grants nothing.
 */
package cn.com.midelia.im.protocol.login;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 客户端权限
 */
public class ClientAuthorityProtocol extends BaseProtocol {

	private boolean corpAdmin;
	/**
	 * 0 is both the default and the result of a missing or non-numeric key. Nothing in this class
	 * compares against it.
	 */
	private int discussionGroupMaxUser;
	private boolean canChangeNickName;
	private boolean allowDisplayStructure;
	private boolean customerService;

	public ClientAuthorityProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		corpAdmin = false;
		discussionGroupMaxUser = 0;
		canChangeNickName = false;
		allowDisplayStructure = false;
		customerService = false;
	}

	public boolean isCorpAdmin() {
		return corpAdmin;
	}

	public void setCorpAdmin(boolean corpAdmin) {
		this.corpAdmin = corpAdmin;
	}

	public int getDiscussionGroupMaxUser() {
		return discussionGroupMaxUser;
	}

	public void setDiscussionGroupMaxUser(int discussionGroupMaxUser) {
		this.discussionGroupMaxUser = discussionGroupMaxUser;
	}

	public boolean isCanChangeNickName() {
		return canChangeNickName;
	}

	public void setCanChangeNickName(boolean canChangeNickName) {
		this.canChangeNickName = canChangeNickName;
	}

	public boolean isAllowDisplayStructure() {
		return allowDisplayStructure;
	}

	public void setAllowDisplayStructure(boolean allowDisplayStructure) {
		this.allowDisplayStructure = allowDisplayStructure;
	}

	public boolean isCustomerService() {
		return customerService;
	}

	public void setCustomerService(boolean customerService) {
		this.customerService = customerService;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("corpadmin", corpAdmin);
		obj.put("discussiongroupmaxuser", discussionGroupMaxUser);
		obj.put("canchangenickname", canChangeNickName);
		obj.put("allowdisplaystructure", allowDisplayStructure);
		obj.put("customerservice", customerService);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		// optBoolean accepts true/false or the strings "true"/"false" in any case. A number such
		// as 1 falls back to false.
		corpAdmin = obj.optBoolean("corpadmin", false);
		discussionGroupMaxUser = obj.optInt("discussiongroupmaxuser", 0);
		canChangeNickName = obj.optBoolean("canchangenickname", false);
		allowDisplayStructure = obj.optBoolean("allowdisplaystructure", false);
		customerService = obj.optBoolean("customerservice", false);
	}
}
