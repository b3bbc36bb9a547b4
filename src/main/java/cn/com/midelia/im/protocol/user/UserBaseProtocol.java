/*
 * Extends the general user record with home and current address parts (province, city, county) and
 * two account flags, adding their keys to the JSON produced and read by UserProtocol. Each
 * override calls the parent first, so the parent's keys are handled before this class's and the
 * subclass fields are layered onto the same JSONObject. The six address fields default to empty
 * strings and both flags to false, for missing keys as well as after a reset.
 */
package cn.com.midelia.im.protocol.user;

import org.json.JSONObject;

/**
 * 用户基本资料: 用户协议加地址和账号权限
 */
public class UserBaseProtocol extends UserProtocol {

	/**
	 * No constructor is declared here; these strings hold their empty defaults only once
	 * initialize has run, and are null before that.
	 */
	private String homeProvince;
	private String homeCity;
	private String homeCounty;
	private String currentAddressProvince;
	private String currentAddressCity;
	private String currentAddressCounty;
	/**
	 * Both flags are written as JSON booleans and read with optBoolean, so an absent or unreadable
	 * value becomes false.
	 */
	private boolean mainAccount;
	private boolean modifyDataPermission;

	@Override
	public void initialize() {
		super.initialize();
		homeProvince = "";
		homeCity = "";
		homeCounty = "";
		currentAddressProvince = "";
		currentAddressCity = "";
		currentAddressCounty = "";
		mainAccount = false;
		modifyDataPermission = false;
	}

	public String getHomeProvince() {
		return homeProvince;
	}

	public void setHomeProvince(String homeProvince) {
		this.homeProvince = homeProvince;
	}

	public String getHomeCity() {
		return homeCity;
	}

	public void setHomeCity(String homeCity) {
		this.homeCity = homeCity;
	}

	public String getHomeCounty() {
		return homeCounty;
	}

	public void setHomeCounty(String homeCounty) {
		this.homeCounty = homeCounty;
	}

	public String getCurrentAddressProvince() {
		return currentAddressProvince;
	}

	public void setCurrentAddressProvince(String currentAddressProvince) {
		this.currentAddressProvince = currentAddressProvince;
	}

	public String getCurrentAddressCity() {
		return currentAddressCity;
	}

	public void setCurrentAddressCity(String currentAddressCity) {
		this.currentAddressCity = currentAddressCity;
	}

	public String getCurrentAddressCounty() {
		return currentAddressCounty;
	}

	public void setCurrentAddressCounty(String currentAddressCounty) {
		this.currentAddressCounty = currentAddressCounty;
	}

	public boolean isMainAccount() {
		return mainAccount;
	}

	public void setMainAccount(boolean mainAccount) {
		this.mainAccount = mainAccount;
	}

	public boolean isModifyDataPermission() {
		return modifyDataPermission;
	}

	public void setModifyDataPermission(boolean modifyDataPermission) {
		this.modifyDataPermission = modifyDataPermission;
	}

	@Override
	public JSONObject toJson() {
		// Starts from the parent's JSONObject, so a parent key with the same name as one of the
		// puts below would be overwritten by it.
		JSONObject obj = super.toJson();
		obj.put("homeprovince", homeProvince);
		obj.put("homecity", homeCity);
		obj.put("homecounty", homeCounty);
		obj.put("currentaddressprovince", currentAddressProvince);
		obj.put("currentaddresscity", currentAddressCity);
		obj.put("currentaddresscounty", currentAddressCounty);
		obj.put("mainaccount", mainAccount);
		obj.put("modifydatapermission", modifyDataPermission);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// A null input calls this class's initialize, which also resets the parent's fields
		// through super.initialize, so super.fromJson is not needed on this path.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		homeProvince = obj.optString("homeprovince", "");
		homeCity = obj.optString("homecity", "");
		homeCounty = obj.optString("homecounty", "");
		currentAddressProvince = obj.optString("currentaddressprovince", "");
		currentAddressCity = obj.optString("currentaddresscity", "");
		currentAddressCounty = obj.optString("currentaddresscounty", "");
		mainAccount = obj.optBoolean("mainaccount", false);
		modifyDataPermission = obj.optBoolean("modifydatapermission", false);
	}
}
