/*
 * Describes a configuration page to open: its address, a parameter string and a window width and
 * height, all copied one for one to and from JSON under the same lower-case names.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 配置地址协议: an application's configuration page (url, parameters, window size), copied from ConfigurationUrlDto
 */
public class ConfigurationURLProtocol extends BaseProtocol {

	private String url;
	/**
	 * One string passed through as is; this class does not split or encode it.
	 */
	private String parameters;
	/**
	 * Width and height are ints with no range check, and 0 is both the default and the value read
	 * when a key is missing.
	 */
	private int width;
	private int height;

	public ConfigurationURLProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		url = "";
		parameters = "";
		width = 0;
		height = 0;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("url", url);
		obj.put("parameters", parameters);
		obj.put("width", width);
		obj.put("height", height);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		url = obj.optString("url", "");
		parameters = obj.optString("parameters", "");
		width = obj.optInt("width", 0);
		height = obj.optInt("height", 0);
	}
}
