package cn.com.midelia.wyt.model.po.std;

import cn.com.midelia.wyt.model.po.base.AnnouncementHistory;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 公告接收记录: an announcement for a user, kept until the user has received it
 */
@Entity
@Table(name = "WYT_AnnouncementHistory")
public class WytAnnouncementHistory extends AnnouncementHistory {
	private static final long serialVersionUID = 6297795426512365063L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	@ManyToOne
	@JoinColumn(name = "AnnouncementID")
	private WytAnnouncement announcement;// 公告 (loaded with the record: it is read after the session is closed)

	private Integer receiver;// 接收者用户ID

	private boolean received;// 是否已接收

	@Override
	public WytAnnouncement getAnnouncement() {
		return announcement;
	}

	public void setAnnouncement(WytAnnouncement announcement) {
		this.announcement = announcement;
	}

	public Integer getId() {
		return id;
	}

	public Integer getReceiver() {
		return receiver;
	}

	public void setReceiver(Integer receiver) {
		this.receiver = receiver;
	}

	public boolean isReceived() {
		return received;
	}

	public void setReceived(boolean received) {
		this.received = received;
	}
}
