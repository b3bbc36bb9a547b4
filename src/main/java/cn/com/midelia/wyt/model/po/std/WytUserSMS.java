/*
 * JPA entity for WYT_UserSMS, one short message with a generated key. Sender and receiver are
 * plain integer user ids rather than associations, so queries compare them as numbers. It also
 * stores the content up to 4000 characters, two phone identifiers, a status and the send time.
 * UserSMSBiz loads a receiver's rows with status 0 and sets them to 1.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 用户短信记录
 */
@Entity
@Table(name = "WYT_UserSMS")
public class WytUserSMS implements Serializable {
	private static final long serialVersionUID = -830372918847125263L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * This is a bare id with no join, so reading it never loads a user.
	 */
	private Integer sender;// 发送者用户ID

	private Integer receiver;// 接收者用户ID

	/**
	 * The content is capped at 4000 characters by this column length.
	 */
	@Column(length = 4000)
	private String content;// 短信内容

	private String sendSMSId;// 发送方手机号

	private String receSMSId;// 接收方手机号或短信扩展号

	/**
	 * The status is null on a new instance; a null status is not matched by the status=0 lookup in
	 * UserSMSDao.
	 */
	private Integer status;// 状态，1为已送达

	/**
	 * The time is set when the object is built; on a load, the stored column value replaces it.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date sendSMSTime = new Date();// 发送时间，创建时即为当前时间

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSender() {
		return sender;
	}

	public void setSender(Integer sender) {
		this.sender = sender;
	}

	public Integer getReceiver() {
		return receiver;
	}

	public void setReceiver(Integer receiver) {
		this.receiver = receiver;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSendSMSId() {
		return sendSMSId;
	}

	public void setSendSMSId(String sendSMSId) {
		this.sendSMSId = sendSMSId;
	}

	public String getReceSMSId() {
		return receSMSId;
	}

	public void setReceSMSId(String receSMSId) {
		this.receSMSId = receSMSId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getSendSMSTime() {
		return sendSMSTime;
	}

	public void setSendSMSTime(Date sendSMSTime) {
		this.sendSMSTime = sendSMSTime;
	}
}
