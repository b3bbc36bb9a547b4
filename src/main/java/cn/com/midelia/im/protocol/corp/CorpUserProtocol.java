/*
 * Holds one corporate user record: ids, login and real names, a sex code, a watchword, a head
 * image file name, a long position and a version. toJson writes every field under its lowercase
 * key. fromJson reads the fields back with 0 or empty-string defaults, and a null object resets
 * the record through initialize.
 */
package cn.com.midelia.im.protocol.corp;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 企业用户
 */
public class CorpUserProtocol extends BaseProtocol {

	private int id;
	/**
	 * The JSON key "breanchid" is formed from this spelling, and toJson and fromJson must keep
	 * using the same key.
	 */
	private int breanchID;
	private String loginName;
	private String trueName;
	private int sex;
	private String watchword;
	private String headFileName;
	/**
	 * Read with optLong, so values outside the int range are kept, and 0 is used when the key is
	 * absent.
	 */
	private long pos;
	/**
	 * Read back as 0 when the key is missing, so a record parsed from incomplete JSON reports
	 * version 0.
	 */
	private int version;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBreanchID() {
		return breanchID;
	}

	public void setBreanchID(int breanchID) {
		this.breanchID = breanchID;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getWatchword() {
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

	public long getPos() {
		return pos;
	}

	public void setPos(long pos) {
		this.pos = pos;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public CorpUserProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		breanchID = 0;
		loginName = "";
		trueName = "";
		sex = 0;
		watchword = "";
		headFileName = "";
		pos = 0;
		version = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		obj.put("breanchid", breanchID);
		obj.put("loginname", loginName);
		obj.put("truename", trueName);
		obj.put("sex", sex);
		obj.put("watchword", watchword);
		obj.put("headfilename", headFileName);
		obj.put("pos", pos);
		obj.put("version", version);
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
		// A value that is neither a number nor a numeric string falls back to 0 rather than
		// throwing.
		breanchID = obj.optInt("breanchid", 0);
		loginName = obj.optString("loginname", "");
		trueName = obj.optString("truename", "");
		sex = obj.optInt("sex", 0);
		watchword = obj.optString("watchword", "");
		headFileName = obj.optString("headfilename", "");
		pos = obj.optLong("pos", 0);
		version = obj.optInt("version", 0);
	}
}
