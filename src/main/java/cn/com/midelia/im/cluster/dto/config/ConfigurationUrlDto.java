/*
 * Holds one configured address as ConfigurationUrlManager.put copies it from a
 * WytSysConfigurationUrl row; the row's name becomes only the map key and is not kept as a field
 * here.
 */
package cn.com.midelia.im.cluster.dto.config;

import cn.com.midelia.im.cluster.dto.base.BaseDto;

/**
 * 配置地址 (a row of WYT_SysConfigurationUrl): page URL, parameters, window size and save path,
 * kept under its name in ConfigurationUrlManager.
 */
public class ConfigurationUrlDto extends BaseDto {

	private static final long serialVersionUID = -7514620718624542329L;

	private String url;
	private String parameters;
	/**
	 * Width and height are primitives, so a size that was never set reads as 0.
	 */
	private int width;
	private int height;
	private String savePath;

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

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
}
