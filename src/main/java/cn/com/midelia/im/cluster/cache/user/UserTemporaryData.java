package cn.com.midelia.im.cluster.cache.user;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户临时数据: the number of logins of one user on the current day.
 */
public class UserTemporaryData implements Serializable {

	private static final long serialVersionUID = -2443650290364419931L;

	private Integer id;
	private String currentDay;
	private int loginFrequencyCurrentDay;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Counts one login; the count starts again at the first login of a new day.
	 */
	public void addLoginFrequencyCurrentDay() {
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		if (!today.equals(currentDay)) {
			currentDay = today;
			loginFrequencyCurrentDay = 0;
		}
		loginFrequencyCurrentDay++;
	}
}
