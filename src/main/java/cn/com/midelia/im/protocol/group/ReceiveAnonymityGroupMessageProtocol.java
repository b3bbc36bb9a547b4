/*
 * Request to start or stop anonymous receipt of a group's messages, serialized as "groupid" and
 * "operate" on top of the parent's keys.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 匿名接收群消息的请求: operate 1 开始, 2 停止
 */
public class ReceiveAnonymityGroupMessageProtocol extends BaseProtocol {

	private int groupId;
	/**
	 * Nothing here checks the value. After initialize, or when the key is missing, it is 0, which
	 * is neither start nor stop.
	 */
	private int operate;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getOperate() {
		return operate;
	}

	public void setOperate(int operate) {
		this.operate = operate;
	}

	public ReceiveAnonymityGroupMessageProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		groupId = 0;
		operate = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("groupid", groupId);
		obj.put("operate", operate);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		groupId = obj.optInt("groupid", 0);
		operate = obj.optInt("operate", 0);
	}
}
