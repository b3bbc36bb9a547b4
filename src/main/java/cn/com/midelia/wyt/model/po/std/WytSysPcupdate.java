/*
 * Persists one client upgrade package: the platform and release channel it targets, its numeric
 * version, its download address and two flags.
 */
package cn.com.midelia.wyt.model.po.std;

import cn.com.midelia.wyt.model.po.enumtype.Platform;
import cn.com.midelia.wyt.model.po.enumtype.VersionType;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 客户端升级包
 */
@Entity
@Table(name = "WYT_SysPcupdate")
public class WytSysPcupdate implements Serializable {
	private static final long serialVersionUID = 3906412772309546025L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	@Enumerated
	private Platform platform;// 客户端平台

	/**
	 * This is ordinal storage as well, so the order of VersionType's constants must stay fixed.
	 */
	@Enumerated
	private VersionType versionType;// 正式版或测试版

	/**
	 * Because this is an int, versions compare by number: 12 is greater than 9, though "12" sorts
	 * before "9" as text.
	 */
	private int version;// 版本号

	private String upgradeUrl;// 升级包地址

	/**
	 * The bean property is named type, so callers read it through isType and write it through
	 * setType.
	 */
	private boolean type;// 是否强制升级

	private boolean forceRestore;// 是否强制恢复

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Platform getPlatform() {
		return platform;
	}

	public void setPlatform(Platform platform) {
		this.platform = platform;
	}

	public VersionType getVersionType() {
		return versionType;
	}

	public void setVersionType(VersionType versionType) {
		this.versionType = versionType;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getUpgradeUrl() {
		return upgradeUrl;
	}

	public void setUpgradeUrl(String upgradeUrl) {
		this.upgradeUrl = upgradeUrl;
	}

	public boolean isType() {
		return type;
	}

	public void setType(boolean type) {
		this.type = type;
	}

	public boolean isForceRestore() {
		return forceRestore;
	}

	public void setForceRestore(boolean forceRestore) {
		this.forceRestore = forceRestore;
	}
}
