/*
 * Carries the reply to an application list request: a nested ResultProtocol with the error code
 * and eight application lists, one each for top, bottom, left, menu, userchattop, groupchattop,
 * center and app box. Every nested object is built by initialize, serialized by its own toJson
 * under a key equal to its field name in lower case, and on decode replaced by a fresh instance
 * filled from the matching sub-object. The nine nested values are the only state this class adds;
 * it keeps no scalar fields of its own.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.ResultProtocol;
import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 行业应用列表协议(结果): one application list for each position
 */
public class GetIndustryApplicationsListResultProtocol extends BaseProtocol {

	/**
	 * Has a getter but no setter, so it changes only through initialize or fromJson.
	 */
	private ResultProtocol resultProtocol;
	/**
	 * Each list field starts as a new default instance from initialize; what that default
	 * serializes to is decided by IndustryApplicationsListProtocol.
	 */
	private IndustryApplicationsListProtocol topIndustryApplicationsListProtocol;
	private IndustryApplicationsListProtocol bottomIndustryApplicationsListProtocol;
	private IndustryApplicationsListProtocol leftIndustryApplicationsListProtocol;
	private IndustryApplicationsListProtocol menuIndustryApplicationsListProtocol;
	private IndustryApplicationsListProtocol userchattopIndustryApplicationsListProtocol;
	private IndustryApplicationsListProtocol groupchattopIndustryApplicationsListProtocol;
	private IndustryApplicationsListProtocol centerIndustryApplicationsListProtocol;
	/**
	 * Its JSON key is appboxapplicationslistprotocol, without the word industry, unlike the seven
	 * other list keys.
	 */
	private IndustryApplicationsListProtocol appBoxApplicationsListProtocol;

	public GetIndustryApplicationsListResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		// super.initialize runs first so the base state is reset before the nested objects are
		// replaced.
		super.initialize();
		// Fresh objects each time, so references taken from the getters before a reset keep their
		// old contents and are no longer part of this message.
		resultProtocol = new ResultProtocol();
		topIndustryApplicationsListProtocol = new IndustryApplicationsListProtocol();
		bottomIndustryApplicationsListProtocol = new IndustryApplicationsListProtocol();
		leftIndustryApplicationsListProtocol = new IndustryApplicationsListProtocol();
		menuIndustryApplicationsListProtocol = new IndustryApplicationsListProtocol();
		userchattopIndustryApplicationsListProtocol = new IndustryApplicationsListProtocol();
		groupchattopIndustryApplicationsListProtocol = new IndustryApplicationsListProtocol();
		centerIndustryApplicationsListProtocol = new IndustryApplicationsListProtocol();
		appBoxApplicationsListProtocol = new IndustryApplicationsListProtocol();
	}

	public ResultProtocol getResultProtocol() {
		return resultProtocol;
	}

	public IndustryApplicationsListProtocol getTopIndustryApplicationsListProtocol() {
		return topIndustryApplicationsListProtocol;
	}

	/**
	 * Setters store the given reference without copying; later changes through that reference show
	 * up in toJson, and a null makes toJson throw NullPointerException.
	 */
	public void setTopIndustryApplicationsListProtocol(IndustryApplicationsListProtocol topIndustryApplicationsListProtocol) {
		this.topIndustryApplicationsListProtocol = topIndustryApplicationsListProtocol;
	}

	public IndustryApplicationsListProtocol getBottomIndustryApplicationsListProtocol() {
		return bottomIndustryApplicationsListProtocol;
	}

	public void setBottomIndustryApplicationsListProtocol(IndustryApplicationsListProtocol bottomIndustryApplicationsListProtocol) {
		this.bottomIndustryApplicationsListProtocol = bottomIndustryApplicationsListProtocol;
	}

	public IndustryApplicationsListProtocol getLeftIndustryApplicationsListProtocol() {
		return leftIndustryApplicationsListProtocol;
	}

	public void setLeftIndustryApplicationsListProtocol(IndustryApplicationsListProtocol leftIndustryApplicationsListProtocol) {
		this.leftIndustryApplicationsListProtocol = leftIndustryApplicationsListProtocol;
	}

	public IndustryApplicationsListProtocol getMenuIndustryApplicationsListProtocol() {
		return menuIndustryApplicationsListProtocol;
	}

	public void setMenuIndustryApplicationsListProtocol(IndustryApplicationsListProtocol menuIndustryApplicationsListProtocol) {
		this.menuIndustryApplicationsListProtocol = menuIndustryApplicationsListProtocol;
	}

	public IndustryApplicationsListProtocol getUserchattopIndustryApplicationsListProtocol() {
		return userchattopIndustryApplicationsListProtocol;
	}

	public void setUserchattopIndustryApplicationsListProtocol(IndustryApplicationsListProtocol userchattopIndustryApplicationsListProtocol) {
		this.userchattopIndustryApplicationsListProtocol = userchattopIndustryApplicationsListProtocol;
	}

	public IndustryApplicationsListProtocol getGroupchattopIndustryApplicationsListProtocol() {
		return groupchattopIndustryApplicationsListProtocol;
	}

	public void setGroupchattopIndustryApplicationsListProtocol(IndustryApplicationsListProtocol groupchattopIndustryApplicationsListProtocol) {
		this.groupchattopIndustryApplicationsListProtocol = groupchattopIndustryApplicationsListProtocol;
	}

	public IndustryApplicationsListProtocol getCenterIndustryApplicationsListProtocol() {
		return centerIndustryApplicationsListProtocol;
	}

	public void setCenterIndustryApplicationsListProtocol(IndustryApplicationsListProtocol centerIndustryApplicationsListProtocol) {
		this.centerIndustryApplicationsListProtocol = centerIndustryApplicationsListProtocol;
	}

	public IndustryApplicationsListProtocol getAppBoxApplicationsListProtocol() {
		return appBoxApplicationsListProtocol;
	}

	public void setAppBoxApplicationsListProtocol(IndustryApplicationsListProtocol appBoxApplicationsListProtocol) {
		this.appBoxApplicationsListProtocol = appBoxApplicationsListProtocol;
	}

	@Override
	public JSONObject toJson() {
		// Starts from the base object and adds the nine nested objects, each as a JSON object
		// rather than a string.
		JSONObject obj = super.toJson();
		// Example: with defaults the resultprotocol value holds errorid set to 0 along with any
		// keys the base toJson adds.
		obj.put("resultprotocol", resultProtocol.toJson());
		obj.put("topindustryapplicationslistprotocol", topIndustryApplicationsListProtocol.toJson());
		obj.put("bottomindustryapplicationslistprotocol", bottomIndustryApplicationsListProtocol.toJson());
		obj.put("leftindustryapplicationslistprotocol", leftIndustryApplicationsListProtocol.toJson());
		obj.put("menuindustryapplicationslistprotocol", menuIndustryApplicationsListProtocol.toJson());
		obj.put("userchattopindustryapplicationslistprotocol", userchattopIndustryApplicationsListProtocol.toJson());
		obj.put("groupchattopindustryapplicationslistprotocol", groupchattopIndustryApplicationsListProtocol.toJson());
		obj.put("centerindustryapplicationslistprotocol", centerIndustryApplicationsListProtocol.toJson());
		obj.put("appboxapplicationslistprotocol", appBoxApplicationsListProtocol.toJson());
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// A null input resets the result and all eight lists through initialize instead of
		// decoding anything.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		// Each nested object is replaced, not refilled, so an instance passed earlier to a setter
		// keeps its contents after decoding.
		resultProtocol = new ResultProtocol();
		resultProtocol.fromJson(obj.optJSONObject("resultprotocol"));
		// optJSONObject returns null when the key is missing or holds a non-object, and that null
		// is passed on unchanged to the list's fromJson.
		topIndustryApplicationsListProtocol = new IndustryApplicationsListProtocol();
		topIndustryApplicationsListProtocol.fromJson(obj.optJSONObject("topindustryapplicationslistprotocol"));
		bottomIndustryApplicationsListProtocol = new IndustryApplicationsListProtocol();
		bottomIndustryApplicationsListProtocol.fromJson(obj.optJSONObject("bottomindustryapplicationslistprotocol"));
		leftIndustryApplicationsListProtocol = new IndustryApplicationsListProtocol();
		leftIndustryApplicationsListProtocol.fromJson(obj.optJSONObject("leftindustryapplicationslistprotocol"));
		menuIndustryApplicationsListProtocol = new IndustryApplicationsListProtocol();
		menuIndustryApplicationsListProtocol.fromJson(obj.optJSONObject("menuindustryapplicationslistprotocol"));
		userchattopIndustryApplicationsListProtocol = new IndustryApplicationsListProtocol();
		userchattopIndustryApplicationsListProtocol.fromJson(obj.optJSONObject("userchattopindustryapplicationslistprotocol"));
		groupchattopIndustryApplicationsListProtocol = new IndustryApplicationsListProtocol();
		groupchattopIndustryApplicationsListProtocol.fromJson(obj.optJSONObject("groupchattopindustryapplicationslistprotocol"));
		centerIndustryApplicationsListProtocol = new IndustryApplicationsListProtocol();
		centerIndustryApplicationsListProtocol.fromJson(obj.optJSONObject("centerindustryapplicationslistprotocol"));
		// The app box list is read from appboxapplicationslistprotocol, so an encoder must use
		// that exact key for it to be picked up.
		appBoxApplicationsListProtocol = new IndustryApplicationsListProtocol();
		appBoxApplicationsListProtocol.fromJson(obj.optJSONObject("appboxapplicationslistprotocol"));
	}
}
