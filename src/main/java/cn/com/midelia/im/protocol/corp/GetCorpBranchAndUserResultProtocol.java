/*
 * Returns the department list, the user list and a version number in one message. toJson emits
 * "branchlist" and "userlist" arrays built from each element's toJson, then "version". fromJson
 * rebuilds both arrays independently, reusing one local JSONArray variable, and reads the version
 * last with a default of 0.
 */
package cn.com.midelia.im.protocol.corp;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 企业部门结构及用户, 带结构版本号
 */
public class GetCorpBranchAndUserResultProtocol extends BaseProtocol {

	private CorpBranchProtocol[] branchList;
	private CorpUserProtocol[] userList;
	private int version;

	public CorpBranchProtocol[] getBranchList() {
		return branchList;
	}

	public void setBranchList(CorpBranchProtocol[] branchList) {
		this.branchList = branchList;
	}

	public CorpUserProtocol[] getUserList() {
		return userList;
	}

	public void setUserList(CorpUserProtocol[] userList) {
		this.userList = userList;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public GetCorpBranchAndUserResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		branchList = new CorpBranchProtocol[0];
		userList = new CorpUserProtocol[0];
		version = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		JSONArray branchListArray = new JSONArray();
		for (int i = 0; i < branchList.length; i++) {
			branchListArray.put(branchList[i].toJson());
		}
		obj.put("branchlist", branchListArray);
		JSONArray userListArray = new JSONArray();
		for (int i = 0; i < userList.length; i++) {
			userListArray.put(userList[i].toJson());
		}
		obj.put("userlist", userListArray);
		obj.put("version", version);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		JSONArray a = obj.optJSONArray("branchlist");
		// Each list is sized from its own JSON array, so a missing "branchlist" yields zero
		// branches without affecting how many users are parsed.
		branchList = new CorpBranchProtocol[a == null ? 0 : a.length()];
		for (int i = 0; i < branchList.length; i++) {
			branchList[i] = new CorpBranchProtocol();
			branchList[i].fromJson(a.optJSONObject(i));
		}
		// The local is reassigned here, so the branch array must be fully parsed before this line.
		a = obj.optJSONArray("userlist");
		userList = new CorpUserProtocol[a == null ? 0 : a.length()];
		for (int i = 0; i < userList.length; i++) {
			userList[i] = new CorpUserProtocol();
			userList[i].fromJson(a.optJSONObject(i));
		}
		// An absent version reads as 0, the same value it has after initialize.
		version = obj.optInt("version", 0);
	}
}
