/*
 * Adds the ID of the one user an announcement goes to, which is 0 when not set.
 */
package cn.com.midelia.im.cluster.dto.msg;

/**
 * 发给一个用户的公告.
 */
public class AnnouncementToUserDto extends AnnouncementDto {

	private static final long serialVersionUID = 1L;

	private int receiver;

	public int getReceiver() {
		return receiver;
	}

	public void setReceiver(int receiver) {
		this.receiver = receiver;
	}
}
