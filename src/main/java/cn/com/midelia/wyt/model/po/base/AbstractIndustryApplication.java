/*
 * Mapped superclass with the columns that describe an industry application: its name and type,
 * menu entry, address and extra parameters, signing method, large and small icons, version,
 * minimum window size, search hints and address, configuration key, and flags for events, a
 * separate browser and file transfer. Enterprise and system application entities extend it and
 * inherit the generated Integer id. The class itself holds only state and performs no checks, so
 * any value set is stored as given.
 */
package cn.com.midelia.wyt.model.po.base;

import java.io.Serializable;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * 行业应用的公共属性(企业行业应用与系统行业应用共用)
 */
@MappedSuperclass
public abstract class AbstractIndustryApplication implements Serializable {
	private static final long serialVersionUID = 4619255780731947415L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String industryName;// 应用名称

	/**
	 * Primitive int, so an unset type is stored as 0 rather than null. The same holds for
	 * signmethod, width, height and doEvents.
	 */
	private int industryType;// 应用类型

	private String menuName;// 菜单名称

	private String url;// 应用地址

	private String additional;// 附加参数

	private int signmethod;// 签名方式

	private String image;// 图标

	private String smallImage;// 小图标

	private String version;// 应用版本

	private int width;// 最小宽度

	private int height;// 最小高度

	/**
	 * Kept as an int, not a boolean. A new object holds 0 until the flag is set to 1.
	 */
	private int doEvents;// 是否有事件，1为有

	/**
	 * Primitive booleans, like disk below, start as false on a new object and can never be null.
	 */
	private boolean browserIndependent;// 是否独立浏览器打开

	private String searchTips;// 搜索提示

	private String searchUrl;// 搜索地址

	private String configUrl;// 配置URL的键

	private boolean disk;// 是否需要文件传输

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAdditional() {
		return additional;
	}

	public void setAdditional(String additional) {
		this.additional = additional;
	}

	public int getSignmethod() {
		return signmethod;
	}

	public void setSignmethod(int signmethod) {
		this.signmethod = signmethod;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSmallImage() {
		return smallImage;
	}

	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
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

	public int getDoEvents() {
		return doEvents;
	}

	public void setDoEvents(int doEvents) {
		this.doEvents = doEvents;
	}

	public boolean isBrowserIndependent() {
		return browserIndependent;
	}

	public void setBrowserIndependent(boolean browserIndependent) {
		this.browserIndependent = browserIndependent;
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

	public String getConfigUrl() {
		return configUrl;
	}

	public void setConfigUrl(String configUrl) {
		this.configUrl = configUrl;
	}

	public boolean isDisk() {
		return disk;
	}

	public void setDisk(boolean disk) {
		this.disk = disk;
	}
}
