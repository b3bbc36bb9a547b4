/*
 * Tests the alarm business code against alarm tables reset to the installed alarm types before
 * each test. The gateway test points the SMS plugin at a local port with nothing listening, so the
 * receive task records a type-2 alarm. It then starts a stub gateway on that port and runs the
 * same task again, expecting the queued message to reach the receiver. The mail test runs a
 * one-connection SMTP sink on its own thread and points the ConfigurationManager mail settings at
 * it. Only the second SMS-interface alarm may produce a mail, and the test parses the captured
 * DATA as a MIME message. The sink thread fills the commands and data fields, and the test reads
 * them after joining that thread.
 */
package cn.com.midelia.wyt.model.server.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.im.task.InceptSmsThreadTask;
import cn.com.midelia.util.ConfigProperties;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.dto.WytSysAlarmDto;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.po.std.WytSysAlarmDetail;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.sms.biz.IUserSMSBiz;
import cn.com.midelia.wyt.version.AbstractInitDataCallbak;

import com.hazelcast.core.Hazelcast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import stub.sms.SmsGateway;

/**
 * The SMS-interface alarm of the type the install makes: recorded when the SMS receive task fails
 * to reach the gateway, and mailed to the remind addresses, through the mail settings the
 * ConfigurationManager holds, to an SMTP sink on 127.0.0.1 run here.
 */
public class AlarmServiceTest {
	/**
	 * The value is time-based, so users and addresses made by one run differ from earlier runs;
	 * its last eight characters also serve as an SMS extension.
	 */
	private static final String TAG = "al" + System.currentTimeMillis();
	private static final ApplicationContext ctx = SpringContext.getInstance();
	private static final ICommonDao dao = ctx.getBean(ICommonDao.class);
	/**
	 * Holds the SMTP command lines received outside DATA, in order; the test looks for the RCPT
	 * line here.
	 */
	private final List<String> commands = new ArrayList<String>();
	/**
	 * Holds the DATA body with the leading dot of stuffed lines removed, one CRLF per line.
	 */
	private final StringBuilder data = new StringBuilder();

	// speaks SMTP on one connection, enough for JavaMail
	private void sink(ServerSocket server) throws Exception {
		// Serves exactly one accepted connection and then returns, which is enough for the single
		// mail the test expects.
		Socket s = server.accept();
		// ISO-8859-1 maps each byte to one char, so the body can be turned back into the same
		// bytes for MimeMessage.
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
		OutputStream out = s.getOutputStream();
		String reply = "220 sink";
		boolean inData = false;
		// Each pass first writes the pending reply, then reads what the client sends next.
		do {
			out.write((reply + "\r\n").getBytes("ISO-8859-1"));
			out.flush();
			String line;
			// Outside DATA the condition stops after one line, which becomes the command. Inside
			// DATA it keeps appending until the lone "." terminator.
			while ((line = in.readLine()) != null && inData && !line.equals(".")) {
				data.append(line.startsWith(".") ? line.substring(1) : line).append("\r\n");
			}
			// A null line means the client closed the connection, so the loop stops without a
			// QUIT.
			if (line == null) {
				break;
			}
			if (!inData) {
				commands.add(line);
			}
			String c = line.toUpperCase();
			// For example, "DATA" gives 354, the line after the body gives "250 queued", "QUIT"
			// gives 221, and MAIL or RCPT gives 250.
			reply = inData ? "250 queued" : c.startsWith("DATA") ? "354 go on" : c.startsWith("QUIT") ? "221 bye" : "250 ok";
			// Body reading is switched on only by the 354 reply, so the next pass reads message
			// lines rather than a command.
			inData = reply.startsWith("354");
		} while (!reply.startsWith("221"));
		s.close();
	}

	/** the alarm types as the install makes them, in emptied alarm tables */
	@Before
	public void installedAlarmTypes() {
		JdbcTemplate jdbc = ctx.getBean(JdbcTemplate.class);
		// Detail rows go first, then alarms and reminds, and the types they point to go last.
		for (String table : new String[] { "WYT_SysAlarmDetail", "WYT_SysAlarm", "WYT_SysAlarmRemind", "WYT_SysAlarmType" }) {
			jdbc.update("delete from " + table);
		}
		// Restarting the counter makes createAlarmTypes number the types from 1, which lets the
		// tests refer to type ids 2 and 3 directly.
		jdbc.update("alter table WYT_SysAlarmType auto_increment=1");
		// createAlarmTypes takes a Hibernate session, so one is opened here with its own
		// transaction and committed before the tests run.
		org.hibernate.Session session = ctx.getBean(SessionFactory.class).openSession();
		session.beginTransaction();
		AbstractInitDataCallbak.createAlarmTypes(session);
		session.getTransaction().commit();
		session.close();
	}

	@Test
	public void gatewayFailureIsRecordedAndTheNextRunStillDelivers() throws Exception {
		// Port 0 asks for a free port. Closing the socket at once leaves that port with nothing
		// listening, so the first task run cannot connect.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		// For example, a TAG of "al12345678901234" gives "78901234", used both as the receiver's
		// smsExp and as the tail of the sender's mobile number.
		String exp = TAG.substring(TAG.length() - 8);
		WytUser sender = new WytUser("s" + TAG, "pw");
		sender.setMobile("139" + exp);
		sender.setAllowMobileLogin(true);
		dao.save(sender);
		WytUser receiver = new WytUser("r" + TAG, "pw");
		receiver.setSmsExp(exp);
		dao.save(receiver);
		ConfigProperties.set("plugin_sms", "true");
		// The gateway URL goes to the port found above, where the stub gateway listens later.
		ConfigProperties.set("plugin_sms_url", "http://127.0.0.1:" + port);
		try {
			InceptSmsThreadTask task = new InceptSmsThreadTask();
			task.run(); // no gateway yet
			// Type id 2 relies on the counter reset in installedAlarmTypes.
			List<WytSysAlarmDetail> details = dao.find("from WytSysAlarmDetail where alarm.type.id=2");
			assertEquals("短信接口异常!", details.get(0).getReason());
			SmsGateway gateway = new SmsGateway();
			gateway.start(port);
			try {
				// Queues an incoming message at the stub. Its mobile is the sender's number and
				// its destAddr ends with the receiver's extension, the two values set on the users
				// above.
				new URL("http://127.0.0.1:" + port + "/receive?mobile=139" + exp + "&destAddr=106500000000000" + exp + "&content=in" + TAG).openStream().close();
				task.run();
				// unread returns the receiver's pending messages, so the content shows the second
				// run delivered the queued message.
				assertEquals("in" + TAG, ctx.getBean(IUserSMSBiz.class).unread(receiver.getId()).get(0).getContent());
			} finally {
				gateway.stop();
			}
		} finally {
			// Only the plugin switch is reset. The URL setting keeps the port used here.
			ConfigProperties.set("plugin_sms", "false");
		}
	}

	@Test
	public void alarmIsStoredWithItsDetail() {
		WytUser trigger = new WytUser(TAG, "pw");
		dao.save(trigger);
		// Type 3 with the trigger's id, an empty third argument, TAG as content and the current
		// time.
		ctx.getBean(IWytSysAlarmManagementBiz.class).alarmed(3, trigger.getId(), "", TAG, new Timestamp(System.currentTimeMillis()));
		// Filtering by this trigger's id keeps details left by other tests out of the result.
		List<WytSysAlarmDetail> details = dao.find("from WytSysAlarmDetail where alarm.trigger.id=?", trigger.getId());
		assertEquals(TAG, details.get(0).getContent());
		assertEquals("程序运行异常", details.get(0).getReason());
	}

	@Test
	public void smsInterfaceAlarmIsMailedOncePastTheTriggerCount() throws Exception {
		// Backlog 1, bound to loopback, since only one mail is expected.
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		// accept blocks until JavaMail connects during the second alarm, so the sink runs on its
		// own thread.
		Thread sink = new Thread() {
			public void run() {
				try {
					sink(server);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		sink.start();
		// The array holds key and value pairs, which is why both loops step by two.
		String[] settings = { "MailHost", "127.0.0.1", "MailPort", "" + server.getLocalPort(), "MailTestUName", "im@" + TAG + ".test",
				"MailTimeout", "5000" };
		for (int i = 0; i < settings.length; i += 2) {
			ConfigurationManager.getInstance().put(settings[i], settings[i + 1]);
		}
		try {
			WytUser trigger = new WytUser(TAG, "pw");
			dao.save(trigger);
			IWytSysAlarmManagementBiz alarms = ctx.getBean(IWytSysAlarmManagementBiz.class);
			WytSysAlarmDto setting = new WytSysAlarmDto();
			setting.setAlarmTypeId(2);
			setting.setReminds("admin@" + TAG + ".test");
			// Sets the remind address on alarm type 2, the SMS-interface type, and the mail test
			// checks that address as the recipient.
			alarms.modifyAlarmSettings(setting);

			// the first alarm only starts the count (its start time is kept in whole seconds)
			alarms.alarmedForSMSInterface(trigger.getId(), new Exception(TAG));
			// The start time is kept in whole seconds, so 1100 ms puts the second alarm at least
			// one second after the first.
			Thread.sleep(1100);
			// Nothing has reached the sink yet, which shows the first alarm sent no mail.
			assertTrue(commands.isEmpty());
			alarms.alarmedForSMSInterface(trigger.getId(), new Exception(TAG));
			// The join waits up to 5 s for the sink to end its one session, and makes the thread's
			// writes to commands and data visible here.
			sink.join(5000);
			assertTrue(commands.contains("RCPT TO:<admin@" + TAG + ".test>"));
			MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(data.toString().getBytes("ISO-8859-1")));
			assertEquals("即时通讯系统报警通知", mail.getSubject());
			assertEquals("admin@" + TAG + ".test", mail.getRecipients(Message.RecipientType.TO)[0].toString());
		} finally {
			for (int i = 0; i < settings.length; i += 2) {
				// Removes each setting key from the ConfigurationCache_Cluster map, so later tests
				// do not see this mail configuration.
				Hazelcast.getMap("ConfigurationCache_Cluster").remove(settings[i]);
			}
			server.close();
		}
	}
}
