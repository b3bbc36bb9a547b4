/*
 * JPA entity that holds two version counters for one group, keyed by the group's id.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 群组数据版本，每个群一条
 */
@Entity
@Table(name = "WYT_GroupsDataVersion")
public class WytGroupsDataVersion implements Serializable {
	private static final long serialVersionUID = 631200871636111610L;

	/**
	 * Not generated. It is the group's own id, so it must be set before saving, for example
	 * through the one-argument constructor.
	 */
	@Id
	private Integer groupId;// 群ID

	private int groupInfoDataVersion;// 群信息版本

	/**
	 * The info and member counters are separate fields, so each can advance without the other.
	 */
	private int groupUserDataVersion;// 群成员版本

	public WytGroupsDataVersion() {
		super();
	}

	/**
	 * Both counters keep their default of 0.
	 */
	public WytGroupsDataVersion(Integer groupId) {
		super();
		this.groupId = groupId;
	}

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public int getGroupInfoDataVersion() {
		return groupInfoDataVersion;
	}

	public void setGroupInfoDataVersion(int groupInfoDataVersion) {
		this.groupInfoDataVersion = groupInfoDataVersion;
	}

	public int getGroupUserDataVersion() {
		return groupUserDataVersion;
	}

	public void setGroupUserDataVersion(int groupUserDataVersion) {
		this.groupUserDataVersion = groupUserDataVersion;
	}
}
