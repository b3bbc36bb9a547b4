/*
 * Static helpers for reformatting date strings, comparing millisecond values and converting to SQL
 * timestamps.
 */
package cn.com.midelia.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {
	
	/**
	 * Parses time with oldFormat and reprints it with newFormat; an unparsable string comes back
	 * unchanged.
	 */
	public static String format(String oldFormat,String newFormat,String time){
		try {
			return new SimpleDateFormat(newFormat).format(new SimpleDateFormat(oldFormat).parse(time));
		} catch (ParseException e) {
			return time;
		}
	}	
	
	
	
	/** 用于时间的比较
	 * @param date1
	 * @param date2
	 * @param sdf
	 * @return 如果date1<date2，返回-1；大于返回1等于返回0；
	 */
	public static int compare_data(long date1, long date2,
			SimpleDateFormat sdf) {
		try {
			if (date1 > date2)
				return 1;
			else if (date1 < date2)
				return -1;
			else
				return 0;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// The comparison throws nothing, so the catch never runs, and sdf is unused.
		return 0;
	}
	
	/**
	 * 将时间字符串按sdf格式转换为java.sql.timestamp类型的date
	 * 
	 * @param time
	 * @param sdf
	 * @return
	 */
	public static Timestamp convertToTimestamp(String time,
			SimpleDateFormat sdf) {
		try {
			Date date = sdf.parse(time);
			return new Timestamp(date.getTime());
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		// Null signals that time did not match sdf's pattern.
		return null;
	}
	
	
	/**
	 * 将java.util.Date类型的date转换为java.sql.timestamp类型的date
	 * @param date
	 * @param sdf
	 * @return
	 */
	public static Timestamp convertToTimestamp(Date date,SimpleDateFormat sdf){
		try {
			// The format-then-parse round trip drops any detail sdf does not print; with
			// "yyyy-MM-dd", the time of day becomes midnight.
			return new Timestamp(sdf.parse(sdf.format(date)).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return null;
	}	
}
