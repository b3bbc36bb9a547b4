/*
 * Entity for announcements that turns its stored fields into the AnnouncementDto sent to clients.
 * Fields are written through setters and read back only through getAnnouncementDto, apart from the
 * id getter. WytAnnouncementHistory links to it, so one announcement can serve many per-user
 * receive records.
 */
package cn.com.midelia.wyt.model.po.std;

import cn.com.midelia.im.cluster.dto.msg.AnnouncementDto;
import cn.com.midelia.wyt.model.po.base.AnnouncementHistory;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * 公告: the announcement that WytAnnouncementHistory records are about, with the fields that a
 * system message (31002) carries
 */
@Entity
@Table(name = "WYT_Announcement")
public class WytAnnouncement implements AnnouncementHistory.Announcement, Serializable {
	private static final long serialVersionUID = -4169913020476455117L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String title;// 标题

	@Lob
	private String content;// 内容

	private String url;// 网址

	private int width;// 窗口宽度

	private int height;// 窗口高度

	private int announceType;// 公告类型

	private int display;// 显示方式

	private int position;// 显示位置

	private boolean showModal;// 是否模态显示

	/**
	 * Builds a new DTO on every call from the current field values, so later changes to the entity
	 * do not alter a DTO built earlier.
	 */
	@Override
	public AnnouncementDto getAnnouncementDto() {
		AnnouncementDto dto = new AnnouncementDto();
		// The DTO takes a primitive int, so an unsaved announcement whose id is still null is sent
		// as 0, while a saved one with id 12 is sent as 12.
		dto.setId(id == null ? 0 : id.intValue());
		dto.setTitle(title);
		dto.setContent(content);
		dto.setUrl(url);
		dto.setWidth(width);
		dto.setHeight(height);
		dto.setAnnounceType(announceType);
		dto.setDisplay(display);
		dto.setPosition(position);
		dto.setShowModal(showModal);
		return dto;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setAnnounceType(int announceType) {
		this.announceType = announceType;
	}

	public void setDisplay(int display) {
		this.display = display;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setShowModal(boolean showModal) {
		this.showModal = showModal;
	}
}
