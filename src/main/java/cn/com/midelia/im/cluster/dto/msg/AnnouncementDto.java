/*
 * A plain bean with no checks; AnnouncementInfo extends it with a corp and receiver list, and
 * AnnouncementToUserDto with a single receiver. Numeric fields start at 0, flags at false and both
 * dates at null until set.
 */
package cn.com.midelia.im.cluster.dto.msg;

import cn.com.midelia.im.cluster.dto.base.BaseDto;

import java.util.Date;

/**
 * 公告: an announcement published to the cluster and shown to users as a system message while
 * it is enabled and between its effective and expired dates.
 */
public class AnnouncementDto extends BaseDto {

	/**
	 * Subclasses declare their own serialVersionUID, so changing this one does not change theirs.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id is a primitive int, so an announcement built without setId reads as 0 rather than null.
	 */
	private int id;
	private String title;
	private String content;
	private String url;
	private int width;
	private int height;
	private int announceType;
	private int display;
	private int position;
	/**
	 * The boolean getters use the is prefix (isShowModal, isEnable), so the bean property names
	 * are showModal and enable.
	 */
	private boolean showModal;
	private boolean enable;
	/**
	 * Both dates may be null, since nothing here fills them, so code that compares them with the
	 * current time has to handle null.
	 */
	private Date effectiveDate;
	private Date expiredDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getAnnounceType() {
		return announceType;
	}

	public void setAnnounceType(int announceType) {
		this.announceType = announceType;
	}

	public int getDisplay() {
		return display;
	}

	public void setDisplay(int display) {
		this.display = display;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isShowModal() {
		return showModal;
	}

	public void setShowModal(boolean showModal) {
		this.showModal = showModal;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public Date getExpiredDate() {
		return expiredDate;
	}

	public void setExpiredDate(Date expiredDate) {
		this.expiredDate = expiredDate;
	}
}
