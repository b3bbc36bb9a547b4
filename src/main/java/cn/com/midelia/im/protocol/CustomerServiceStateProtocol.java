/*
 * Agent state message holding an id and a state number, both 0 by default. toJson writes them
 * under id and state, and fromJson reads them back, resetting to 0 when the object is null or a
 * key is missing.
 */
package cn.com.midelia.im.protocol;

import org.json.JSONObject;

/**
 * 坐席状态 (81001)
 */
public class CustomerServiceStateProtocol extends BaseProtocol {

	private int id;
	/**
	 * The number is stored and sent as given, with no check against UserStateEnum values.
	 */
	private int state;

	public CustomerServiceStateProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		state = 0;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		obj.put("state", state);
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
		state = obj.optInt("state", 0);
	}
}
