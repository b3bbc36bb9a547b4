/*
 * Login reply that combines five nested messages (generic result, client authority, data versions,
 * upgrade config, user state) with the user id, corp details, software name and logo, client keys,
 * serialNumber, machineCode, currentDataTime and the timeIP/timePort pair. toJson embeds each
 * nested message as a JSON object under its own key. fromJson rebuilds each nested message from a
 * fresh instance, so a missing sub-object yields defaults. Because fromJson and initialize replace
 * the nested objects, references obtained earlier from the getters keep the old data.
 */
package cn.com.midelia.im.protocol.login;

import cn.com.midelia.im.protocol.ResultProtocol;
import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.user.UserStateProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录回复 (2)
 */
public class LoginResultProtocol extends BaseProtocol {

	/**
	 * The first four nested messages have getters but no setters. The fields are replaced only
	 * through initialize or fromJson, which swap in new instances.
	 */
	private ResultProtocol resultProtocol;
	private ClientAuthorityProtocol clientAuthority;
	private DataVersionProtocol dataVersionProtocol;
	private UpgradeConfigProtocol upgradeConfigProtocol;
	private UserStateProtocol userStateProtocol;
	private int userID;
	private int currentUserCount;
	private boolean corpUser;
	private String corpCode;
	private String corpAccount;
	private int corpUserSort;
	private String softName;
	private String softLogo;
	private String unifiedLogin;
	/**
	 * getClientKey and setClientKey hand over the array itself, so changing an element through
	 * either reference changes this message.
	 */
	private String[] clientKey;
	private String serialNumber;
	private String machineCode;
	/**
	 * Held as a long so values beyond int range survive the round trip. Defaults to 0.
	 */
	private long currentDataTime;
	private String timeIP;
	private int timePort;

	public LoginResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		// Fresh nested instances give toJson an object to serialize for every sub-message right
		// after construction.
		resultProtocol = new ResultProtocol();
		clientAuthority = new ClientAuthorityProtocol();
		dataVersionProtocol = new DataVersionProtocol();
		upgradeConfigProtocol = new UpgradeConfigProtocol();
		userStateProtocol = new UserStateProtocol();
		userID = 0;
		currentUserCount = 0;
		corpUser = false;
		corpCode = "";
		corpAccount = "";
		corpUserSort = 0;
		softName = "";
		softLogo = "";
		unifiedLogin = "";
		// An empty array, not null, so toJson writes "clientkey" as [].
		clientKey = new String[0];
		serialNumber = "";
		machineCode = "";
		currentDataTime = 0;
		timeIP = "";
		timePort = 0;
	}

	public ResultProtocol getResultProtocol() {
		return resultProtocol;
	}

	public ClientAuthorityProtocol getClientAuthority() {
		return clientAuthority;
	}

	public DataVersionProtocol getDataVersionProtocol() {
		return dataVersionProtocol;
	}

	public UpgradeConfigProtocol getUpgradeConfigProtocol() {
		return upgradeConfigProtocol;
	}

	public UserStateProtocol getUserStateProtocol() {
		return userStateProtocol;
	}

	public void setUserStateProtocol(UserStateProtocol userStateProtocol) {
		this.userStateProtocol = userStateProtocol;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getCurrentUserCount() {
		return currentUserCount;
	}

	public void setCurrentUserCount(int currentUserCount) {
		this.currentUserCount = currentUserCount;
	}

	public boolean isCorpUser() {
		return corpUser;
	}

	public void setCorpUser(boolean corpUser) {
		this.corpUser = corpUser;
	}

	public String getCorpCode() {
		return corpCode;
	}

	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}

	public String getCorpAccount() {
		return corpAccount;
	}

	public void setCorpAccount(String corpAccount) {
		this.corpAccount = corpAccount;
	}

	public int getCorpUserSort() {
		return corpUserSort;
	}

	public void setCorpUserSort(int corpUserSort) {
		this.corpUserSort = corpUserSort;
	}

	public String getSoftName() {
		return softName;
	}

	public void setSoftName(String softName) {
		this.softName = softName;
	}

	public String getSoftLogo() {
		return softLogo;
	}

	public void setSoftLogo(String softLogo) {
		this.softLogo = softLogo;
	}

	public String getUnifiedLogin() {
		return unifiedLogin;
	}

	public void setUnifiedLogin(String unifiedLogin) {
		this.unifiedLogin = unifiedLogin;
	}

	public String[] getClientKey() {
		return clientKey;
	}

	public void setClientKey(String[] clientKey) {
		this.clientKey = clientKey;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getMachineCode() {
		return machineCode;
	}

	public void setMachineCode(String machineCode) {
		this.machineCode = machineCode;
	}

	public long getCurrentDataTime() {
		return currentDataTime;
	}

	public void setCurrentDataTime(long currentDataTime) {
		this.currentDataTime = currentDataTime;
	}

	public String getTimeIP() {
		return timeIP;
	}

	public void setTimeIP(String timeIP) {
		this.timeIP = timeIP;
	}

	public int getTimePort() {
		return timePort;
	}

	public void setTimePort(int timePort) {
		this.timePort = timePort;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		// Each nested message becomes a JSON object under its own key rather than being merged
		// into this object's keys.
		obj.put("resultprotocol", resultProtocol.toJson());
		obj.put("clientauthority", clientAuthority.toJson());
		obj.put("dataversionprotocol", dataVersionProtocol.toJson());
		obj.put("upgradeconfigprotocol", upgradeConfigProtocol.toJson());
		obj.put("userstateprotocol", userStateProtocol.toJson());
		obj.put("userid", userID);
		obj.put("currentusercount", currentUserCount);
		obj.put("corpuser", corpUser);
		obj.put("corpcode", corpCode);
		obj.put("corpaccount", corpAccount);
		obj.put("corpusersort", corpUserSort);
		obj.put("softname", softName);
		obj.put("softlogo", softLogo);
		obj.put("unifiedlogin", unifiedLogin);
		// The String array is wrapped into a JSONArray, e.g. {"a","b"} becomes ["a","b"].
		obj.put("clientkey", new JSONArray(clientKey));
		obj.put("serialnumber", serialNumber);
		obj.put("machinecode", machineCode);
		obj.put("currentdatatime", currentDataTime);
		obj.put("timeip", timeIP);
		obj.put("timeport", timePort);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		// A new instance is created before each nested fromJson. optJSONObject returns null when
		// the key is missing or not an object, and ClientAuthorityProtocol, DataVersionProtocol
		// and UpgradeConfigProtocol reset to defaults on null.
		resultProtocol = new ResultProtocol();
		resultProtocol.fromJson(obj.optJSONObject("resultprotocol"));
		clientAuthority = new ClientAuthorityProtocol();
		clientAuthority.fromJson(obj.optJSONObject("clientauthority"));
		dataVersionProtocol = new DataVersionProtocol();
		dataVersionProtocol.fromJson(obj.optJSONObject("dataversionprotocol"));
		upgradeConfigProtocol = new UpgradeConfigProtocol();
		upgradeConfigProtocol.fromJson(obj.optJSONObject("upgradeconfigprotocol"));
		userStateProtocol = new UserStateProtocol();
		userStateProtocol.fromJson(obj.optJSONObject("userstateprotocol"));
		userID = obj.optInt("userid", 0);
		currentUserCount = obj.optInt("currentusercount", 0);
		corpUser = obj.optBoolean("corpuser", false);
		corpCode = obj.optString("corpcode", "");
		corpAccount = obj.optString("corpaccount", "");
		corpUserSort = obj.optInt("corpusersort", 0);
		softName = obj.optString("softname", "");
		softLogo = obj.optString("softlogo", "");
		unifiedLogin = obj.optString("unifiedlogin", "");
		// optJSONArray gives null for a missing or non-array value, which produces an empty array.
		// Otherwise the length is copied and each element is read with optString, so ["k1",5,null]
		// becomes {"k1","5",""}.
		JSONArray a = obj.optJSONArray("clientkey");
		clientKey = new String[a == null ? 0 : a.length()];
		for (int i = 0; i < clientKey.length; i++) {
			clientKey[i] = a.optString(i, "");
		}
		serialNumber = obj.optString("serialnumber", "");
		machineCode = obj.optString("machinecode", "");
		// optLong keeps numbers that do not fit an int, e.g. 5000000000 stays intact.
		currentDataTime = obj.optLong("currentdatatime", 0);
		timeIP = obj.optString("timeip", "");
		timePort = obj.optInt("timeport", 0);
	}
}
