/*
 * Persists an alarm category with a name and two tuning values: how many triggers an alarm needs
 * and the minimum gap between two alarms.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 报警类型: 1敏感词 2短信接口 3程序运行
 */
@Entity
@Table(name = "WYT_SysAlarmType")
public class WytSysAlarmType implements Serializable {
	private static final long serialVersionUID = -4938220570214768931L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String name;// 类型名称

	/**
	 * This is a primitive, so a new type holds 0 until it is set.
	 */
	private int triggerCount;// 报警所需的触发次数

	/**
	 * The value is in milliseconds, so one minute is 60000; it holds 0 until set.
	 */
	private long triggerInterval;// 两次报警的最小间隔(毫秒)

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
}
