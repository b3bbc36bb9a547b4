/*
 * Represents one entry of the user type list, linked to other entries through a parent id, with an
 * image url, description text and an integer value. Its five fields map one-to-one onto lowercase
 * JSON keys, with 0 or empty-string defaults when a key is missing.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 用户类型项: a role (parent id -1) or a role level of a role
 */
public class UserTypeItemProtocol extends BaseProtocol {

	private int id;
	/**
	 * Defaults to 0 on construction or when "parentid" is absent. That differs from the -1
	 * described for top-level entries, so a missing key does not make an item top-level.
	 */
	private int parentId;
	private String imageUrl;
	private String describe;
	private int value;

	public UserTypeItemProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		parentId = 0;
		imageUrl = "";
		describe = "";
		value = 0;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		obj.put("parentid", parentId);
		obj.put("imageurl", imageUrl);
		obj.put("describe", describe);
		obj.put("value", value);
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
		parentId = obj.optInt("parentid", 0);
		imageUrl = obj.optString("imageurl", "");
		describe = obj.optString("describe", "");
		value = obj.optInt("value", 0);
	}
}
