/*
 * Starts a one-connection SMTP server on a loopback port in a background thread and points the
 * cluster's mail settings at it through the Hazelcast map. It then sets the SMS alarm type's
 * remind address and raises the SMS alarm twice. The first raise must send nothing; the second,
 * over a second later, must deliver a mail whose RCPT command and parsed headers are checked.
 * commands and data are filled by the sink thread and read after join. The finally block removes
 * the settings and closes the socket.
 */
package cn.com.midelia.wyt.model.server.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.im.cluster.dto.config.ConfigurationDto;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.dto.WytSysAlarmDto;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.po.std.WytUser;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The SMS-interface alarm mailed to the remind addresses, through the mail settings the
 * ConfigurationManager holds, to an SMTP sink on 127.0.0.1 run here.
 */
public class AlarmServiceTest {
	private static final String TAG = "al" + System.currentTimeMillis();
	/**
	 * Each SMTP command line the client sent outside DATA, in order.
	 */
	private final List<String> commands = new ArrayList<String>();
	/**
	 * The DATA body as CRLF lines, with dot-stuffing undone, ready for MIME parsing.
	 */
	private final StringBuilder data = new StringBuilder();

	// speaks SMTP on one connection, enough for JavaMail
	private void sink(ServerSocket server) throws Exception {
		// Accepts a single connection, and the method returns once that session ends.
		Socket s = server.accept();
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
		OutputStream out = s.getOutputStream();
		String reply = "220 sink";
		boolean inData = false;
		// Each pass first writes the pending reply, then reads either one command or, after a 354,
		// the whole message body.
		do {
			out.write((reply + "\r\n").getBytes("ISO-8859-1"));
			out.flush();
			String line;
			// readLine runs before inData is tested, so outside DATA the body never runs and line
			// holds the next command. Inside DATA the loop reads until the lone "." terminator.
			while ((line = in.readLine()) != null && inData && !line.equals(".")) {
				// A leading dot is dropped, which undoes dot-stuffing: "..x" becomes ".x".
				data.append(line.startsWith(".") ? line.substring(1) : line).append("\r\n");
			}
			// The client closed the connection without QUIT.
			if (line == null) {
				break;
			}
			if (!inData) {
				commands.add(line);
			}
			String c = line.toUpperCase();
			// The "." ending DATA gets "250 queued", DATA gets 354 and QUIT gets 221, which ends
			// the loop; every other command gets "250 ok".
			reply = inData ? "250 queued" : c.startsWith("DATA") ? "354 go on" : c.startsWith("QUIT") ? "221 bye" : "250 ok";
			// Body mode is on only for the pass right after a 354.
			inData = reply.startsWith("354");
		} while (!reply.startsWith("221"));
		s.close();
	}

	@Test
	public void smsInterfaceAlarmIsMailedOncePastTheTriggerCount() throws Exception {
		// Port 0 lets the OS pick a free port, bound to loopback only, with a backlog of one.
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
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
		// The same map the ConfigurationManager reads, so putting DTOs here changes the mail
		// settings without touching the database.
		IMap<String, ConfigurationDto> configs = Hazelcast.getMap("ConfigurationCache_Cluster");
		// Key/value pairs stored flat, which is why the loops step by two.
		String[] settings = { "MailHost", "127.0.0.1", "MailPort", "" + server.getLocalPort(), "MailTestUName", "im@" + TAG + ".test",
				"MailTimeout", "5000" };
		for (int i = 0; i < settings.length; i += 2) {
			ConfigurationDto dto = new ConfigurationDto();
			dto.setValue(settings[i + 1]);
			configs.put(settings[i], dto);
		}
		try {
			ApplicationContext ctx = SpringContext.getInstance();
			// "insert ignore" leaves an existing type-2 row as it is; a new row gets trigger count
			// 0 and interval 0.
			ctx.getBean(JdbcTemplate.class).update("insert ignore into WYT_SysAlarmType(id,name,triggerCount,triggerInterval) values(2,'sms',0,0)");
			WytUser trigger = new WytUser(TAG, "pw");
			ctx.getBean(ICommonDao.class).save(trigger);
			IWytSysAlarmManagementBiz alarms = ctx.getBean(IWytSysAlarmManagementBiz.class);
			WytSysAlarmDto setting = new WytSysAlarmDto();
			setting.setAlarmTypeId(2);
			setting.setReminds("admin@" + TAG + ".test");
			alarms.modifyAlarmSettings(setting);

			// the first alarm only starts the count (its start time is kept in whole seconds)
			alarms.alarmedForSMSInterface(trigger.getId(), new Exception(TAG));
			// 1.1 s makes sure the second alarm falls at least one whole second after the stored
			// start time.
			Thread.sleep(1100);
			assertTrue(commands.isEmpty());
			alarms.alarmedForSMSInterface(trigger.getId(), new Exception(TAG));
			// The sink thread ends after QUIT; the join waits up to 5 s so the lists are complete
			// before they are read.
			sink.join(5000);
			assertTrue(commands.contains("RCPT TO:<admin@" + TAG + ".test>"));
			// Parses the captured body as a MIME message, using a bare Session only to read the
			// subject and To header.
			MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(data.toString().getBytes("ISO-8859-1")));
			assertEquals("即时通讯系统报警通知", mail.getSubject());
			assertEquals("admin@" + TAG + ".test", mail.getRecipients(Message.RecipientType.TO)[0].toString());
		} finally {
			// Removes the keys so later users of the cluster map no longer send mail to this sink.
			for (int i = 0; i < settings.length; i += 2) {
				configs.remove(settings[i]);
			}
			// If no mail arrived, closing the socket makes the blocked accept throw, and the sink
			// thread prints that.
			server.close();
		}
	}
}
