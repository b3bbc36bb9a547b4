/*
 * Represents one user row in an organization listing, combining flat profile fields with a nested
 * UserStateProtocol, and converts it to and from a JSONObject. toJson writes the scalars under
 * lowercase keys and embeds the state object's own JSON under "userstateprotocol". fromJson reads
 * them back with zero or empty defaults and delegates the nested object to
 * UserStateProtocol.fromJson. initialize always creates a fresh state object, so after
 * construction or parsing the nested state is never null.
 */
package cn.com.midelia.im.protocol.organization;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.user.UserStateProtocol;

import org.json.JSONObject;

/**
 * 组织结构用户: a user of a branch with the user state
 */
public class OrganizationUserProtocol extends BaseProtocol {

	private int id;
	private String trueName;
	private int sex;
	private String watchword;
	private String loginName;
	private String voipUName;
	/**
	 * A long like the branch position, read with optLong so large values are kept.
	 */
	private long pos;
	private String userPhone;
	/**
	 * toJson calls this object's toJson directly, so it must not be set to null before
	 * serializing.
	 */
	private UserStateProtocol userStateProtocol;

	public OrganizationUserProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		trueName = "";
		sex = 0;
		watchword = "";
		loginName = "";
		voipUName = "";
		pos = 0;
		userPhone = "";
		userStateProtocol = new UserStateProtocol();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getWatchword() {
		return watchword;
	}

	public void setWatchword(String watchword) {
		this.watchword = watchword;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getVoipUName() {
		return voipUName;
	}

	public void setVoipUName(String voipUName) {
		this.voipUName = voipUName;
	}

	public long getPos() {
		return pos;
	}

	public void setPos(long pos) {
		this.pos = pos;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public UserStateProtocol getUserStateProtocol() {
		return userStateProtocol;
	}

	public void setUserStateProtocol(UserStateProtocol userStateProtocol) {
		this.userStateProtocol = userStateProtocol;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		obj.put("truename", trueName);
		obj.put("sex", sex);
		obj.put("watchword", watchword);
		obj.put("loginname", loginName);
		obj.put("voipuname", voipUName);
		obj.put("pos", pos);
		obj.put("userphone", userPhone);
		obj.put("userstateprotocol", userStateProtocol.toJson());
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
		trueName = obj.optString("truename", "");
		sex = obj.optInt("sex", 0);
		watchword = obj.optString("watchword", "");
		loginName = obj.optString("loginname", "");
		voipUName = obj.optString("voipuname", "");
		pos = obj.optLong("pos", 0);
		userPhone = obj.optString("userphone", "");
		// A new instance is made instead of reusing the current one, so a state object obtained
		// earlier through getUserStateProtocol keeps its old values.
		userStateProtocol = new UserStateProtocol();
		// When the key is missing, optJSONObject yields null and UserStateProtocol.fromJson resets
		// the new instance to its defaults.
		userStateProtocol.fromJson(obj.optJSONObject("userstateprotocol"));
	}
}
