package cn.com.midelia.core.server.mng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.util.ConfigProperties;
import cn.com.midelia.wyt.db.SpringContext;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

import stub.sms.SmsGateway;

/**
 * The web app started as `mvn jetty:run` starts it (the same web.xml): its listeners bring up the
 * TCP, HTTP and UDP servers on the ports of config.properties, and stopping it stops them and the
 * threads the start began (the SMS receive timer, the download filter's pruning).
 */
public class WebAppStartTest {

	@Test
	public void startBringsUpTheThreeServersAndStopEndsThem() throws Exception {
		// the other tests of this JVM keep SpringContext's context: the web app's closes with it
		SpringContext.getInstance();
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		SmsGateway gateway = new SmsGateway();
		gateway.start(port);
		ConfigProperties.set("sms_open", "true");
		ConfigProperties.set("plugin_sms", "true");
		ConfigProperties.set("plugin_sms_url", "http://127.0.0.1:" + port);
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		Server jetty = new Server(0);
		WebAppContext webApp = new WebAppContext("src/main/webapp", "/");
		webApp.setParentLoaderPriority(true);
		jetty.setHandler(webApp);
		jetty.start();
		// the threads the start began: the SMS receive timer and the download filter's pruning
		Set<Thread> began = new HashSet<Thread>();
		try {
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (!before.contains(t) && (t.getName().matches("Timer-\\d+") || t.getClass().getName().endsWith("DownloadFilter$AccessCheck"))) {
					began.add(t);
				}
			}
			assertEquals(2, began.size());
			Socket tcp = new Socket("127.0.0.1", 9001);
			tcp.getOutputStream().write("<getTime>\0".getBytes("UTF-8"));
			long time = Long.parseLong(new Scanner(tcp.getInputStream(), "UTF-8").useDelimiter("\0").next());
			tcp.close();
			assertTrue(Math.abs(time - System.currentTimeMillis()) < 5000);

			// a new session without a message (the help URL answer is cached for 5 s: ImServersTest)
			String answer = new Scanner(new URL("http://127.0.0.1:9002/?callback=cb&sessionid=").openStream(), "UTF-8")
					.useDelimiter("\\A").next();
			assertTrue(answer, answer.matches("cb\\(\\{\"sessionid\":\"[^\"]+\",\"data\":\\[\\]\\}\\)"));

			DatagramSocket udp = new DatagramSocket();
			udp.setSoTimeout(5000);
			byte[] connect = { 100, 1, 2, 3, 4, 0, 0, 0, 0, 0, 1, 2 };
			udp.send(new DatagramPacket(connect, connect.length, InetAddress.getByName("127.0.0.1"), 8900));
			DatagramPacket connected = new DatagramPacket(new byte[64], 64);
			udp.receive(connected);
			udp.close();
			assertEquals(102, connected.getData()[0]);
			assertEquals(19, connected.getLength());
		} finally {
			jetty.stop();
			ConfigProperties.set("sms_open", "false");
			ConfigProperties.set("plugin_sms", "false");
			gateway.stop();
		}
		for (Thread t : began) {
			t.join(5000);
			assertFalse(t.getName(), t.isAlive());
		}
		// the ports are free again
		new ServerSocket(9001).close();
		new ServerSocket(9002).close();
		new DatagramSocket(8900).close();
	}
}
