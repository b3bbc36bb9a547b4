/*
 * JPA entity for CSM_VisitorChatLogs, one chat message between a Visitor (lazy VisitorID relation)
 * and a service user held only as a raw int ID. Each row carries who sent it, text formatting, a
 * send timestamp, a soft-delete flag and the message body as a large object.
 */
package cn.com.midelia.csm.model.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 访客与客服的聊天记录
 */
@Entity
@Table(name = "CSM_VisitorChatLogs")
public class VisitorChatLogs implements Serializable {
	private static final long serialVersionUID = -4930517406431932216L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "VisitorID")
	private Visitor visitor;// 访客

	/**
	 * A primitive int, not a relation to WytUser, so an unset value persists as 0 rather than null
	 * and no join is mapped.
	 */
	private int serviceId;// 客服用户ID

	/**
	 * Only 0 and 1 are given meaning; the field accepts any int and defaults to 0, so a row whose
	 * sender was never set reads as sent by the visitor.
	 */
	private int sender;// 发送方：0访客，1客服

	private boolean bold;// 粗体

	private boolean underline;// 下划线

	private boolean italic;// 斜体

	private int color;// 字体颜色

	private int size;// 字号

	private String fontName;// 字体

	/**
	 * Soft-delete marker: setting it true keeps the row in the table, so queries have to filter on
	 * it themselves.
	 */
	private boolean deleted;// 是否已删除

	@Temporal(TemporalType.TIMESTAMP)
	private Date sendTime;// 发送时间

	@Lob
	private String content;// 消息内容

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Visitor getVisitor() {
		return visitor;
	}

	public void setVisitor(Visitor visitor) {
		this.visitor = visitor;
	}

	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public int getSender() {
		return sender;
	}

	public void setSender(int sender) {
		this.sender = sender;
	}

	public boolean isBold() {
		return bold;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public boolean isUnderline() {
		return underline;
	}

	public void setUnderline(boolean underline) {
		this.underline = underline;
	}

	public boolean isItalic() {
		return italic;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
