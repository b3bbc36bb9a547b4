/*
 * Persists one alarm record that ties an alarm type to the user who triggered it and keeps the
 * start time of the current counting round. The details list is mapped from the detail side, so it
 * shows only the detail rows whose alarm reference points at this record.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 报警: 每个(报警类型, 触发者)一条，明细记在WytSysAlarmDetail
 */
@Entity
@Table(name = "WYT_SysAlarm")
public class WytSysAlarm implements Serializable {
	private static final long serialVersionUID = 1180547372035263118L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TypeID")
	private WytSysAlarmType type;// 报警类型

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TriggerID")
	private WytUser trigger;// 触发者

	@Temporal(TemporalType.TIMESTAMP)
	private Date lastAlarmTime;// 本轮计数的开始时间(上次报警时间)

	/**
	 * mappedBy gives the detail's alarm field ownership of the AlarmID column, so adding a detail
	 * to this list writes nothing by itself; setAlarm must be called on the detail before it is
	 * saved.
	 */
	@OneToMany(mappedBy = "alarm")
	private List<WytSysAlarmDetail> details = new ArrayList<WytSysAlarmDetail>();// 报警明细

	/**
	 * 报警明细条数 (all of this alarm's details, whatever their time).
	 */
	public int countAlarm() {
		// Calling size loads the collection, which JPA fetches lazily by default for one-to-many,
		// so call this while the session is still open; an alarm with no details gives 0.
		return details.size();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public WytSysAlarmType getType() {
		return type;
	}

	public void setType(WytSysAlarmType type) {
		this.type = type;
	}

	public WytUser getTrigger() {
		return trigger;
	}

	public void setTrigger(WytUser trigger) {
		this.trigger = trigger;
	}

	public Date getLastAlarmTime() {
		return lastAlarmTime;
	}

	public void setLastAlarmTime(Date lastAlarmTime) {
		this.lastAlarmTime = lastAlarmTime;
	}
}
