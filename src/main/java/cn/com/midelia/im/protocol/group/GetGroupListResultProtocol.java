/*
 * Answers a group list request with two lists, group version entries and system customer service
 * groups, plus a nested result object. toJson writes each list as a JSON array of the elements'
 * own objects and the result as a nested object. fromJson rebuilds new element objects from the
 * same keys. Unlike the reader, the writer skips null slots, so a list with gaps writes a shorter
 * array than the field holds.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.ResultProtocol;
import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 群列表(版本)及系统客服群列表
 */
public class GetGroupListResultProtocol extends BaseProtocol {

	private GroupVersionProtocol[] groupVersionList;
	private SysCustomerServiceGroupProtocol[] sysCustomerServiceGroupList;
	private ResultProtocol resultProtocol;

	public GroupVersionProtocol[] getGroupVersionList() {
		return groupVersionList;
	}

	public void setGroupVersionList(GroupVersionProtocol[] groupVersionList) {
		this.groupVersionList = groupVersionList;
	}

	public SysCustomerServiceGroupProtocol[] getSysCustomerServiceGroupList() {
		return sysCustomerServiceGroupList;
	}

	public void setSysCustomerServiceGroupList(SysCustomerServiceGroupProtocol[] sysCustomerServiceGroupList) {
		this.sysCustomerServiceGroupList = sysCustomerServiceGroupList;
	}

	public ResultProtocol getResultProtocol() {
		return resultProtocol;
	}

	public void setResultProtocol(ResultProtocol resultProtocol) {
		this.resultProtocol = resultProtocol;
	}

	public GetGroupListResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		groupVersionList = new GroupVersionProtocol[0];
		sysCustomerServiceGroupList = new SysCustomerServiceGroupProtocol[0];
		// Non-null after initialize, which toJson relies on when it calls resultProtocol.toJson.
		resultProtocol = new ResultProtocol();
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		JSONArray groupVersionListArray = new JSONArray();
		for (int i = 0; i < groupVersionList.length; i++) {
			// Null slots are dropped; e.g. a three-slot array with one null writes a two-element
			// JSON array, and reading it back gives two entries.
			if (groupVersionList[i] != null) {
				groupVersionListArray.put(groupVersionList[i].toJson());
			}
		}
		obj.put("groupversionlist", groupVersionListArray);
		JSONArray sysCustomerServiceGroupListArray = new JSONArray();
		for (int i = 0; i < sysCustomerServiceGroupList.length; i++) {
			if (sysCustomerServiceGroupList[i] != null) {
				sysCustomerServiceGroupListArray.put(sysCustomerServiceGroupList[i].toJson());
			}
		}
		obj.put("syscustomerservicegrouplist", sysCustomerServiceGroupListArray);
		obj.put("resultprotocol", resultProtocol.toJson());
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		// One variable holds each JSON array in turn; a missing key yields a zero-length list and
		// its loop is skipped.
		JSONArray a = obj.optJSONArray("groupversionlist");
		groupVersionList = new GroupVersionProtocol[a == null ? 0 : a.length()];
		for (int i = 0; i < groupVersionList.length; i++) {
			groupVersionList[i] = new GroupVersionProtocol();
			groupVersionList[i].fromJson(a.optJSONObject(i));
		}
		a = obj.optJSONArray("syscustomerservicegrouplist");
		sysCustomerServiceGroupList = new SysCustomerServiceGroupProtocol[a == null ? 0 : a.length()];
		for (int i = 0; i < sysCustomerServiceGroupList.length; i++) {
			sysCustomerServiceGroupList[i] = new SysCustomerServiceGroupProtocol();
			sysCustomerServiceGroupList[i].fromJson(a.optJSONObject(i));
		}
		// Replaced on every read, so an earlier message's result is not kept.
		resultProtocol = new ResultProtocol();
		resultProtocol.fromJson(obj.optJSONObject("resultprotocol"));
	}
}
