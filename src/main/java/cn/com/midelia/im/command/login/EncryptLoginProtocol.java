/*
 * Carries a login request between fields and JSON. initialize sets the defaults, toJson writes
 * each field under its lower-case key with the client soft info as a nested object, and fromJson
 * reads them back. fromJson uses the same defaults for missing keys, and a null object resets
 * every field instead of failing.
 */
package cn.com.midelia.im.command.login;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 登录协议 (1): loginType 0 account and password (or loginName "%*LoginByTokenSSO*%" with the
 * ticket as password), 1 SSO ticket; userState the state to log in with; version the client's
 * version number for the upgrade check; test a test login that skips the corp, ticket and
 * upgrade steps; environment and progresslist are saved in the login log
 */
public class EncryptLoginProtocol extends BaseProtocol {

	private int loginType;
	private String loginName;
	private String password;
	private int userState;
	private int version;
	private boolean test;
	private String environment;
	private String progresslist;
	private LoginClientSoftInfoProtocol clientSoftInfo;

	/**
	 * The constructor calls initialize so that no String field and no clientSoftInfo is ever null
	 * on a fresh instance, which toJson depends on.
	 */
	public EncryptLoginProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		loginType = 0;
		loginName = "";
		password = "";
		// The default of 1 is the online value in UserStateEnum, so a request without a userstate
		// logs in online.
		userState = 1;
		version = 0;
		test = false;
		environment = "";
		progresslist = "";
		clientSoftInfo = new LoginClientSoftInfoProtocol();
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getUserState() {
		return userState;
	}

	public void setUserState(int userState) {
		this.userState = userState;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public boolean isTest() {
		return test;
	}

	public void setTest(boolean test) {
		this.test = test;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public String getProgresslist() {
		return progresslist;
	}

	public void setProgresslist(String progresslist) {
		this.progresslist = progresslist;
	}

	public LoginClientSoftInfoProtocol getClientSoftInfo() {
		return clientSoftInfo;
	}

	public void setClientSoftInfo(LoginClientSoftInfoProtocol clientSoftInfo) {
		this.clientSoftInfo = clientSoftInfo;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("logintype", loginType);
		obj.put("loginname", loginName);
		obj.put("password", password);
		obj.put("userstate", userState);
		obj.put("version", version);
		obj.put("test", test);
		obj.put("environment", environment);
		obj.put("progresslist", progresslist);
		// clientSoftInfo must not be null here, or this call throws; initialize and fromJson
		// always leave it set.
		obj.put("clientsoftinfo", clientSoftInfo.toJson());
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// A null object gives the same state as a new instance rather than keeping the previous
		// values.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		loginType = obj.optInt("logintype", 0);
		loginName = obj.optString("loginname", "");
		password = obj.optString("password", "");
		// These defaults mirror initialize. For example, {"logintype":1} yields loginType 1,
		// userState 1, version 0, test false and empty strings.
		userState = obj.optInt("userstate", 1);
		version = obj.optInt("version", 0);
		test = obj.optBoolean("test", false);
		environment = obj.optString("environment", "");
		progresslist = obj.optString("progresslist", "");
		// Each read builds a fresh object. optJSONObject returns null for a missing or non-object
		// clientsoftinfo, and the nested fromJson turns that null into its defaults.
		clientSoftInfo = new LoginClientSoftInfoProtocol();
		clientSoftInfo.fromJson(obj.optJSONObject("clientsoftinfo"));
	}
}
