package cn.com.midelia.wyt.model.server.biz;

import cn.com.midelia.commons.ssh.page.Pagination;
import cn.com.midelia.wyt.dto.WytSysAlarmDto;
import cn.com.midelia.wyt.model.po.std.WytSysAlarmRemind;
import cn.com.midelia.wyt.model.po.std.WytSysAlarmType;

import java.sql.Timestamp;
import java.util.List;

/**
 * Alarm types: 1 sensitive words, 2 SMS interface, 3 program running.
 */
public interface IWytSysAlarmManagementBiz {

	/**
	 * A page of the alarm's details, newest first.
	 */
	Pagination alarmDetails(Integer alarmId, int pno, int psize);

	/**
	 * Records one alarm of the type raised by the user; past the type's count and interval it
	 * mails the remind addresses.
	 */
	void alarmed(Integer type, Integer trigger, String reason, String content, Timestamp alarmTime);

	/**
	 * A page of the alarms of the type (null or 0: all types).
	 */
	Pagination alarms(Integer alarmType, int pno, int psize);

	WytSysAlarmType getAlarmType(Integer typeId);

	List<WytSysAlarmRemind> getAllReminds();

	/**
	 * Replaces the remind addresses and sets the type's trigger count and interval.
	 */
	void modifyAlarmSettings(WytSysAlarmDto wytSysAlarmDto);

	void alarmedForSMSInterface(Integer trigger, Exception e);

	void alarmedForProgrameRunning(int trigger, Exception e);
}
