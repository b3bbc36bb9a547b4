/*
 * Stores one event text per application and user pair, capped at 4000 characters in the generated
 * schema. WytCorpIndustryApplications can carry one such record for the current user without
 * persisting it.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 用户在企业行业应用上的事件
 */
@Entity
@Table(name = "WYT_CorpIndustryApplicationsEvents")
public class WytCorpIndustryApplicationsEvents implements Serializable {
	private static final long serialVersionUID = 4160893702218865093L;

	@EmbeddedId
	private WytCorpIndustryApplicationsEventsId id;// 主键：应用ID与用户ID

	@Column(length = 4000)
	private String events;// 事件内容

	public WytCorpIndustryApplicationsEventsId getId() {
		return id;
	}

	public void setId(WytCorpIndustryApplicationsEventsId id) {
		this.id = id;
	}

	public String getEvents() {
		return events;
	}

	public void setEvents(String events) {
		this.events = events;
	}
}
