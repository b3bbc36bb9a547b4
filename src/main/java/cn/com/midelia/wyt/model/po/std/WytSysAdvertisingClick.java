/*
 * Describes one advert on a slot: the slot's configuration name and its WytSysConfigurationUrl, a
 * WytSysAdverTemplate, flags for role targeting, display and static content, a remark and a start
 * and end time. It holds no collections. WytSysAdverValue rows (images and links) and
 * WytSysAdverRole rows (targets) both point here through AdvertisingClickID, so they are read by
 * querying from their side.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 广告(某一广告位上的一组广告)
 */
@Entity
@Table(name = "WYT_SysAdvertisingClick")
public class WytSysAdvertisingClick implements Serializable {
	private static final long serialVersionUID = -4700215874902583161L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * Plain text kept beside the wytSysConfigurationUrl link; nothing in this class keeps the two
	 * in step.
	 */
	private String configuration;// 广告位配置项名

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ConfigurationUrlID")
	private WytSysConfigurationUrl wytSysConfigurationUrl;// 广告位

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TplID")
	private WytSysAdverTemplate tpl;// 广告模板

	private boolean hasRole;// 是否按角色投放

	/**
	 * The annotations sit on fields, so JPA uses field access and the getIsDisplay and getIsStatic
	 * getter names do not affect the isDisplay and isStatic column names.
	 */
	private boolean isDisplay;// 是否显示

	private boolean isStatic;// 是否静态广告

	private String remark;// 说明

	/**
	 * TIMESTAMP keeps the time of day as well as the date; the getters return the stored Date
	 * object itself, so changing that object changes this entity.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date startTime;// 开始时间

	@Temporal(TemporalType.TIMESTAMP)
	private Date overTime;// 结束时间

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getConfiguration() {
		return configuration;
	}

	public void setConfiguration(String configuration) {
		this.configuration = configuration;
	}

	public WytSysConfigurationUrl getWytSysConfigurationUrl() {
		return wytSysConfigurationUrl;
	}

	public void setWytSysConfigurationUrl(WytSysConfigurationUrl wytSysConfigurationUrl) {
		this.wytSysConfigurationUrl = wytSysConfigurationUrl;
	}

	public WytSysAdverTemplate getTpl() {
		return tpl;
	}

	public void setTpl(WytSysAdverTemplate tpl) {
		this.tpl = tpl;
	}

	public boolean isHasRole() {
		return hasRole;
	}

	public void setHasRole(boolean hasRole) {
		this.hasRole = hasRole;
	}

	public boolean getIsDisplay() {
		return isDisplay;
	}

	public void setIsDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}

	public boolean getIsStatic() {
		return isStatic;
	}

	public void setIsStatic(boolean isStatic) {
		this.isStatic = isStatic;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getOverTime() {
		return overTime;
	}

	public void setOverTime(Date overTime) {
		this.overTime = overTime;
	}
}
