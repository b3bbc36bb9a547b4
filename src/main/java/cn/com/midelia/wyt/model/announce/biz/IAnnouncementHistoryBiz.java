package cn.com.midelia.wyt.model.announce.biz;

import cn.com.midelia.wyt.model.po.base.AnnouncementHistory;

import java.util.List;

/**
 * The announcements kept for users.
 */
public interface IAnnouncementHistoryBiz {

	/**
	 * The user's announcements not received yet, oldest first; they are marked received.
	 */
	List<AnnouncementHistory> getUnReceived(Integer userId);
}
