/*
 * Embeddable key made of three plain values (user id, group id and message id), mapped to default
 * column names. Its equals and hashCode accept null parts.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Embeddable;

import org.apache.commons.lang.ObjectUtils;

/**
 * WytGroupMessages的复合主键
 */
@Embeddable
public class WytGroupMessagesId implements Serializable {
	private static final long serialVersionUID = -3196725921109904760L;

	private Integer userId;// 接收用户ID

	private Integer groupId;// 群ID

	/**
	 * A plain value, not an association, so no foreign key to the message log is declared here.
	 */
	private Long messageId;// 群聊天记录(WytGroupMessageLogs)ID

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

	public Long getMessageId() {
		return messageId;
	}

	public void setMessageId(Long messageId) {
		this.messageId = messageId;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof WytGroupMessagesId)) {
			return false;
		}
		WytGroupMessagesId other = (WytGroupMessagesId) o;
		return ObjectUtils.equals(userId, other.userId) && ObjectUtils.equals(groupId, other.groupId) && ObjectUtils.equals(messageId, other.messageId);
	}

	@Override
	public int hashCode() {
		// userId and groupId use the same multiplier, 31. For example, (1, 2, 3L) hashes to 31 +
		// 62 + 3 = 96, the same as (2, 1, 3L). equals still tells the two apart.
		return ObjectUtils.hashCode(userId) * 31 + ObjectUtils.hashCode(groupId) * 31 + ObjectUtils.hashCode(messageId);
	}
}
