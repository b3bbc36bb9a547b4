package cn.com.midelia.wyt.model.po.base;

import cn.com.midelia.im.cluster.dto.msg.AnnouncementDto;

import java.io.Serializable;

/**
 * 公告接收记录的公共基类: each record names the announcement it is about
 */
public abstract class AnnouncementHistory implements Serializable {
	private static final long serialVersionUID = 3318390741402265873L;

	/**
	 * The announcement this record is about.
	 */
	public abstract Announcement getAnnouncement();

	/**
	 * 公告: gives its content as the DTO sent to clients
	 */
	public interface Announcement {
		AnnouncementDto getAnnouncementDto();
	}
}
