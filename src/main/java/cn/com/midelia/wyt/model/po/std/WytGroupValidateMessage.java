/*
 * JPA entity for one pending request to join a group, waiting for an administrator. It stores the
 * applicant id, the group id, a message type and free-form data.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 待群管理员处理的加群验证消息
 */
@Entity
@Table(name = "WYT_GroupValidateMessage")
public class WytGroupValidateMessage implements Serializable {
	private static final long serialVersionUID = 9077926645179537627L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * Plain ids, not associations, so no foreign key or lazy loading is declared for these
	 * columns.
	 */
	private Integer userId;// 申请用户ID

	private Integer groupId;// 群ID

	private int type;// 消息类型（协议号，如21012）

	/**
	 * Declared with length 4000, the same as the intro and notice columns of WytGroups.
	 */
	@Column(length = 4000)
	private String data;// 验证信息

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
