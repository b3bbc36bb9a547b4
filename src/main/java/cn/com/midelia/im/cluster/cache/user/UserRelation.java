package cn.com.midelia.im.cluster.cache.user;

import java.io.Serializable;

/**
 * 联系人关系: userID added otherID. userSelfGroup is the self group userID keeps otherID in,
 * otherSelfGroup the one otherID keeps userID in (-1 hides the state); both 0 until set.
 */
public class UserRelation implements Serializable {

	private static final long serialVersionUID = 3524185950617463313L;

	private Integer userID;
	private Integer otherID;
	private Integer userSelfGroup = 0;
	private Integer otherSelfGroup = 0;
	private String remark;

	public UserRelation() {
	}

	public UserRelation(Integer userID, Integer otherID) {
		this.userID = userID;
		this.otherID = otherID;
	}

	public Integer getUserID() {
		return userID;
	}

	public void setUserID(Integer userID) {
		this.userID = userID;
	}

	public Integer getOtherID() {
		return otherID;
	}

	public void setOtherID(Integer otherID) {
		this.otherID = otherID;
	}

	public Integer getUserSelfGroup() {
		return userSelfGroup;
	}

	public void setUserSelfGroup(Integer userSelfGroup) {
		this.userSelfGroup = userSelfGroup;
	}

	public Integer getOtherSelfGroup() {
		return otherSelfGroup;
	}

	public void setOtherSelfGroup(Integer otherSelfGroup) {
		this.otherSelfGroup = otherSelfGroup;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
