/*
 * JPA entity for a member's group card: a display name and contact details for one user in one
 * group. It uses the same WytGroupsUserId key as WytGroupsUser, so a card and a membership for the
 * same user and group share key values. No association between the two is declared.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 群名片
 */
@Entity
@Table(name = "WYT_GroupsUserCardInfo")
public class WytGroupsUserCardInfo implements Serializable {
	private static final long serialVersionUID = 4003377155545844410L;

	/**
	 * Unlike WytGroupsUser, this is null after the no-argument constructor, so it must be set
	 * before saving.
	 */
	@EmbeddedId
	private WytGroupsUserId id;// 主键：用户+群

	private String displayName;// 群名片名称

	private int sex;// 性别

	private String phone;// 电话

	private String email;// 邮箱

	private String remark;// 备注

	private boolean allowAdminChange;// 允许管理员修改

	/**
	 * Kept per card, separate from the group-wide counters in WytGroupsDataVersion.
	 */
	private int dataVersion;// 名片数据版本

	public WytGroupsUserCardInfo() {
		super();
	}

	/**
	 * Builds the key from the two ids. The other fields keep their defaults: sex 0,
	 * allowAdminChange false, dataVersion 0.
	 */
	public WytGroupsUserCardInfo(Integer userId, Integer groupId) {
		super();
		this.id = new WytGroupsUserId(userId, groupId);
	}

	public WytGroupsUserId getId() {
		return id;
	}

	public void setId(WytGroupsUserId id) {
		this.id = id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isAllowAdminChange() {
		return allowAdminChange;
	}

	public void setAllowAdminChange(boolean allowAdminChange) {
		this.allowAdminChange = allowAdminChange;
	}

	public int getDataVersion() {
		return dataVersion;
	}

	public void setDataVersion(int dataVersion) {
		this.dataVersion = dataVersion;
	}
}
