/*
 * Maps a corporation's industry application, adding display and access settings to the fields
 * inherited from AbstractIndustryApplication. corpId is a plain column rather than an association,
 * so no corporation entity is loaded with the application.
 */
package cn.com.midelia.wyt.model.po.std;

import cn.com.midelia.wyt.model.po.base.AbstractIndustryApplication;
import cn.com.midelia.wyt.model.po.enumtype.AppsPosition;

import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 企业行业应用
 */
@Entity
@Table(name = "WYT_CorpIndustryApplications")
public class WytCorpIndustryApplications extends AbstractIndustryApplication {
	private static final long serialVersionUID = -7925101452350755236L;

	private Integer corpId;// 所属企业ID

	/**
	 * With no EnumType given, the position is stored as the constant's ordinal, so reordering or
	 * inserting AppsPosition constants changes how existing rows are read.
	 */
	@Enumerated
	private AppsPosition position;// 显示位置

	private int sort;// 排序，大者在前

	private int softwareType;// 客户端类型

	private String identityID;// 认证标识

	/**
	 * An int field starts at 0, so a newly constructed application is open to everyone until this
	 * is set otherwise.
	 */
	private int defaultAuthority;// 0为所有人默认可用，否则按角色授权

	private String imageName;// 内置应用的图标名，更新时保留

	/**
	 * Not stored with the application; stays null unless set on the loaded object.
	 */
	@Transient
	private WytCorpIndustryApplicationsEvents events;// 当前用户的应用事件

	public Integer getCorpId() {
		return corpId;
	}

	public void setCorpId(Integer corpId) {
		this.corpId = corpId;
	}

	public AppsPosition getPosition() {
		return position;
	}

	public void setPosition(AppsPosition position) {
		this.position = position;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getSoftwareType() {
		return softwareType;
	}

	public void setSoftwareType(int softwareType) {
		this.softwareType = softwareType;
	}

	public String getIdentityID() {
		return identityID;
	}

	public void setIdentityID(String identityID) {
		this.identityID = identityID;
	}

	public int getDefaultAuthority() {
		return defaultAuthority;
	}

	public void setDefaultAuthority(int defaultAuthority) {
		this.defaultAuthority = defaultAuthority;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public WytCorpIndustryApplicationsEvents getEvents() {
		return events;
	}

	public void setEvents(WytCorpIndustryApplicationsEvents events) {
		this.events = events;
	}
}
