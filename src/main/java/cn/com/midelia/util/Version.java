/*
 * Builds the version fields from a json-lib JSONObject through parse(). There are getters only, so
 * the values stay as they were parsed.
 */
package cn.com.midelia.util;

import net.sf.json.JSONObject;

/**
 * 版本信息: the "Version" setting, e.g. {"inc":"focu","edition":"...","mnum":1,"cnum":0,"rnum":0}.
 */
public class Version {
	private String inc;
	private String edition;
	private int mnum;
	private int cnum;
	private int rnum;

	/**
	 * o must not be null. A missing key gives "" for a string field and 0 for a number field.
	 */
	public static Version parse(JSONObject o) {
		Version v = new Version();
		v.inc = o.optString("inc");
		v.edition = o.optString("edition");
		v.mnum = o.optInt("mnum");
		v.cnum = o.optInt("cnum");
		v.rnum = o.optInt("rnum");
		return v;
	}

	public String getInc() {
		return inc;
	}

	public String getEdition() {
		return edition;
	}

	public int getMnum() {
		return mnum;
	}

	public int getCnum() {
		return cnum;
	}

	public int getRnum() {
		return rnum;
	}
}
