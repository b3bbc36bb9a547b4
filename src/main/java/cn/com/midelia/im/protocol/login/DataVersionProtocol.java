/*
 * Bundles fifteen integer version numbers synced at login, one per kind of data such as
 * corpInfoVersion, groupListVersion, memoVersion, favoriteVersion and advUrlVersion. toJson writes
 * each under its field name in lower case, and fromJson reads them back with 0 as the fallback. An
 * instance built from an empty or null object therefore has every version at 0. Nothing in this
 * class compares the numbers with anything; it only carries them.
 */
package cn.com.midelia.im.protocol.login;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 登录时同步的各项数据版本
 */
public class DataVersionProtocol extends BaseProtocol {

	/**
	 * Each version is an int whose default, 0, is also what a missing, JSON-null or non-numeric
	 * key produces, so a reader cannot tell an absent key from version 0.
	 */
	private int corpInfoVersion;
	private int groupListVersion;
	private int sysConfigVersion;
	private int userGroupListVersion;
	private int userRelationListActiveVersion;
	private int memoVersion;
	private int favoriteVersion;
	private int meUserInfoVersion;
	private int userClientSettingVersion;
	private int sensitiveCharVersion;
	private int groupTypeVersion;
	private int addressVersion;
	private int gradeImgUrlVersion;
	private int userTypeDataVersion;
	private int advUrlVersion;

	public DataVersionProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		// The parent's fields are reset first, then all fifteen versions. Adding a field means
		// adding it here, in toJson and in fromJson under the same key.
		super.initialize();
		corpInfoVersion = 0;
		groupListVersion = 0;
		sysConfigVersion = 0;
		userGroupListVersion = 0;
		userRelationListActiveVersion = 0;
		memoVersion = 0;
		favoriteVersion = 0;
		meUserInfoVersion = 0;
		userClientSettingVersion = 0;
		sensitiveCharVersion = 0;
		groupTypeVersion = 0;
		addressVersion = 0;
		gradeImgUrlVersion = 0;
		userTypeDataVersion = 0;
		advUrlVersion = 0;
	}

	public int getCorpInfoVersion() {
		return corpInfoVersion;
	}

	public void setCorpInfoVersion(int corpInfoVersion) {
		this.corpInfoVersion = corpInfoVersion;
	}

	public int getGroupListVersion() {
		return groupListVersion;
	}

	public void setGroupListVersion(int groupListVersion) {
		this.groupListVersion = groupListVersion;
	}

	public int getSysConfigVersion() {
		return sysConfigVersion;
	}

	public void setSysConfigVersion(int sysConfigVersion) {
		this.sysConfigVersion = sysConfigVersion;
	}

	public int getUserGroupListVersion() {
		return userGroupListVersion;
	}

	public void setUserGroupListVersion(int userGroupListVersion) {
		this.userGroupListVersion = userGroupListVersion;
	}

	public int getUserRelationListActiveVersion() {
		return userRelationListActiveVersion;
	}

	public void setUserRelationListActiveVersion(int userRelationListActiveVersion) {
		this.userRelationListActiveVersion = userRelationListActiveVersion;
	}

	public int getMemoVersion() {
		return memoVersion;
	}

	public void setMemoVersion(int memoVersion) {
		this.memoVersion = memoVersion;
	}

	public int getFavoriteVersion() {
		return favoriteVersion;
	}

	public void setFavoriteVersion(int favoriteVersion) {
		this.favoriteVersion = favoriteVersion;
	}

	public int getMeUserInfoVersion() {
		return meUserInfoVersion;
	}

	public void setMeUserInfoVersion(int meUserInfoVersion) {
		this.meUserInfoVersion = meUserInfoVersion;
	}

	public int getUserClientSettingVersion() {
		return userClientSettingVersion;
	}

	public void setUserClientSettingVersion(int userClientSettingVersion) {
		this.userClientSettingVersion = userClientSettingVersion;
	}

	public int getSensitiveCharVersion() {
		return sensitiveCharVersion;
	}

	public void setSensitiveCharVersion(int sensitiveCharVersion) {
		this.sensitiveCharVersion = sensitiveCharVersion;
	}

	public int getGroupTypeVersion() {
		return groupTypeVersion;
	}

	public void setGroupTypeVersion(int groupTypeVersion) {
		this.groupTypeVersion = groupTypeVersion;
	}

	public int getAddressVersion() {
		return addressVersion;
	}

	public void setAddressVersion(int addressVersion) {
		this.addressVersion = addressVersion;
	}

	public int getGradeImgUrlVersion() {
		return gradeImgUrlVersion;
	}

	public void setGradeImgUrlVersion(int gradeImgUrlVersion) {
		this.gradeImgUrlVersion = gradeImgUrlVersion;
	}

	public int getUserTypeDataVersion() {
		return userTypeDataVersion;
	}

	public void setUserTypeDataVersion(int userTypeDataVersion) {
		this.userTypeDataVersion = userTypeDataVersion;
	}

	public int getAdvUrlVersion() {
		return advUrlVersion;
	}

	public void setAdvUrlVersion(int advUrlVersion) {
		this.advUrlVersion = advUrlVersion;
	}

	@Override
	public JSONObject toJson() {
		// Starts from the parent's object, so these keys sit beside the parent's, and a parent key
		// with the same name would be overwritten.
		JSONObject obj = super.toJson();
		// Keys are the field names in lower case, e.g. userClientSettingVersion becomes
		// "userclientsettingversion". fromJson must use the identical spelling, or the value reads
		// as 0 without any error.
		obj.put("corpinfoversion", corpInfoVersion);
		obj.put("grouplistversion", groupListVersion);
		obj.put("sysconfigversion", sysConfigVersion);
		obj.put("usergrouplistversion", userGroupListVersion);
		obj.put("userrelationlistactiveversion", userRelationListActiveVersion);
		obj.put("memoversion", memoVersion);
		obj.put("favoriteversion", favoriteVersion);
		obj.put("meuserinfoversion", meUserInfoVersion);
		obj.put("userclientsettingversion", userClientSettingVersion);
		obj.put("sensitivecharversion", sensitiveCharVersion);
		obj.put("grouptypeversion", groupTypeVersion);
		obj.put("addressversion", addressVersion);
		obj.put("gradeimgurlversion", gradeImgUrlVersion);
		obj.put("usertypedataversion", userTypeDataVersion);
		obj.put("advurlversion", advUrlVersion);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// Null input resets everything through initialize instead of leaving old versions in
		// place.
		if (obj == null) {
			initialize();
			return;
		}
		// The parent reads its own keys from the same flat object before the versions are read.
		super.fromJson(obj);
		// Each key is read on its own. {"memoversion":7,"favoriteversion":"3"} yields memoVersion
		// 7, favoriteVersion 3 (optInt converts numeric strings) and 0 for the other thirteen.
		corpInfoVersion = obj.optInt("corpinfoversion", 0);
		groupListVersion = obj.optInt("grouplistversion", 0);
		sysConfigVersion = obj.optInt("sysconfigversion", 0);
		userGroupListVersion = obj.optInt("usergrouplistversion", 0);
		userRelationListActiveVersion = obj.optInt("userrelationlistactiveversion", 0);
		memoVersion = obj.optInt("memoversion", 0);
		favoriteVersion = obj.optInt("favoriteversion", 0);
		meUserInfoVersion = obj.optInt("meuserinfoversion", 0);
		userClientSettingVersion = obj.optInt("userclientsettingversion", 0);
		sensitiveCharVersion = obj.optInt("sensitivecharversion", 0);
		groupTypeVersion = obj.optInt("grouptypeversion", 0);
		addressVersion = obj.optInt("addressversion", 0);
		gradeImgUrlVersion = obj.optInt("gradeimgurlversion", 0);
		userTypeDataVersion = obj.optInt("usertypedataversion", 0);
		advUrlVersion = obj.optInt("advurlversion", 0);
	}
}
