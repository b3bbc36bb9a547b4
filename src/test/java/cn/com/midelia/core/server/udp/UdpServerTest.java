/*
 * Starts the UDP server once for the class through TestUdpServer.main, finds its UDPServerThread
 * on port 8900, and drives it with raw datagrams from loopback client sockets, stopping it after
 * the last test. Two wire formats are exercised: P2P packets are a type byte, a short JSON length
 * and the JSON; session packets are an 11-byte header (type, int identification, int number, short
 * len) followed by the payload. The send, answer, receive and connect helpers build and read both
 * formats. Every client socket waits at most 5 s, so a missing answer fails with a timeout instead
 * of hanging. All tests share one server and its session table, so each uses its own
 * identification (0x01020304, 7 or 8).
 */
package cn.com.midelia.core.server.udp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.core.server.udp.p2p.BaseProtocol;
import cn.com.midelia.core.server.udp.p2p.GetOtherInfoProtocol;
import cn.com.midelia.core.server.udp.p2p.HeartbeatProtocol;
import cn.com.midelia.core.server.udp.p2p.LoginProtocol;
import cn.com.midelia.core.server.udp.p2p.P2PTestProtocol;
import cn.com.midelia.util.DataConversion;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The server TestUdpServer main starts on port 8900: the P2P packets and the big-endian framing of
 * the IM client sessions.
 */
public class UdpServerTest {

	private static UDPServerThread thread;

	@BeforeClass
	public static void start() {
		// main hands back no reference to the server, so its thread is found by scanning all live
		// threads for a UDPServerThread whose socket is bound to 8900.
		TestUdpServer.main(new String[0]);
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof UDPServerThread && ((UDPServerThread) t).server.socket.getLocalPort() == 8900) {
				thread = (UDPServerThread) t;
			}
		}
		// Fails the whole class at once if no thread on 8900 was found, for example when the port
		// was already taken.
		assertNotNull(thread);
	}

	@AfterClass
	public static void stop() throws InterruptedException {
		// Stopping the server must end the thread's loop: join waits up to 5 s and the assertion
		// then checks that the thread really ended.
		thread.server.stop();
		thread.join(5000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void p2pLoginPeerInfoRelayHeartbeatAndTest() throws Exception {
		// A second client is needed so the relay below can be seen arriving at another address.
		DatagramSocket a = client(), b = client();
		try {
			JSONObject loginA = login(a, 4321);
			int idA = loginA.getInt("id");
			int idB = login(b, 4322).getInt("id");
			// The server answers with the address it saw the login come from (loopback and a's own
			// port), while the local address the client claimed is kept apart, as the
			// localsocketinfo check for b shows.
			assertEquals("127.0.0.1", loginA.getJSONObject("socketinfoprotocol").getString("ip"));
			assertEquals(a.getLocalPort(), loginA.getJSONObject("socketinfoprotocol").getInt("port"));

			GetOtherInfoProtocol other = new GetOtherInfoProtocol();
			other.setId(idB);
			// Type 2 asks for another peer's info by id; the server answers with type 3.
			send(a, 2, other);
			JSONObject peer = answer(a, 3);
			assertEquals(idB, peer.getInt("id"));
			assertEquals(b.getLocalPort(), peer.getJSONObject("socketinfoprotocol").getInt("port"));
			assertEquals(4322, peer.getJSONObject("localsocketinfo").getInt("port"));

			// Relay packet: type 4, four bytes that receive b's id at offset 1, then the payload;
			// b must receive exactly these bytes, so the server forwards the packet unchanged.
			byte[] relay = { 4, 0, 0, 0, 0, 'h', 'i' };
			DataConversion.putInt(relay, idB, 1);
			send(a, relay);
			assertArrayEquals(relay, receive(b));

			HeartbeatProtocol heartbeat = new HeartbeatProtocol();
			heartbeat.setId(idA);
			// A heartbeat (type 5) is answered with the same type, carrying the sender's id.
			send(a, 5, heartbeat);
			assertEquals(idA, answer(a, 5).getInt("id"));

			// Type 10 is answered with fixed content, so no peer state is involved.
			send(a, 10, new P2PTestProtocol());
			assertEquals("ServerUDPTest", answer(a, 10).getString("content"));
		} finally {
			a.close();
			b.close();
		}
	}

	/** Header: type, identification (int), number (int), len (short), all big-endian. */
	@Test
	public void sessionFramingConnectDataKeepAliveAndDisconnect() throws Exception {
		DatagramSocket c = client();
		try {
			long before = System.currentTimeMillis();
			// Connect, type 100: identification 0x01020304, number 0, len 1 and one payload byte.
			send(c, new byte[] { 100, 1, 2, 3, 4, 0, 0, 0, 0, 0, 1, 2 });
			byte[] connected = receive(c);
			// The 19 bytes are the 11-byte header (type 102, the same identification, number 0,
			// len 8) followed by the 8-byte session id.
			assertEquals(19, connected.length);
			assertArrayEquals(new byte[] { 102, 1, 2, 3, 4, 0, 0, 0, 0, 0, 8 }, Arrays.copyOf(connected, 11));
			long sessionId = DataConversion.getLong(connected, 11);
			// The session id must lie between the time before the send and now plus 1 s, which is
			// how it is checked.
			assertTrue(sessionId >= before && sessionId <= System.currentTimeMillis() + 1000);

			// a chunk without the closing 0 byte is acknowledged with its number
			send(c, new byte[] { 106, 1, 2, 3, 4, 0, 0, 0, 1, 0, 2, 'a', 'b' });
			// The acknowledgement echoes the identification and the chunk number (1) with len 0.
			assertArrayEquals(new byte[] { 107, 1, 2, 3, 4, 0, 0, 0, 1, 0, 0 }, receive(c));

			// a len that does not match the payload is dropped, the next packet is answered
			send(c, new byte[] { 105, 1, 2, 3, 4, 0, 0, 0, 0, 0, 5, 'x' });
			// Keep-alive, type 122: a 19-byte packet with the session id written as a long at
			// offset 9.
			byte[] keepAlive = { 122, 1, 2, 3, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
			DataConversion.putLong(keepAlive, sessionId, 9);
			send(c, keepAlive);
			// A single 105 answer is expected: the malformed 105 above gets none, so this one
			// answers the keep-alive.
			assertArrayEquals(new byte[] { 105, 1, 2, 3, 4, 0, 0, 0, 0, 0, 0 }, receive(c));

			send(c, new byte[] { 103, 1, 2, 3, 4, 0, 0, 0, 0, 0, 0 });
			assertArrayEquals(new byte[] { 104, 1, 2, 3, 4, 0, 0, 0, 0, 0, 0 }, receive(c));
			// the session is gone
			send(c, new byte[] { 105, 1, 2, 3, 4, 0, 0, 0, 0, 0, 0 });
			// A 105 for a closed session is answered with 104 instead of 105.
			assertEquals(104, receive(c)[0]);
		} finally {
			c.close();
		}
	}

	/** A session moved to a new address by its keep-alive ends: the newer session at that address stays. */
	@Test
	public void endingAMovedSessionLeavesTheNewSessionAtItsAddress() throws Exception {
		DatagramSocket first = client(), second = client();
		try {
			// The session with identification 7 starts at first's address.
			long moved = connect(first, 7);
			byte[] keepAlive = { 122, 0, 0, 0, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
			DataConversion.putLong(keepAlive, moved, 9);
			// The keep-alive carries first's session id but comes from second's address, which
			// moves the session there; it is still answered with 105.
			send(second, keepAlive);
			assertEquals(105, receive(second)[0]);
			// A fresh connect from second with the same identification creates the newer session
			// at that address.
			connect(second, 7);
			byte[] end = { 120, 0, 0, 0, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
			DataConversion.putLong(end, moved, 9);
			// Type 120 ends the moved session by its id; the sender, first, gets 104.
			send(first, end);
			assertEquals(104, receive(first)[0]);
			// the ended session says so twice at its last address
			assertEquals(104, receive(second)[0]);
			assertEquals(104, receive(second)[0]);
			// The newer session at second still answers keep-alives with 105, and ends normally
			// with 103/104.
			send(second, new byte[] { 105, 0, 0, 0, 7, 0, 0, 0, 0, 0, 0 });
			assertEquals(105, receive(second)[0]);
			send(second, new byte[] { 103, 0, 0, 0, 7, 0, 0, 0, 0, 0, 0 });
			assertEquals(104, receive(second)[0]);
		} finally {
			first.close();
			second.close();
		}
	}

	/** Chunk numbers wrap at 10000000: one just above the last delivered is new, also near the wrap. */
	@Test
	public void chunkNumberedNextIsDeliveredNearTheWrap() throws Exception {
		DatagramSocket c = client();
		try {
			// The session is looked up in the server's own table by the id that connect returned,
			// so its receive counter can be set directly.
			UdpClient session = thread.server.getUdpClient(connect(c, 8));
			// the last chunk delivered in a long session
			session.currentReceNumber = 9990000;
			// This chunk ends with the closing 0 byte; its number 9990001 goes at offset 5 and is
			// one above the last delivered, 9999 below the wrap at 10000000.
			byte[] chunk = { 106, 0, 0, 0, 8, 0, 0, 0, 0, 0, 2, 'a', 0 };
			DataConversion.putInt(chunk, 9990001, 5);
			send(c, chunk);
			assertEquals(107, receive(c)[0]);
			// the acknowledgement goes out inside addReceUdpData, which holds the client's lock
			synchronized (session) {
				assertEquals(9990001, session.currentReceNumber);
			}
			// Disconnects so the session does not stay in the shared table.
			send(c, new byte[] { 103, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0 });
			assertEquals(104, receive(c)[0]);
		} finally {
			c.close();
		}
	}

	/** Connects with an identification and answers the session id */
	private static long connect(DatagramSocket s, int identification) throws IOException {
		// Connect with len 0 and no payload; the identification is written big-endian at offset 1.
		byte[] connect = { 100, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		DataConversion.putInt(connect, identification, 1);
		send(s, connect);
		byte[] connected = receive(s);
		assertEquals(102, connected[0]);
		// The session id follows the 11-byte header.
		return DataConversion.getLong(connected, 11);
	}

	private static DatagramSocket client() throws IOException {
		DatagramSocket s = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		s.setSoTimeout(5000);
		return s;
	}

	private static JSONObject login(DatagramSocket s, int localPort) throws IOException {
		LoginProtocol login = new LoginProtocol();
		login.setLoginName("p2p");
		login.setPassword("p2p");
		// The claimed local address, which the server returns to peers as localsocketinfo.
		login.getLocalSocketInfo().setIp("192.168.0.9");
		login.getLocalSocketInfo().setPort(localPort);
		send(s, 1, login);
		return answer(s, 1);
	}

	/** type(1) jsonLen(short) JSON */
	private static void send(DatagramSocket s, int type, BaseProtocol protocol) throws IOException {
		byte[] json = protocol.toJson().toString().getBytes("UTF-8");
		byte[] b = new byte[3 + json.length];
		b[0] = (byte) type;
		// The length is a 16-bit field written at offset 1, right after the type.
		DataConversion.putShort(b, (short) json.length, 1);
		System.arraycopy(json, 0, b, 3, json.length);
		send(s, b);
	}

	private static JSONObject answer(DatagramSocket s, int type) throws IOException {
		byte[] b = receive(s);
		assertEquals(type, b[0]);
		// The declared length must equal the bytes after the 3-byte header.
		assertEquals(b.length - 3, DataConversion.getShort(b, 1));
		return new JSONObject(new String(b, 3, b.length - 3, "UTF-8"));
	}

	private static void send(DatagramSocket s, byte[] b) throws IOException {
		s.send(new DatagramPacket(b, b.length, InetAddress.getByName("127.0.0.1"), 8900));
	}

	private static byte[] receive(DatagramSocket s) throws IOException {
		// Datagrams longer than 2048 bytes would be cut; copyOf trims the buffer to the received
		// length.
		DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
		s.receive(p);
		return Arrays.copyOf(p.getData(), p.getLength());
	}
}
