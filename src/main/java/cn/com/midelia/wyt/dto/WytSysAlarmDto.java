/*
 * Carries an alarm form as a plain serializable bean. triggerCount and triggerInterval are
 * primitives, so they read 0 when the form leaves them unset, while alarmTypeId reads null.
 */
package cn.com.midelia.wyt.dto;

import java.io.Serializable;

/**
 * 报警设置表单: the alarm type's trigger settings and the reminder mail addresses.
 */
public class WytSysAlarmDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer alarmTypeId;// 报警类型ID
	private int triggerCount;// 报警所需的触发次数
	private long triggerInterval;// 两次报警的最小间隔(毫秒)
	private String reminds;// 提醒邮箱，逗号分隔

	public Integer getAlarmTypeId() {
		return alarmTypeId;
	}

	public void setAlarmTypeId(Integer alarmTypeId) {
		this.alarmTypeId = alarmTypeId;
	}

	public int getTriggerCount() {
		return triggerCount;
	}

	public void setTriggerCount(int triggerCount) {
		this.triggerCount = triggerCount;
	}

	public long getTriggerInterval() {
		return triggerInterval;
	}

	public void setTriggerInterval(long triggerInterval) {
		this.triggerInterval = triggerInterval;
	}

	public String getReminds() {
		return reminds;
	}

	public void setReminds(String reminds) {
		this.reminds = reminds;
	}
}
