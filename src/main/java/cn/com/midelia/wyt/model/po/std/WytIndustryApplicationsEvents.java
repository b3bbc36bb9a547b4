/*
 * Holds the event text of one WytIndustryApplications row in its own table, keyed by that
 * application's id.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 系统行业应用的事件，与应用共用主键
 */
@Entity
@Table(name = "WYT_IndustryApplicationsEvents")
public class WytIndustryApplicationsEvents implements Serializable {
	private static final long serialVersionUID = 5259434907509393874L;

	/**
	 * Not generated: the caller copies the application's id here before saving, and that is what
	 * lets the primary-key join find this row.
	 */
	@Id
	private Integer id;// 主键，即应用ID

	@Column(length = 4000)
	private String events;// 事件

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getEvents() {
		return events;
	}

	public void setEvents(String events) {
		this.events = events;
	}
}
