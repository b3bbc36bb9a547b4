/*
 * User profile record covering identity (id, login name, mobile), display data (display name,
 * watchword, head file name, sex), a VoIP user name and several integer and boolean settings.
 * These are written to and read from a flat JSON object whose other keys come from the base class.
 * initialize sets every field to empty, zero or false. toJson writes each field under its
 * lowercase key in its own try, so one failure does not stop the rest. fromJson reads each key on
 * its own and falls back to the initialize value when a key is missing or cannot be read.
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户协议
 * 
 */
public class UserProtocol extends BaseProtocol {

	/**
	 * The fields from userID to grade are visible to subclasses directly, while addFriendType and
	 * userTypeLevel are private and reachable only through their accessors.
	 */
	protected int userID;
	protected String loginName;
	protected String mobile;
	protected boolean allowMobileLogin;
	protected int sex;
	protected String displayName;
	protected String watchword;
	protected String headFileName;
	protected boolean anonymous;
	protected String voipUName;
	protected int beaddGroupType;
	protected boolean multiManChatAddMeCheck;
	protected int identityType;
	protected int grade;	
	private int addFriendType;//自动或者验证
	private int  userTypeLevel;
	
	
	public int getUserTypeLevel() {
		return userTypeLevel;
	}

	public void setUserTypeLevel(int userTypeLevel) {
		this.userTypeLevel = userTypeLevel;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public boolean isAllowMobileLogin() {
		return allowMobileLogin;
	}

	public void setAllowMobileLogin(boolean allowMobileLogin) {
		this.allowMobileLogin = allowMobileLogin;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Turns a null watchword into an empty string and stores it, so this getter never returns
	 * null, even after setWatchword(null).
	 */
	public String getWatchword() {

		if (watchword == null) {
			watchword = "";
		}

		return watchword;
	}

	public void setWatchword(String watchword) {
		this.watchword = watchword;
	}

	public String getHeadFileName() {
		return headFileName;
	}

	public void setHeadFileName(String headFileName) {
		this.headFileName = headFileName;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}

	public String getVoipUName() {
		return voipUName;
	}

	public void setVoipUName(String voipUName) {
		this.voipUName = voipUName;
	}

	public int getBeaddGroupType() {
		return beaddGroupType;
	}

	public void setBeaddGroupType(int beaddGroupType) {
		this.beaddGroupType = beaddGroupType;
	}

	public boolean isMultiManChatAddMeCheck() {
		return multiManChatAddMeCheck;
	}

	public void setMultiManChatAddMeCheck(boolean multiManChatAddMeCheck) {
		this.multiManChatAddMeCheck = multiManChatAddMeCheck;
	}

	public int getIdentityType() {
		return identityType;
	}

	public void setIdentityType(int identityType) {
		this.identityType = identityType;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getAddFriendType() {
		return addFriendType;
	}

	public void setAddFriendType(int addFriendType) {
		this.addFriendType = addFriendType;
	}

	/**
	 * Calls initialize so a new user holds the default values before any setter or fromJson runs.
	 */
	public UserProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		// Every field is reset, the private ones included, so calling initialize on a reused
		// object clears all values read before.
		userID = 0;
		loginName = "";
		mobile = "";
		allowMobileLogin = false;
		sex = 0;
		displayName = "";
		watchword = "";
		headFileName = "";
		anonymous = false;
		voipUName = "";
		beaddGroupType = 0;
		multiManChatAddMeCheck = false;
		identityType = 0;
		grade = 0;
		addFriendType = 0;
		userTypeLevel = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		try {
			obj.put("userid", userID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("loginname", loginName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("mobile", mobile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("allowmobilelogin", allowMobileLogin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("sex", sex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// A display name that is null, empty or only whitespace is replaced by the login name
			// in the output. For example, displayName " " with loginName "abc" writes displayname
			// "abc". The field itself is not changed.
			if (displayName != null && !displayName.trim().equals("")) {
				obj.put("displayname", displayName);
			} else {
				obj.put("displayname", loginName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("watchword", watchword);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("headfilename", headFileName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("anonymous", anonymous);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("voipuname", voipUName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("beaddgrouptype", beaddGroupType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("multimanchataddmecheck", multiManChatAddMeCheck);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("identitytype", identityType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			obj.put("grade",grade);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("addfriendtype", addFriendType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("usertypelevel", userTypeLevel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// Null input resets all fields through initialize rather than reading them.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		try {
			// userid and loginname are read without a has check, so a missing key goes through the
			// exception path and prints a stack trace before defaulting.
			userID = obj.getInt("userid");
		} catch (JSONException e) {
			userID = 0;
			e.printStackTrace();
		}
		try {
			loginName = obj.getString("loginname");
		} catch (JSONException e) {
			loginName = "";
			e.printStackTrace();
		}
		try {
			// From here on, each key is tested with has before reading, so an absent key defaults
			// without an exception, while a present value that cannot be converted still reaches
			// the catch.
			if (obj.has("mobile")) {
				mobile = obj.getString("mobile");
			} else {
				mobile = "";
			}
		} catch (JSONException e) {
			mobile = "";
			e.printStackTrace();
		}
		try {
			if (obj.has("allowmobilelogin")) {
				// getBoolean also accepts the strings true and false in any letter case; any other
				// value goes to the catch and gives false.
				allowMobileLogin = obj.getBoolean("allowmobilelogin");
			} else {
				allowMobileLogin = false;
			}
		} catch (JSONException e) {
			allowMobileLogin = false;
			e.printStackTrace();
		}
		try {
			if (obj.has("sex")) {
				// getInt accepts a number or a string that parses as one, so "1" gives sex 1;
				// anything else ends in the catch with sex 0.
				sex = obj.getInt("sex");
			} else {
				sex = 0;
			}
		} catch (JSONException e) {
			sex = 0;
			e.printStackTrace();
		}
		try {
			// A present displayname is kept as read even if it is blank; the login name fallback
			// applies only when writing.
			if (obj.has("displayname")) {
				displayName = obj.getString("displayname");
			} else {
				displayName = "";
			}
		} catch (JSONException e) {
			displayName = "";
			e.printStackTrace();
		}
		try {
			// An absent key sets watchword to empty, which matches the null guard in getWatchword.
			if (obj.has("watchword")) {
				watchword = obj.getString("watchword");
			} else {
				watchword = "";
			}
		} catch (JSONException e) {
			watchword = "";
			e.printStackTrace();
		}
		try {
			if (obj.has("headfilename")) {
				headFileName = obj.getString("headfilename");
			} else {
				headFileName = "";
			}
		} catch (JSONException e) {
			headFileName = "";
			e.printStackTrace();
		}
		try {
			if (obj.has("anonymous")) {
				anonymous = obj.getBoolean("anonymous");
			} else {
				anonymous = false;
			}
		} catch (JSONException e) {
			anonymous = false;
			e.printStackTrace();
		}
		try {
			if (obj.has("voipuname")) {
				voipUName = obj.getString("voipuname");
			} else {
				voipUName = "";
			}
		} catch (JSONException e) {
			voipUName = "";
			e.printStackTrace();
		}
		try {
			if (obj.has("beaddgrouptype")) {
				beaddGroupType = obj.getInt("beaddgrouptype");
			} else {
				beaddGroupType = 0;
			}
		} catch (JSONException e) {
			beaddGroupType = 0;
			e.printStackTrace();
		}
		try {
			if (obj.has("multimanchataddmecheck")) {
				multiManChatAddMeCheck = obj.getBoolean("multimanchataddmecheck");
			} else {
				multiManChatAddMeCheck = false;
			}
		} catch (JSONException e) {
			multiManChatAddMeCheck = false;
			e.printStackTrace();
		}
		
		try {
			if (obj.has("identitytype")) {
				identityType = obj.getInt("identitytype");
			} else {
				identityType = 0;
			}
		} catch (JSONException e) {
			identityType = 0;
			e.printStackTrace();
		}
		
		try {
			if (obj.has("grade")) {
				grade = obj.getInt("grade");
			} else {
				grade = 0;
			}
		} catch (JSONException e) {
			grade = 0;
			e.printStackTrace();
		}
		
		try {
			if (obj.has("addfriendtype")) {
				addFriendType = obj.getInt("addfriendtype");
			} else {
				addFriendType = 0;
			}
		} catch (JSONException e) {
			addFriendType = 0;
			e.printStackTrace();
		}
		
		// Same rule as the keys above, with the has check outside the try: an absent key gives 0,
		// and an unreadable value gives 0 with a stack trace.
		if (obj.has("usertypelevel")) {
			try {
				userTypeLevel = obj.getInt("usertypelevel");
			} catch (JSONException e) {
				userTypeLevel = 0;
				e.printStackTrace();
			}
		}else {
			userTypeLevel = 0;
		}
	}
}
