/*
 * Requests friend details either by one id or by a list of ids, together with a logged-in flag.
 * The single id and the flag are plain keys. The id list is written as a JSON array of numbers and
 * read back into a new int array of the same length.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取好友资料请求 (10005): one id, or several ids
 */
public class GetFriendUserInfoProtocol extends BaseProtocol {

	private int id;
	private int[] ids;
	private boolean logined;

	public GetFriendUserInfoProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		ids = new int[0];
		logined = false;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int[] getIds() {
		return ids;
	}

	public void setIds(int[] ids) {
		this.ids = ids;
	}

	public boolean isLogined() {
		return logined;
	}

	public void setLogined(boolean logined) {
		this.logined = logined;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		// new JSONArray copies the int array's elements, e.g. {3, 8} becomes [3,8].
		obj.put("ids", new JSONArray(ids));
		obj.put("logined", logined);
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
		JSONArray idsArray = obj.optJSONArray("ids");
		ids = new int[idsArray == null ? 0 : idsArray.length()];
		for (int i = 0; i < ids.length; i++) {
			// optInt without a default gives 0 for an element that is not a number, so ["a", 5]
			// reads as {0, 5}.
			ids[i] = idsArray.optInt(i);
		}
		logined = obj.optBoolean("logined", false);
	}
}
