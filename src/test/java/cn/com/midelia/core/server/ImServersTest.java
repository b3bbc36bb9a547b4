/*
 * Starts the real HTTP and TCP servers from the Spring context and talks to them on 127.0.0.1. TCP
 * listens on port 9001 and HTTP on 9002; each TCP message ends with a NUL byte. Before the servers
 * start, a unique help URL goes into the cluster configuration map, so the URL request has a known
 * answer. Teardown removes the URL and checks that both ports are free. Other tests cover
 * JSONP-wrapped HTTP session answers, disconnection, servers on busy ports, and cluster
 * registration.
 */
package cn.com.midelia.core.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.core.server.http.HttpClient;
import cn.com.midelia.core.server.http.HttpServer;
import cn.com.midelia.core.server.mng.ClientManager;
import cn.com.midelia.core.server.tcp.TcpServer;
import cn.com.midelia.core.server.udp.UDPServer;
import cn.com.midelia.im.cluster.dto.config.ConfigurationDto;
import cn.com.midelia.im.cluster.dto.server.ServerInfo;
import cn.com.midelia.im.cluster.server.ServerManager;
import cn.com.midelia.im.protocol.configuration.GetUrlProtocol;
import cn.com.midelia.wyt.db.SpringContext;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The HTTP and TCP servers started as ServerListener starts them (Spring beans, setActive), on
 * the ports of config.properties. The help URL request [32001] needs no login.
 */
public class ImServersTest {

	/**
	 * nanoTime makes the URL unlikely to equal a value left in the cluster by another run.
	 */
	private static final String HELP_URL = "http://127.0.0.1/help-" + System.nanoTime();
	/**
	 * A protocol 32001 request, built the way a client sends it.
	 */
	private static final String REQUEST = AbstractClient.staticGetSendProtocol(32001, new GetUrlProtocol());
	private static IMap<String, ConfigurationDto> configs;
	private static ConfigurationDto help = new ConfigurationDto();
	private static IServer httpServer;
	private static IServer tcpServer;

	@BeforeClass
	public static void start() {
		help.setValue(HELP_URL);
		configs = Hazelcast.getMap("ConfigurationCache_Cluster");
		// putIfAbsent leaves an existing entry alone. The tests then expect that entry's value,
		// and stop removes only what help holds.
		ConfigurationDto old = configs.putIfAbsent("HelpDocURL", help);
		if (old != null) {
			help = old;
		}
		httpServer = SpringContext.getInstance().getBean(HttpServer.class);
		httpServer.setActive(true);
		tcpServer = SpringContext.getInstance().getBean(TcpServer.class);
		tcpServer.setActive(true);
	}

	@AfterClass
	public static void stop() throws Exception {
		// Two-argument remove takes the entry out only if it still equals help.
		configs.remove("HelpDocURL", help);
		httpServer.setActive(false);
		tcpServer.setActive(false);
		// the ports are free again
		new ServerSocket(9001).close();
		new ServerSocket(9002).close();
	}

	@Test
	public void tcpTimeQueryAnswersTheTimeAndCloses() throws Exception {
		Socket socket = tcp("<getTime>");
		try {
			long before = System.currentTimeMillis();
			// The answer is the server's time in milliseconds. It must be within 5 seconds of the
			// local clock.
			long time = Long.parseLong(readMessage(socket.getInputStream()));
			assertTrue(Math.abs(time - before) < 5000);
			// -1 means the server closed the connection after answering.
			assertEquals(-1, socket.getInputStream().read());
		} finally {
			socket.close();
		}
	}

	@Test
	public void tcpMessageRunsItsCommand() throws Exception {
		Socket socket = tcp(REQUEST);
		try {
			assertHelpUrlAnswer(new JSONObject(readMessage(socket.getInputStream())));
		} finally {
			socket.close();
		}
	}

	@Test
	public void httpSessionAnswersInJsonpCallback() throws Exception {
		// An empty sessionid asks for a new session. The answer carries the new id and the replies
		// to the data sent.
		JSONObject first = jsonp(get("data=" + URLEncoder.encode(REQUEST, "UTF-8") + "&callback=cb&sessionid="));
		String sessionId = first.getString("sessionid");
		JSONArray data = first.getJSONArray("data");
		assertEquals(1, data.length());
		assertHelpUrlAnswer(data.getJSONObject(0));

		// Asking again on the same session without data returns no further replies.
		JSONObject next = jsonp(get("callback=cb&sessionid=" + sessionId));
		assertEquals(sessionId, next.getString("sessionid"));
		assertEquals(0, next.getJSONArray("data").length());
	}

	@Test
	public void httpRefreshOfAnUnknownSessionAnswersANewOne() throws Exception {
		// An unknown id with refresh=true gets a new, non-empty id back.
		String sessionId = jsonp(get("refresh=true&callback=cb&sessionid=unknown")).getString("sessionid");
		assertTrue(sessionId, sessionId.length() > 0 && !sessionId.equals("unknown"));
	}

	@Test
	public void httpClientEndedByALoginElsewhereIsDisconnected() throws Exception {
		String sessionId = jsonp(get("callback=cb&sessionid=")).getString("sessionid");
		HttpClient client = null;
		// Finds the server-side client of the new session by its session id.
		for (IClient c : ClientManager.getAll()) {
			if (c instanceof HttpClient && ((HttpClient) c).getSessionID().equals(sessionId)) {
				client = (HttpClient) c;
			}
		}
		ClientManager.disConnect(client.getClientID());
		// what a waiting poll of the session checks to stop waiting
		assertTrue(client.isDisConnected());
	}

	@Test
	public void serversOnPortsInUseStayInactiveAndOffTheClusterList() throws Exception {
		// The servers started in start hold the HTTP and TCP ports, and this socket holds 8900, so
		// none of the three new servers can bind.
		DatagramSocket udp = new DatagramSocket(8900);
		try {
			for (AbstractServer server : new AbstractServer[] { new HttpServer(), new TcpServer(), new UDPServer() }) {
				server.setActive(true);
				assertFalse(server.isActive());
				// A server that failed to start is not listed in the cluster under its id.
				assertNull(ServerManager.getInstance().getServerInfo(server.serverID));
			}
		} finally {
			udp.close();
		}
	}

	@Test
	public void serversRegisterInTheClusterAndThisOneIsMaster() throws Exception {
		String local = Hazelcast.getCluster().getLocalMember().getInetSocketAddress().toString();
		Set<Integer> types = new HashSet<Integer>();
		for (ServerInfo info : ServerManager.getAll().values()) {
			// Only this member's servers count, matched by their socket address string.
			if (local.equals(info.getInetSocketAddressStr())) {
				types.add(info.getNetworkType());
			}
		}
		// Both network types, 1 and 2, must be present, one for each started server.
		assertTrue(types.contains(1) && types.contains(2));
		// Master election may lag, so the test waits up to 50 times 100 ms, about 5 seconds.
		for (int i = 0; i < 50 && !ServerManager.getInstance().isMaster(); i++) {
			Thread.sleep(100);
		}
		assertTrue(ServerManager.getInstance().isMaster());
	}

	private static void assertHelpUrlAnswer(JSONObject message) {
		// 32002 is the answer protocol of the 32001 request.
		assertEquals(32002, message.getJSONObject("head").getInt("protocol"));
		assertEquals(help.getValue(), message.getJSONObject("body").getString("url"));
	}

	private static Socket tcp(String message) throws Exception {
		Socket socket = new Socket("127.0.0.1", 9001);
		// Reads give up after 5 seconds instead of hanging on a silent server.
		socket.setSoTimeout(5000);
		socket.getOutputStream().write((message + "\0").getBytes("UTF-8"));
		return socket;
	}

	/** The UTF-8 text up to the NUL that ends each message */
	private static String readMessage(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != 0;) {
			// A closed stream before the NUL fails the test instead of looping forever.
			assertTrue(b != -1);
			out.write(b);
		}
		return out.toString("UTF-8");
	}

	private static String get(String query) throws Exception {
		Scanner scanner = new Scanner(new URL("http://127.0.0.1:9002/?" + query).openStream(), "UTF-8");
		try {
			// The \A delimiter makes next() return the whole body at once.
			return scanner.useDelimiter("\\A").next();
		} finally {
			scanner.close();
		}
	}

	private static JSONObject jsonp(String answer) {
		assertTrue(answer, answer.startsWith("cb(") && answer.endsWith(")"));
		// Strips the leading cb( and the trailing ) to leave the JSON object.
		return new JSONObject(answer.substring(3, answer.length() - 1));
	}
}
