/*
 * Persists one named setting as a string value, together with a type tag, a remark and three flags
 * that choose which client kinds receive it.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 系统配置项，主键为配置项名
 */
@Entity
@Table(name = "WYT_SysConfiguration")
public class WytSysConfiguration implements Serializable {
	private static final long serialVersionUID = -1503764962383419805L;

	/**
	 * This key is not generated: the caller must assign the setting name before saving, and as the
	 * primary key it keeps names unique.
	 */
	@Id
	private String id;// 配置项名

	/**
	 * Values longer than 4000 characters will not fit a column built from this length; structured
	 * values such as JSON are kept here as plain text.
	 */
	@Column(length = 4000)
	private String value;// 配置值

	private String type;// 值类型，如JSON

	private String remark;// 说明

	/**
	 * All three flags start true and neither constructor changes them, so a new setting goes to
	 * every client kind unless a flag is turned off.
	 */
	private boolean pc = true;// 是否下发给PC客户端

	private boolean web = true;// 是否下发给网页客户端

	private boolean mobile = true;// 是否下发给手机客户端

	public WytSysConfiguration() {
		super();
	}

	public WytSysConfiguration(String id, String value, String type, String remark) {
		super();
		this.id = id;
		this.value = value;
		this.type = type;
		this.remark = remark;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isPc() {
		return pc;
	}

	public void setPc(boolean pc) {
		this.pc = pc;
	}

	public boolean isWeb() {
		return web;
	}

	public void setWeb(boolean web) {
		this.web = web;
	}

	public boolean isMobile() {
		return mobile;
	}

	public void setMobile(boolean mobile) {
		this.mobile = mobile;
	}
}
