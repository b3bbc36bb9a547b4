/*
 * Keeps a protocol message for a user who is offline: the receiving user, a message type, the
 * protocol number and the payload. Each row ties one payload to its recipient through the UserID
 * column.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 用户离线时暂存的协议消息
 */
@Entity
@Table(name = "WYT_Message")
public class WytMessage implements Serializable {
	private static final long serialVersionUID = -7784265853106150709L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * Lazy, so reading stored messages does not also load each recipient.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "UserID")
	private WytUser wytUser;// 接收用户

	/**
	 * This and protocolId are primitives and read as 0 on a new instance until set.
	 */
	private int type;// 消息类型

	private int protocolId;// 协议号

	/**
	 * Large object column, so long payloads fit.
	 */
	@Lob
	private String data;// 协议内容

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public WytUser getWytUser() {
		return wytUser;
	}

	public void setWytUser(WytUser wytUser) {
		this.wytUser = wytUser;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getProtocolId() {
		return protocolId;
	}

	public void setProtocolId(int protocolId) {
		this.protocolId = protocolId;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
