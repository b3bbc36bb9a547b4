package cn.com.midelia.wyt.model.po.std;

import javax.persistence.Entity;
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

	@OneToOne
	@PrimaryKeyJoinColumn
	private WytIndustryApplicationsEvents events;// 应用事件，可为空

	public WytIndustryApplicationsEvents getEvents() {
		return events;
	}

	public void setEvents(WytIndustryApplicationsEvents events) {
		this.events = events;
	}
}
