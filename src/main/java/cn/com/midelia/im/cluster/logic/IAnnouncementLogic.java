package cn.com.midelia.im.cluster.logic;

/**
 * 公告: AnnouncementLogic sends through static methods only.
 */
public interface IAnnouncementLogic {
}
