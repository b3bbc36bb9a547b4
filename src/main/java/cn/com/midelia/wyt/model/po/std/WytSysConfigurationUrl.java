/*
 * Persists a named entry that holds an address, its parameters, a window size, a save path and an
 * enabled flag.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 系统配置地址(页面地址、窗口大小、文件保存路径)，主键为配置项名
 */
@Entity
@Table(name = "WYT_SysConfigurationUrl")
public class WytSysConfigurationUrl implements Serializable {
	private static final long serialVersionUID = 8924150170265871523L;

	/**
	 * This key is assigned by the caller and never generated; the one-argument constructor sets
	 * only the key.
	 */
	@Id
	private String id;// 配置项名

	private String url;// 地址

	/**
	 * Holds up to 1000 characters in a schema built from this mapping.
	 */
	@Column(length = 1000)
	private String parameters;// 参数

	/**
	 * Width and height are primitives and stay 0 until they are set.
	 */
	private int width;// 窗口宽度

	private int height;// 窗口高度

	private String savePath;// 文件保存路径

	/**
	 * Defaults to true; its bean property is named isEnable, so it is read through getIsEnable
	 * rather than an is-prefixed getter.
	 */
	private boolean isEnable = true;// 是否启用

	public WytSysConfigurationUrl() {
		super();
	}

	public WytSysConfigurationUrl(String id) {
		super();
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public boolean getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}
}
