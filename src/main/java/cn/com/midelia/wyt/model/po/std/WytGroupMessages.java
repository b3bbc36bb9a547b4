/*
 * JPA entity whose only content is its composite key. Each row marks one group message that is
 * still owed to one user.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 用户未接收的群消息（离线时的群消息记录索引）
 */
@Entity
@Table(name = "WYT_GroupMessages")
public class WytGroupMessages implements Serializable {
	private static final long serialVersionUID = -6921692654056874783L;

	@EmbeddedId
	private WytGroupMessagesId id;// 主键：用户+群+消息

	public WytGroupMessagesId getId() {
		return id;
	}

	public void setId(WytGroupMessagesId id) {
		this.id = id;
	}
}
