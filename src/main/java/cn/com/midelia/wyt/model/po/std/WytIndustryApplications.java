/*
 * Persists a system industry application on top of AbstractIndustryApplication. It adds an events
 * record that shares the application's key, a display position, and two many-to-many lists of the
 * roles and corporation levels allowed to use it. Both lists start empty rather than null on a new
 * instance.
 */
package cn.com.midelia.wyt.model.po.std;

import cn.com.midelia.wyt.model.po.enumtype.AppsPosition;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.ManyToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import cn.com.midelia.wyt.model.po.base.AbstractIndustryApplication;

/**
 * 系统行业应用
 */
@Entity
@Table(name = "WYT_IndustryApplications")
public class WytIndustryApplications extends AbstractIndustryApplication {
	private static final long serialVersionUID = -2593840482869305339L;

	/**
	 * Joined on the primary key rather than a foreign-key column, so the events row matches only
	 * when its id equals this application's id; it may be absent.
	 */
	@OneToOne
	@PrimaryKeyJoinColumn
	private WytIndustryApplicationsEvents events;// 应用事件，可为空

	/**
	 * With no EnumType given, JPA stores the ordinal, so reordering the AppsPosition constants
	 * changes what stored rows mean.
	 */
	@Enumerated
	private AppsPosition position;// 显示位置

	/**
	 * No cascade is set, so each WytRole or WytCorpLevel added to these lists must already be
	 * persistent when the application is saved.
	 */
	@ManyToMany
	private List<WytRole> roles = new ArrayList<WytRole>();// 可使用的会员角色

	@ManyToMany
	private List<WytCorpLevel> corpLevels = new ArrayList<WytCorpLevel>();// 可使用的企业级别

	public WytIndustryApplicationsEvents getEvents() {
		return events;
	}

	public void setEvents(WytIndustryApplicationsEvents events) {
		this.events = events;
	}

	public AppsPosition getPosition() {
		return position;
	}

	public void setPosition(AppsPosition position) {
		this.position = position;
	}

	public List<WytRole> getRoles() {
		return roles;
	}

	public void setRoles(List<WytRole> roles) {
		this.roles = roles;
	}

	public List<WytCorpLevel> getCorpLevels() {
		return corpLevels;
	}

	public void setCorpLevels(List<WytCorpLevel> corpLevels) {
		this.corpLevels = corpLevels;
	}
}
