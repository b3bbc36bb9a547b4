/*
 * JPA entity that records one chat message sent in a group: its sender, text, send time and font
 * styling. The group and the sender are lazy references, loaded only when accessed. The sender's
 * display name has its own column, so reading it needs no load of the user. WytGroupMessagesId
 * refers to these rows by id for messages a member has not yet received.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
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
 * 群聊天记录
 */
@Entity
@Table(name = "WYT_GroupMessageLogs")
public class WytGroupMessageLogs implements Serializable {
	private static final long serialVersionUID = 1876632572181650306L;

	/**
	 * Generated Long id, null until the row is saved. WytGroupMessagesId.messageId holds this
	 * value.
	 */
	@Id
	@GeneratedValue
	private Long id;// 主键

	/**
	 * With LAZY fetch the group is loaded on first access, which needs an open persistence
	 * context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "GroupID")
	private WytGroups group;// 所属群

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SenderID")
	private WytUser sender;// 发送者

	private String senderName;// 发送者名称

	@Lob
	private String content;// 消息内容

	private int contentFormat;// 内容格式

	/**
	 * The Java field is sendTime but the column is chatTime. JPQL queries use sendTime; native SQL
	 * uses chatTime.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "chatTime")
	private Date sendTime;// 发送时间

	private String fontName;// 字体名称

	/**
	 * Font size, colour and the three style flags are plain values. On a new instance they default
	 * to 0 and false.
	 */
	private int size;// 字号

	private int color;// 颜色

	private boolean bold;// 粗体

	private boolean italic;// 斜体

	private boolean underline;// 下划线

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public WytGroups getGroup() {
		return group;
	}

	public void setGroup(WytGroups group) {
		this.group = group;
	}

	public WytUser getSender() {
		return sender;
	}

	public void setSender(WytUser sender) {
		this.sender = sender;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getContentFormat() {
		return contentFormat;
	}

	public void setContentFormat(int contentFormat) {
		this.contentFormat = contentFormat;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public boolean isBold() {
		return bold;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public boolean isItalic() {
		return italic;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public boolean isUnderline() {
		return underline;
	}

	public void setUnderline(boolean underline) {
		this.underline = underline;
	}
}
