/*
 * Records system alarms, decides when repeated alarms escalate, and emails the registered reminder
 * addresses. alarmed finds or creates one WytSysAlarm row per type and triggering user, and adds a
 * WytSysAlarmDetail row for every occurrence. The SMS and program-running entry points feed it a
 * fixed reason and a stack trace. Escalation reads the type's trigger count and interval, which
 * modifyAlarmSettings updates along with the reminder list. sendRemindMail reads that list and the
 * mail settings on every send.
 */
package cn.com.midelia.wyt.model.server.biz.support;

import cn.com.midelia.commons.ssh.hibernate.Finder;
import cn.com.midelia.commons.ssh.page.Pagination;
import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.im.cluster.logic.IUserLogic;
import cn.com.midelia.util.RulesException;
import cn.com.midelia.wyt.dto.WytSysAlarmDto;
import cn.com.midelia.wyt.model.po.std.WytSysAlarm;
import cn.com.midelia.wyt.model.po.std.WytSysAlarmDetail;
import cn.com.midelia.wyt.model.po.std.WytSysAlarmRemind;
import cn.com.midelia.wyt.model.po.std.WytSysAlarmType;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.server.biz.IWytSysAlarmManagementBiz;
import cn.com.midelia.wyt.model.server.dao.IWytSysAlarmDao;
import cn.com.midelia.wyt.model.server.dao.IWytSysAlarmDetailDao;
import cn.com.midelia.wyt.model.server.dao.IWytSysAlarmRemindDao;
import cn.com.midelia.wyt.model.server.dao.IWytSysAlarmTypeDao;
import cn.com.midelia.wyt.model.user.dao.IWytUserDao;

import com.sun.mail.smtp.SMTPSendFailedException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.annotation.Resource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.lang.StringUtils;
import org.springframework.mail.MailAuthenticationException;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level annotation wraps every public method, so in alarmed the alarm insert, detail
 * insert and any user removal share one transaction.
 */
@Transactional
@Service
public class WytSysAlarmManagementBiz implements IWytSysAlarmManagementBiz {

	@Resource
	IWytSysAlarmDao wytSysAlarmDao;

	@Resource
	IWytSysAlarmDetailDao wytSysAlarmDetailDao;

	@Resource
	IWytSysAlarmTypeDao wytSysAlarmTypeDao;

	@Resource
	IWytUserDao wytUserDao;

	@Resource
	IWytSysAlarmRemindDao wytSysAlarmRemindDao;

	@Resource
	IUserLogic logic;

	@Override
	public Pagination alarmDetails(Integer alarmId, int pno, int psize) {
		// Detail rows for one alarm, newest first; pno and psize pass to the DAO paging unchanged.
		Finder f = Finder.create("from WytSysAlarmDetail where alarm.id=:alarmId order by alarmTime desc");
		f.setParam("alarmId", alarmId);
		return wytSysAlarmDetailDao.find(f, pno, psize);
	}

	@Override
	@Transactional
	public void alarmed(Integer type, Integer trigger, String reason, String content, Timestamp alarmTime) {
		WytSysAlarm alarm = null;
		// An existing row for the (type, trigger) pair is reused; otherwise a new one is created.
		if (wytSysAlarmDao.isAlarmed(type, trigger)) {
			alarm = wytSysAlarmDao.get(type, trigger);
		} else {
			alarm = new WytSysAlarm();
			WytSysAlarmType alarmType = wytSysAlarmTypeDao.selectPk(type);
			WytUser user = wytUserDao.selectPk(trigger);
			alarm.setTrigger(user);
			alarm.setType(alarmType);
			// Since lastAlarmTime is now, a newly created alarm escalates on this call only if its
			// type's triggerInterval is below the few milliseconds just spent.
			alarm.setLastAlarmTime(new Timestamp(System.currentTimeMillis()));
			wytSysAlarmDao.insert(alarm);
		}

		WytSysAlarmDetail wytSysAlarmDetail = new WytSysAlarmDetail();
		wytSysAlarmDetail.setAlarm(alarm);
		wytSysAlarmDetail.setAlarmTime(alarmTime);
		wytSysAlarmDetail.setContent(content);
		// A null or all-space reason falls back to the type's name; the result is stored and is
		// also what type 1 passes to quitUser.
		if (StringUtils.isBlank(reason)) {
			reason = alarm.getType().getName();
		}
		wytSysAlarmDetail.setReason(reason);
		wytSysAlarmDetailDao.insert(wytSysAlarmDetail);

		// Escalation needs more than triggerInterval ms since lastAlarmTime, then countAlarm()
		// above triggerCount, then the detail count for lastAlarmTime above it. Example: interval
		// 60000, count 5, last mail 2 minutes ago, 6 details counted, so 6 > 5 and mail goes out.
		if (System.currentTimeMillis() - alarm.getLastAlarmTime().getTime() > alarm.getType().getTriggerInterval()) {
			if (alarm.countAlarm() > alarm.getType().getTriggerCount()) {
				Integer triggerCount = wytSysAlarmDetailDao.triggerCount(alarm.getLastAlarmTime());
				if (triggerCount > alarm.getType().getTriggerCount()) {
					// Only type 1 also removes the triggering user.
					if (type.intValue() == 1) {// 敏感信息
						logic.quitUser(trigger, reason);
					}
					// The old lastAlarmTime is formatted as the window start, which is why the
					// reset comes after; if sending throws, the reset is skipped.
					sendRemindMail(type, alarm.getTrigger().getDisplayAccount(), triggerCount,
					               new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(alarm.getLastAlarmTime()));
					// Restarts the interval, so the next mail needs another full triggerInterval.
					alarm.setLastAlarmTime(new Timestamp(System.currentTimeMillis()));
				}
			}
		}
	}

	/**
	 * 向数据库中登记的提醒邮箱发送报警邮件，没有登记邮箱则直接返回
	 * 
	 * @param type
	 *            :类型 1为敏感词 2为短信接口 3为程序运行
	 * @param account
	 *            :触发者，当type=敏感词时 需要传递此参数
	 * @param triggerCount
	 *            :触发次数 当type=敏感词时 需要传递此参数
	 * @param triggerTime
	 *            :触发时间 当type=敏感词时 需要传递此参数
	 */
	private void sendRemindMail(Integer type, String account, int triggerCount, String triggerTime) {
		// Reminder addresses are read on every call, so changes from modifyAlarmSettings apply to
		// the next alarm.
		List<WytSysAlarmRemind> reminds = wytSysAlarmRemindDao.select();

		if (reminds.size() == 0) {
			return;
		}

		List<String> remindMails = new ArrayList<String>();

		for (int i = 0; i < reminds.size(); i++) {
			remindMails.add(reminds.get(i).getMail());
		}

		ConfigurationManager manager = ConfigurationManager.getInstance();

		String host = manager.getString("MailHost");
		// Port falls back to 25 and timeout to 60000 ms when unset.
		Integer port = manager.integer("MailPort", 25);
		String username = manager.getString("MailTestUName");
		String password = manager.getString("MailTestPwd");
		// 超时时间 毫秒
		Integer timeout = manager.integer("MailTimeout", 60 * 1000);
		String encode = manager.getString("MailEncode");

		Boolean auth = manager.is("MailAuth");

		// Comma-joined so InternetAddress.parse can split it back into one address per reminder
		// row.
		String to = StringUtils.join(remindMails, ",");

		StringBuffer stringBuffer = new StringBuffer(500);
		// Only types 1 and 2 get a body; any other type, including 3, leaves the buffer empty and
		// returns below without sending.
		switch (type) {
			case 1:
				// Type 1 text embeds the account, window start, current time and trigger count.
				stringBuffer.append("\u5e10\u53f7[");
				stringBuffer.append(account);
				stringBuffer.append("]\u5728[");
				stringBuffer.append(triggerTime);
				stringBuffer.append("]\u81f3[");
				stringBuffer.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				stringBuffer.append("]\u53d1\u9001\u4e86");
				stringBuffer.append(triggerCount);
				stringBuffer.append("\u6761\u5305\u542b\u654f\u611f\u6587\u5b57\u7684\u6d88\u606f\uff01");
				break;
			case 2:
				stringBuffer.append("\u7ba1\u7406\u5458\uff1a<br/>");
				stringBuffer.append("&nbsp;&nbsp;&nbsp;&nbsp;");
				stringBuffer.append("\u60a8\u597d!\u5f53\u4f60\u6536\u5230\u8be5\u90ae\u4ef6\uff0c\u8868\u660e\u5373\u65f6\u901a\u8baf\u7cfb\u7edf\u670d\u52a1\u7aef\u4e2d\u7684\u77ed\u4fe1\u63a5\u53e3\u51fa\u73b0\u5f02\u5e38\uff0c\u4e3a\u4fdd\u8bc1\u7528\u6237\u6b63\u5e38\u4f7f\u7528\uff0c\u8bf7\u5c3d\u5feb\u89e3\u51b3\u8be5\u95ee\u9898!");
				break;
			default:
				break;
		}

		if (StringUtils.isBlank(stringBuffer.toString())) {
			return;
		}

		JavaMailSenderImpl senderImpl = new JavaMailSenderImpl();
		try {
			senderImpl.setHost(host);
			senderImpl.setPort(port);
			Properties p = new Properties();// 设置环境信息
			if (auth) {
				p.put("mail.smtp.auth", "true");
			} else {
				p.put("mail.smtp.auth", "false");
			}
			p.put("mail.smtp.timeout", timeout);
			senderImpl.setJavaMailProperties(p);
			senderImpl.setUsername(username);
			senderImpl.setPassword(password);

			MimeMessage msg = senderImpl.createMimeMessage();
			// Multipart message in the configured encoding. setText(..., true) sends HTML, which
			// is why the type 2 body uses <br/> and &nbsp;.
			MimeMessageHelper helper = new MimeMessageHelper(msg, true, encode);

			InternetAddress[] iaToList = InternetAddress.parse(to);
			msg.setRecipients(Message.RecipientType.TO, iaToList);

			// setFrom parses the configured username as the sender address.
			helper.setFrom(username);
			helper.setSubject("\u5373\u65f6\u901a\u8baf\u7cfb\u7edf\u62a5\u8b66\u901a\u77e5");
			helper.setText(stringBuffer.toString(), true);
			senderImpl.send(msg);
		} catch (SMTPSendFailedException e) {
			throw new RulesException(555); // 发送被服务器拒绝
		} catch (MessagingException e) {
			throw new RulesException(333); // 邮件发送失败
		} catch (MailAuthenticationException e) {
			throw new RulesException(444); // 身份验证失败
		} catch (Exception e) {
			e.printStackTrace();
			if (e.getMessage() != null && e.getMessage().indexOf("SMTPSendFailedException") != -1)
				throw new RulesException(555);// 发送被服务器拒绝
		}

	}

	@Override
	@Transactional(readOnly = true)
	public Pagination alarms(Integer alarmType, int pno, int psize) {
		// "1=1" lets the filter be appended as a plain " and ..."; alarmType null or 0 lists every
		// type.
		Finder f = Finder.create("from WytSysAlarm where 1=1");
		if (alarmType != null && alarmType != 0) {
			f.append(" and type.id=:tid").setParam("tid", alarmType);
		}
		return wytSysAlarmDao.find(f, pno, psize);
	}

	@Override
	@Transactional(readOnly = true)
	public WytSysAlarmType getAlarmType(Integer typeId) {
		return wytSysAlarmTypeDao.selectPk(typeId);
	}

	@Override
	@Transactional(readOnly = true)
	public List<WytSysAlarmRemind> getAllReminds() {
		return wytSysAlarmRemindDao.select();
	}

	@Override
	public void modifyAlarmSettings(WytSysAlarmDto wytSysAlarmDto) {
		String[] remindArray = wytSysAlarmDto.getReminds().split(",");

		List<WytSysAlarmRemind> remindDBs = wytSysAlarmRemindDao.select();
		// All existing reminder rows are deleted before inserting, so the list is replaced, not
		// merged.
		for (int i = 0; i < remindDBs.size(); i++) {
			wytSysAlarmRemindDao.delete(remindDBs.get(i).getId());
		}

		for (int i = 0; i < remindArray.length; i++) {
			WytSysAlarmRemind alarmRemind = new WytSysAlarmRemind();
			alarmRemind.setMail(remindArray[i]);
			wytSysAlarmRemindDao.insert(alarmRemind);
		}

		// Only the selected type's triggerCount and triggerInterval change; other types keep
		// theirs.
		WytSysAlarmType t = wytSysAlarmTypeDao.selectPk(wytSysAlarmDto.getAlarmTypeId());
		t.setTriggerCount(wytSysAlarmDto.getTriggerCount());
		t.setTriggerInterval(wytSysAlarmDto.getTriggerInterval());
	}

	@Override
	public void alarmedForSMSInterface(Integer trigger, Exception e) {
		// Type 2 with a fixed reason, the stack trace as content, and the current time.
		alarmed(2, trigger, "\u77ed\u4fe1\u63a5\u53e3\u5f02\u5e38!", getStackTraceInfo(e), new Timestamp(System.currentTimeMillis()));
	}

	private String getStackTraceInfo(Throwable e) {
		// A null exception gives an empty string, so the detail content is empty rather than null.
		if (e == null) {
			return "";
		}
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer, true));
		return writer.toString();
	}

	@Override
	public void alarmedForProgrameRunning(int trigger, Exception e) {
		// Type 3 is recorded the same way as type 2.
		alarmed(3, trigger, "\u7a0b\u5e8f\u8fd0\u884c\u5f02\u5e38!", getStackTraceInfo(e), new Timestamp(System.currentTimeMillis()));
	}

}
