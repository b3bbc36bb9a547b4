/*
 * Persists a single alarm event, with the time it happened, a short reason and a longer content
 * body, linked to its parent alarm through the AlarmID column.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 报警明细: 每次触发一条
 */
@Entity
@Table(name = "WYT_SysAlarmDetail")
public class WytSysAlarmDetail implements Serializable {
	private static final long serialVersionUID = -7730617190963432478L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * This side owns the AlarmID foreign key and the parent's details list is only its inverse, so
	 * set this before saving or the link is lost.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "AlarmID")
	private WytSysAlarm alarm;// 所属报警

	@Temporal(TemporalType.TIMESTAMP)
	private Date alarmTime;// 触发时间

	private String reason;// 原因

	@Lob
	private String content;// 内容(如异常堆栈)

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public WytSysAlarm getAlarm() {
		return alarm;
	}

	public void setAlarm(WytSysAlarm alarm) {
		this.alarm = alarm;
	}

	public Date getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(Date alarmTime) {
		this.alarmTime = alarmTime;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
