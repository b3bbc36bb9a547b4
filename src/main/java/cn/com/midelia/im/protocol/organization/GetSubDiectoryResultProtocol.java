/*
 * Carries a reply listing the child branches and the users of one organization branch, plus a
 * command id, and converts it to and from a JSONObject. toJson turns each array element into JSON
 * through that element's own toJson and collects the results into a JSON array. fromJson builds
 * new arrays sized from the incoming JSON arrays and fills every slot with a new element parsed
 * from the matching entry. initialize sets both arrays empty and the command id to -1, and a null
 * input to fromJson falls back to it, so construction and parsing always leave non-null arrays.
 */
package cn.com.midelia.im.protocol.organization;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获得组织结构协议(结果): the sub branches and the users of a branch
 */
public class GetSubDiectoryResultProtocol extends BaseProtocol {

	private OrganizationBranchProtocol[] organizationBranchList;
	private OrganizationUserProtocol[] organizationUserList;
	/**
	 * -1 is the value after construction, after a reset, and when the "commandid" key is absent in
	 * parsed JSON.
	 */
	private int commandID;

	public GetSubDiectoryResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		organizationBranchList = new OrganizationBranchProtocol[0];
		organizationUserList = new OrganizationUserProtocol[0];
		commandID = -1;
	}

	public OrganizationBranchProtocol[] getOrganizationBranchList() {
		return organizationBranchList;
	}

	public void setOrganizationBranchList(OrganizationBranchProtocol[] organizationBranchList) {
		this.organizationBranchList = organizationBranchList;
	}

	public OrganizationUserProtocol[] getOrganizationUserList() {
		return organizationUserList;
	}

	public void setOrganizationUserList(OrganizationUserProtocol[] organizationUserList) {
		this.organizationUserList = organizationUserList;
	}

	public int getCommandID() {
		return commandID;
	}

	public void setCommandID(int commandID) {
		this.commandID = commandID;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		// Each element is expanded through its own toJson, so the arrays must hold no null slots;
		// an empty array yields an empty JSON array rather than a missing key.
		JSONArray organizationBranchListArray = new JSONArray();
		for (int i = 0; i < organizationBranchList.length; i++) {
			organizationBranchListArray.put(organizationBranchList[i].toJson());
		}
		obj.put("organizationbranchlist", organizationBranchListArray);
		JSONArray organizationUserListArray = new JSONArray();
		for (int i = 0; i < organizationUserList.length; i++) {
			organizationUserListArray.put(organizationUserList[i].toJson());
		}
		obj.put("organizationuserlist", organizationUserListArray);
		obj.put("commandid", commandID);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		JSONArray organizationBranchListArray = obj.optJSONArray("organizationbranchlist");
		// A missing or non-array "organizationbranchlist" gives length 0, so the loop below never
		// touches the null JSONArray; for example, three entries give an array of three.
		organizationBranchList = new OrganizationBranchProtocol[organizationBranchListArray == null ? 0 : organizationBranchListArray.length()];
		for (int i = 0; i < organizationBranchList.length; i++) {
			organizationBranchList[i] = new OrganizationBranchProtocol();
			// A non-object entry comes back from optJSONObject as null, and
			// OrganizationBranchProtocol.fromJson turns that into a default branch, so the slot
			// count always matches the JSON array length.
			organizationBranchList[i].fromJson(organizationBranchListArray.optJSONObject(i));
		}
		JSONArray organizationUserListArray = obj.optJSONArray("organizationuserlist");
		organizationUserList = new OrganizationUserProtocol[organizationUserListArray == null ? 0 : organizationUserListArray.length()];
		for (int i = 0; i < organizationUserList.length; i++) {
			organizationUserList[i] = new OrganizationUserProtocol();
			// A null entry here likewise becomes a default user through
			// OrganizationUserProtocol.fromJson resetting itself.
			organizationUserList[i].fromJson(organizationUserListArray.optJSONObject(i));
		}
		commandID = obj.optInt("commandid", -1);
	}
}
