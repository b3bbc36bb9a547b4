/*
 * Sends announcements across the cluster by publishing them on Hazelcast topics named after the
 * DTO's simple class name plus "-topic", one topic per DTO type. sendShowModalAnnouncementUrl
 * builds a single-user modal announcement and hands it to the per-user overload.
 */
package cn.com.midelia.im.cluster.logic.support;

import cn.com.midelia.im.cluster.dto.msg.AnnouncementDto;
import cn.com.midelia.im.cluster.dto.msg.AnnouncementToUserDto;
import cn.com.midelia.im.cluster.logic.IAnnouncementLogic;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.ITopic;

import java.util.Calendar;

public class AnnouncementLogic implements IAnnouncementLogic {
	
	/**
	 * Publishes on the AnnouncementDto topic, separate from the per-user topic, so a listener on
	 * one never receives the other's messages.
	 */
	public static void sendAnnouncement(final AnnouncementDto announcement) {
		ITopic<AnnouncementDto> topic = Hazelcast.getTopic(
				AnnouncementDto.class.getSimpleName() + "-topic");
		topic.publish(announcement);
	}
	
	public static void sendAnnouncement(final AnnouncementToUserDto announcement) {
		//发送，集群间的消息
		ITopic<AnnouncementToUserDto> topic = Hazelcast.getTopic(
				AnnouncementToUserDto.class.getSimpleName() + "-topic");
		topic.publish(announcement);
	}
	
	/**
	 * Builds a validity window that is already open: effective from one day before now until one
	 * day after. For example, a call at 10:00 runs from 10:00 the previous day to 10:00 the next.
	 * The url is set as both url and content.
	 */
	public static void sendShowModalAnnouncementUrl(final int userId, final String title, final String url, final int width, final int height) {
		final AnnouncementToUserDto announcement = new AnnouncementToUserDto();
		announcement.setReceiver(userId);
		announcement.setEnable(true);
		announcement.setShowModal(true);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		announcement.setEffectiveDate(calendar.getTime());
		calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		announcement.setExpiredDate(calendar.getTime());
		announcement.setTitle(title);
		announcement.setUrl(url);
		announcement.setContent(url);
		announcement.setWidth(width);
		announcement.setHeight(height);
		announcement.setAnnounceType(0);
		announcement.setDisplay(0);
		announcement.setPosition(0);
		sendAnnouncement(announcement);
	}
}
