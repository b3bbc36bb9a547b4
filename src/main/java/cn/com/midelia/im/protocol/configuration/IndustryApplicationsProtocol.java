/*
 * Describes one application entry: identity, display images and names, a launch url, minimum size
 * values, search settings, a nested events record and a nested configuration url. toJson writes
 * the scalar fields under lowercase keys and embeds the two nested objects' own JSON. fromJson
 * reads each key with a zero, false or empty-string default and rebuilds both nested objects.
 * initialize gives every field a non-null default, so the object can be serialised straight after
 * construction.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 行业应用协议: one application of the application list
 */
public class IndustryApplicationsProtocol extends BaseProtocol {

	private int id;
	private int sourceType;
	private String additional;
	private boolean doEvents;
	private boolean browserIndependent;
	private String image;
	private String largerImage;
	private String industryName;
	private int industryType;
	private String menuName;
	private int signmethod;
	private String url;
	private String softVersion;
	/**
	 * Exposed only through a getter, and replaced wholesale by fromJson and initialize, so callers
	 * holding the old reference do not see values parsed later.
	 */
	private IndustryApplicationsEventsProtocol industryApplicationsEventsProtocol;
	/**
	 * Minimum width and height are read with 0 as the default, and no range check is applied, so
	 * negative values pass through unchanged.
	 */
	private int minWidth;
	private int minHeight;
	private String searchTips;
	private String searchUrl;
	/**
	 * Serialised as a nested object under "configurl". initialize and fromJson each create a new
	 * instance of it.
	 */
	private ConfigurationURLProtocol configUrl;
	private boolean needFileTransfer;

	public IndustryApplicationsProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		sourceType = 0;
		additional = "";
		doEvents = false;
		browserIndependent = false;
		image = "";
		largerImage = "";
		industryName = "";
		industryType = 0;
		menuName = "";
		signmethod = 0;
		url = "";
		softVersion = "";
		industryApplicationsEventsProtocol = new IndustryApplicationsEventsProtocol();
		minWidth = 0;
		minHeight = 0;
		searchTips = "";
		searchUrl = "";
		configUrl = new ConfigurationURLProtocol();
		needFileTransfer = false;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public String getAdditional() {
		return additional;
	}

	public void setAdditional(String additional) {
		this.additional = additional;
	}

	public boolean isDoEvents() {
		return doEvents;
	}

	public void setDoEvents(boolean doEvents) {
		this.doEvents = doEvents;
	}

	public boolean isBrowserIndependent() {
		return browserIndependent;
	}

	public void setBrowserIndependent(boolean browserIndependent) {
		this.browserIndependent = browserIndependent;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLargerImage() {
		return largerImage;
	}

	public void setLargerImage(String largerImage) {
		this.largerImage = largerImage;
	}

	public String getIndustryName() {
		return industryName;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	public int getIndustryType() {
		return industryType;
	}

	public void setIndustryType(int industryType) {
		this.industryType = industryType;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public int getSignmethod() {
		return signmethod;
	}

	public void setSignmethod(int signmethod) {
		this.signmethod = signmethod;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSoftVersion() {
		return softVersion;
	}

	public void setSoftVersion(String softVersion) {
		this.softVersion = softVersion;
	}

	public IndustryApplicationsEventsProtocol getIndustryApplicationsEventsProtocol() {
		return industryApplicationsEventsProtocol;
	}

	public int getMinWidth() {
		return minWidth;
	}

	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}

	public int getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(int minHeight) {
		this.minHeight = minHeight;
	}

	public String getSearchTips() {
		return searchTips;
	}

	public void setSearchTips(String searchTips) {
		this.searchTips = searchTips;
	}

	public String getSearchUrl() {
		return searchUrl;
	}

	public void setSearchUrl(String searchUrl) {
		this.searchUrl = searchUrl;
	}

	public ConfigurationURLProtocol getConfigUrl() {
		return configUrl;
	}

	public void setConfigUrl(ConfigurationURLProtocol configUrl) {
		this.configUrl = configUrl;
	}

	public boolean isNeedFileTransfer() {
		return needFileTransfer;
	}

	public void setNeedFileTransfer(boolean needFileTransfer) {
		this.needFileTransfer = needFileTransfer;
	}

	@Override
	public JSONObject toJson() {
		// Calling super first puts the base fields into the same JSON object. The keys below are
		// lowercase forms of the field names and must match the keys read in fromJson.
		JSONObject obj = super.toJson();
		obj.put("id", id);
		obj.put("sourcetype", sourceType);
		obj.put("additional", additional);
		obj.put("doevents", doEvents);
		obj.put("browserindependent", browserIndependent);
		obj.put("image", image);
		obj.put("largerimage", largerImage);
		obj.put("industryname", industryName);
		obj.put("industrytype", industryType);
		obj.put("menuname", menuName);
		obj.put("signmethod", signmethod);
		obj.put("url", url);
		obj.put("softversion", softVersion);
		// Nested records are written as JSON objects, not strings, which is why fromJson reads
		// them back with optJSONObject.
		obj.put("industryapplicationseventsprotocol", industryApplicationsEventsProtocol.toJson());
		obj.put("minwidth", minWidth);
		obj.put("minheight", minHeight);
		obj.put("searchtips", searchTips);
		obj.put("searchurl", searchUrl);
		obj.put("configurl", configUrl.toJson());
		obj.put("needfiletransfer", needFileTransfer);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		// Numeric keys go through optInt, which also converts numeric strings such as "12" to 12
		// and falls back to 0 for text such as "abc".
		id = obj.optInt("id", 0);
		sourceType = obj.optInt("sourcetype", 0);
		additional = obj.optString("additional", "");
		// optBoolean also accepts the strings "true" and "false" in any case. Any other value, or
		// a missing key, gives false.
		doEvents = obj.optBoolean("doevents", false);
		browserIndependent = obj.optBoolean("browserindependent", false);
		image = obj.optString("image", "");
		largerImage = obj.optString("largerimage", "");
		industryName = obj.optString("industryname", "");
		industryType = obj.optInt("industrytype", 0);
		menuName = obj.optString("menuname", "");
		signmethod = obj.optInt("signmethod", 0);
		url = obj.optString("url", "");
		softVersion = obj.optString("softversion", "");
		// A new events record is created before parsing, so a missing or non-object
		// "industryapplicationseventsprotocol" value leaves defaults (id 0, empty events) rather
		// than data from an earlier parse.
		industryApplicationsEventsProtocol = new IndustryApplicationsEventsProtocol();
		industryApplicationsEventsProtocol.fromJson(obj.optJSONObject("industryapplicationseventsprotocol"));
		minWidth = obj.optInt("minwidth", 0);
		minHeight = obj.optInt("minheight", 0);
		searchTips = obj.optString("searchtips", "");
		searchUrl = obj.optString("searchurl", "");
		// Follows the same pattern as the events record: a fresh instance parses whatever
		// optJSONObject returns, including null.
		configUrl = new ConfigurationURLProtocol();
		configUrl.fromJson(obj.optJSONObject("configurl"));
		needFileTransfer = obj.optBoolean("needfiletransfer", false);
	}
}
