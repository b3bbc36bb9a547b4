/*
 * Defines one member-level right: a command key, a display name, the type its value is meant to be
 * read as, and a default value kept as text. WytRoleLevelRightId refers to it, so each role level
 * can store its own value for the right.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 会员级别权限项及其默认值
 */
@Entity
@Table(name = "WYT_LevelRight")
public class WytLevelRight implements Serializable {
	private static final long serialVersionUID = -3424337477830028396L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String commandKey;// 权限键，如ADD_FRIENDS_LIMIT

	private String rname;// 权限名称

	/**
	 * The value itself is always a String; for example, type Integer with rightValue "20" still
	 * has to be parsed to get the number 20.
	 */
	private String valueType;// 值类型：Integer、Boolean、String

	private String rightValue;// 默认值

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCommandKey() {
		return commandKey;
	}

	public void setCommandKey(String commandKey) {
		this.commandKey = commandKey;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getValueType() {
		return valueType;
	}

	public void setValueType(String valueType) {
		this.valueType = valueType;
	}

	public String getRightValue() {
		return rightValue;
	}

	public void setRightValue(String rightValue) {
		this.rightValue = rightValue;
	}
}
