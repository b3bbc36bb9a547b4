/*
 * Describes an available client upgrade: where to fetch it (upgradeURL), the version number, and
 * the two flags restore and forceUpdate. It round-trips through four lowercase JSON keys. An
 * absent or null object gives an empty URL, version 0 and both flags false.
 */
package cn.com.midelia.im.protocol.login;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 升级配置
 */
public class UpgradeConfigProtocol extends BaseProtocol {

	private String upgradeURL;
	private int upgradeVersion;
	private boolean restore;
	private boolean forceUpdate;

	public UpgradeConfigProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		upgradeURL = "";
		upgradeVersion = 0;
		restore = false;
		forceUpdate = false;
	}

	public String getUpgradeURL() {
		return upgradeURL;
	}

	public void setUpgradeURL(String upgradeURL) {
		this.upgradeURL = upgradeURL;
	}

	public int getUpgradeVersion() {
		return upgradeVersion;
	}

	public void setUpgradeVersion(int upgradeVersion) {
		this.upgradeVersion = upgradeVersion;
	}

	public boolean isRestore() {
		return restore;
	}

	public void setRestore(boolean restore) {
		this.restore = restore;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("upgradeurl", upgradeURL);
		obj.put("upgradeversion", upgradeVersion);
		obj.put("restore", restore);
		obj.put("forceupdate", forceUpdate);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		// A missing URL reads as "", so an empty string is what marks that no URL came with the
		// message.
		upgradeURL = obj.optString("upgradeurl", "");
		upgradeVersion = obj.optInt("upgradeversion", 0);
		// Both flags use optBoolean, so only true or the string "true" in any case sets them. A
		// missing key, or a value such as 1, leaves them false.
		restore = obj.optBoolean("restore", false);
		forceUpdate = obj.optBoolean("forceupdate", false);
	}
}
