/*
 * Persists one notification mail address under a generated key; each row holds just that key and
 * one address string.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 报警提醒邮箱
 */
@Entity
@Table(name = "WYT_SysAlarmRemind")
public class WytSysAlarmRemind implements Serializable {
	private static final long serialVersionUID = 2237415780413906626L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * Stored exactly as given; no format check is made in this class.
	 */
	private String mail;// 邮箱地址

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}
}
