/*
 * JPA entity for WYT_UserState, one row per user holding online state and counters. The key is the
 * user's own id and is not generated, so init supplies it before a new row can be saved.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 用户状态统计(在线状态、登录次数、在线时长、等级)，主键即用户ID
 */
@Entity
@Table(name = "WYT_UserState")
public class WytUserState implements Serializable {
	private static final long serialVersionUID = 4437208829163503311L;

	@Id
	private Integer id;// 用户ID

	private int state;// 在线状态，0为离线

	private int loginFrequency;// 登录次数

	/**
	 * This is a long while the other counters are int, which leaves room for a large running
	 * total.
	 */
	private long onlineTime;// 在线时长

	private int grade;// 等级

	/**
	 * A fresh state row for the user: offline, with every count at 0.
	 */
	public static WytUserState init(Integer userId) {
		WytUserState s = new WytUserState();
		// The id is the only value a new row needs, since it is not generated.
		s.id = userId;
		return s;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getLoginFrequency() {
		return loginFrequency;
	}

	public void setLoginFrequency(int loginFrequency) {
		this.loginFrequency = loginFrequency;
	}

	public long getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(long onlineTime) {
		this.onlineTime = onlineTime;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}
}
