package cn.com.midelia.im.cluster.iphone;

import java.io.Serializable;
import java.util.Calendar;

/**
 * iPhone推送设置 of one user: the device token, how long after registering (time) messages are
 * pushed (pushKeepTime, minutes), and the hours of the day pushes are sent in.
 */
public class IPhoneUser implements Serializable {

	private static final long serialVersionUID = -1408398432478412425L;

	private int usreId;
	private boolean usePush;
	private String deviceToken;
	private int pushKeepTime;
	private long time;
	private int startTimeHour;
	private int endTimeHour;

	public int getUsreId() {
		return usreId;
	}

	public void setUsreId(int usreId) {
		this.usreId = usreId;
	}

	public void setUsePush(boolean usePush) {
		this.usePush = usePush;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public void setPushKeepTime(int pushKeepTime) {
		this.pushKeepTime = pushKeepTime;
	}

	public long getPushKeepTimeMillisecond() {
		return pushKeepTime * 60L * 1000L;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setStartTimeHour(int startTimeHour) {
		this.startTimeHour = startTimeHour;
	}

	public void setEndTimeHour(int endTimeHour) {
		this.endTimeHour = endTimeHour;
	}

	/**
	 * True when push is on and the current hour lies from startTimeHour to endTimeHour, both
	 * included; a start after the end spans midnight (22 to 6).
	 */
	public boolean isPushTime() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (startTimeHour <= endTimeHour) {
			return usePush && hour >= startTimeHour && hour <= endTimeHour;
		}
		return usePush && (hour >= startTimeHour || hour <= endTimeHour);
	}
}
