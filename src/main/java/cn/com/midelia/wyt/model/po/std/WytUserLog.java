/*
 * JPA entity for the WYT_UserLog table, holding one row per login session with a generated integer
 * key. It links lazily to its user through the UserID column and stores the client environment
 * text and process list beside the two timestamps.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 用户登录日志: one login of a user, its login and exit times in milliseconds (exitTime null while
 * logged in)
 */
@Entity
@Table(name = "WYT_UserLog")
public class WytUserLog implements Serializable {
	private static final long serialVersionUID = -3164729285713094532L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * Lazy fetch means the user row is read only when this field is first used inside an open
	 * session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "UserID")
	private WytUser wytUser;// 用户

	private Long loginTime;// 登录时间戳

	private Long exitTime;// 退出时间戳

	/**
	 * The column is capped at 4000 characters, so a longer environment string will not fit this
	 * mapping.
	 */
	@Column(length = 4000)
	private String environment;// 客户端环境

	@Lob
	private String progresslist;// 客户端进程列表

	public void setWytUser(WytUser wytUser) {
		this.wytUser = wytUser;
	}

	public Long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Long loginTime) {
		this.loginTime = loginTime;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public void setProgresslist(String progresslist) {
		this.progresslist = progresslist;
	}
}
