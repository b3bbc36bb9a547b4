/*
 * Parses one UDP datagram already held in recePacket, which wraps buf, and acts on its first byte.
 * Codes 100 to 107 use an 11-byte header: identification int at 1, packet number int at 5, payload
 * length short at 9. These find the client by sender address and identification. Codes 120 to 124
 * use a 19-byte header that adds a session id long at 9 and moves the length to 17; they find the
 * client by session id. Any other code goes to DoP2P, a JSON-based peer registry, and run's
 * finally always hands the task back to udpServerThread's queue, so every field is overwritten on
 * each use.
 */
package cn.com.midelia.core.server.udp;

import cn.com.midelia.core.server.udp.p2p.GetOtherInfoProtocol;
import cn.com.midelia.core.server.udp.p2p.GetOtherInfoResultProtocol;
import cn.com.midelia.core.server.udp.p2p.HeartbeatProtocol;
import cn.com.midelia.core.server.udp.p2p.LoginProtocol;
import cn.com.midelia.core.server.udp.p2p.LoginResultProtocol;
import cn.com.midelia.core.server.udp.p2p.P2PTestProtocol;
import cn.com.midelia.core.server.udp.p2puser.P2PUser;
import cn.com.midelia.util.DataConversion;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UDP接收数据处理任务
 * 
 */
class UdpReceThreadTask implements Runnable, Serializable
{
	private static final long serialVersionUID = -722110620725687159L;

	/**
	 * Backing array of recePacket; a datagram longer than 2048 bytes is cut to this size, and
	 * getLength reports how much of buf is valid.
	 */
	protected byte[] buf;
	protected DatagramPacket recePacket;

	// 服务器
	private UDPServer server;

	private UDPServerThread udpServerThread;

	// 客户端的地址信息
	UdpClient client;
	// 收发的数据
	byte[] data = new byte[19];
	// 接包号
	int number = 0;
	// 标识id
	int identification;
	short len = 0;
	/**
	 * Shared lock object for the current identification, taken from getIdentificationIngeger so
	 * that all tasks lock the same instance for the same id.
	 */
	Integer identificationIngeger;
	long sessionId;

	public UdpReceThreadTask(UDPServer server, UDPServerThread udpServerThread)
	{
		this.server = server;

		this.udpServerThread = udpServerThread;

		buf = new byte[2048];

		recePacket = new DatagramPacket(buf, buf.length);
	}

	@Override
	public void run()
	{
		try
		{
			// buf[0] is a signed byte; every code handled here is below 128, so each compares
			// directly.
			switch (buf[0])
			{
			// 客户端请求连接
			case 100:
				// Anything shorter than the header is dropped. The declared length must then equal
				// the bytes after the header: a 15-byte packet passes only with len 4.
				if (recePacket.getLength() < 11)
				{
					return;
				}
				identification = DataConversion.getInt(buf, 1);
				number = DataConversion.getInt(buf, 5);
				len = DataConversion.getShort(buf, 9);
				if (len != (recePacket.getLength() - 11))
				{
					return;
				}
				identificationIngeger = getIdentificationIngeger(identification);
				// Locks the server, then the id, so a lookup and a later add for the same address
				// cannot interleave with another connect.
				synchronized (server)
				{
					synchronized (identificationIngeger)
					{
						client = server.getUdpClient(DataConversion.getIPAndPort(recePacket), identification);
						// A client found at this address with a different identification is
						// disconnected with reason 33 and replaced by a new one.
						if (client != null && client.getIdentification() != identification)
						{
							client.disConnect(33);
							client = null;
						}
						if (client == null)
						{
							client = new UdpClient(null, server.handler, identification, server.getSessionId());
							client.server = server;
							client.setInetAddress(recePacket.getAddress());
							client.setPort(recePacket.getPort());
							server.addUdpClient(client, client.getIdentification());
							// An optional first payload byte selects compression; only the value 2
							// is applied, and only when the client is newly created.
							if (len > 0)
							{
								if (buf[11] == 2)
								{
									client.setCompressType(buf[11]);
								}
							}
						}
					}
				}

				// Connect reply 102: identification, number 0, len 8, then the session id at 11,
				// so 11 + 8 = 19 bytes. A repeated 100 from a known client just resends its
				// existing session id.
				data[0] = 102;
				DataConversion.putInt(data, identification, 1);
				number = 0;
				DataConversion.putInt(data, number, 5);
				len = 8;
				DataConversion.putShort(data, len, 9);
				DataConversion.putLong(data, client.sessionId, 11);

				server.sendData(data, 19, client.getInetAddress(), client.getPort().intValue());
				break;
			// 客户端请求断开连接
			case 103:
				if (recePacket.getLength() < 11)
				{
					return;
				}
				identification = DataConversion.getInt(buf, 1);
				number = DataConversion.getInt(buf, 5);
				len = DataConversion.getShort(buf, 9);
				if (len != (recePacket.getLength() - 11))
				{
					return;
				}
				identificationIngeger = getIdentificationIngeger(identification);
				synchronized (identificationIngeger)
				{
					client = server.getUdpClient(DataConversion.getIPAndPort(recePacket), identification);
					if (client != null && client.getIdentification() == identification)
					{
						client.disConnect(34);
					}
				}
				// The disconnect notice goes back whether or not a matching client existed.
				sendDisConnectInfo(identification, recePacket.getAddress(), recePacket.getPort());
				break;
			// 活跃状态数据
			case 105:
				if (recePacket.getLength() < 11)
				{
					return;
				}
				identification = DataConversion.getInt(buf, 1);
				number = DataConversion.getInt(buf, 5);
				len = DataConversion.getShort(buf, 9);
				if (len != (recePacket.getLength() - 11))
				{
					return;
				}
				client = server.getUdpClient(DataConversion.getIPAndPort(recePacket), identification);
				if (client != null && client.getIdentification() == identification)
				{
					// Keep-alive echo reuses code 105 with an empty payload, so only the 11 header
					// bytes are sent.
					data[0] = 105;
					DataConversion.putInt(data, identification, 1);
					number = 0;
					DataConversion.putInt(data, number, 5);
					len = 0;
					DataConversion.putShort(data, len, 9);

					server.sendData(data, 11, recePacket.getAddress(), recePacket.getPort());

					client.active();
					client.checkSend();
				}
				else
				{
					// A sender with no matching client is told to disconnect so it can reconnect
					// with 100.
					sendDisConnectInfo(identification, recePacket.getAddress(), recePacket.getPort());
				}
				break;
			// 普通数据
			case 106:
				if (recePacket.getLength() < 11)
				{
					return;
				}
				identification = DataConversion.getInt(buf, 1);
				number = DataConversion.getInt(buf, 5);
				len = DataConversion.getShort(buf, 9);
				if (len != (recePacket.getLength() - 11))
				{
					return;
				}
				client = server.getUdpClient(DataConversion.getIPAndPort(recePacket), identification);
				if (client != null && client.getIdentification() == identification)
				{
					// Hands the packet number and the payload slice, starting after the 11-byte
					// header, to the client.
					client.addReceUdpData(number, buf, 11, len);
					client.active();
				}
				else
				{
					sendDisConnectInfo(identification, recePacket.getAddress(), recePacket.getPort());
				}
				break;
			// 回包数据包
			case 107:
				if (recePacket.getLength() < 11)
				{
					return;
				}
				identification = DataConversion.getInt(buf, 1);
				number = DataConversion.getInt(buf, 5);
				len = DataConversion.getShort(buf, 9);
				if (len != (recePacket.getLength() - 11))
				{
					return;
				}

				client = server.getUdpClient(DataConversion.getIPAndPort(recePacket), identification);
				if (client != null && client.getIdentification() == identification)
				{
					client.active();
					// The packet number in an acknowledgment names the sent packet being
					// confirmed.
					client.dataResult(number);
				}
				else
				{
					sendDisConnectInfo(identification, recePacket.getAddress(), recePacket.getPort());
				}
				break;
			// 客户端请求断开连接
			case 120:
				// The header here is 19 bytes: the length short sits at 17, after the session id.
				if (recePacket.getLength() < 19)
				{
					return;
				}
				identification = DataConversion.getInt(buf, 1);
				number = DataConversion.getInt(buf, 5);
				len = DataConversion.getShort(buf, 17);
				sessionId = DataConversion.getLong(buf, 9);
				if (len != (recePacket.getLength() - 19))
				{
					return;
				}
				identificationIngeger = getIdentificationIngeger(identification);
				synchronized (identificationIngeger)
				{
					client = server.getUdpClient(sessionId);
					if (client != null && client.getIdentification() == identification)
					{
						client.disConnect(34);
					}
				}
				sendDisConnectInfo(identification, recePacket.getAddress(), recePacket.getPort());
				break;
			// 活跃状态数据
			case 122:
				if (recePacket.getLength() < 19)
				{
					return;
				}
				sessionId = DataConversion.getLong(buf, 9);
				identification = DataConversion.getInt(buf, 1);
				number = DataConversion.getInt(buf, 5);
				len = DataConversion.getShort(buf, 17);
				if (len != (recePacket.getLength() - 19))
				{
					return;
				}
				// Finds the client by session id alone, yet the identification must still match
				// before the packet is accepted.
				client = server.getUdpClient(sessionId);
				if (client != null && client.getIdentification() == identification)
				{
					// The reply uses the short 11-byte 105 format even though the request used the
					// 19-byte header.
					data[0] = 105;
					DataConversion.putInt(data, identification, 1);
					number = 0;
					DataConversion.putInt(data, number, 5);
					len = 0;
					DataConversion.putShort(data, len, 9);

					server.sendData(data, 11, recePacket.getAddress(), recePacket.getPort());

					// Passes the sender's current address and port to the client along with the
					// activity mark.
					client.udpActive(recePacket.getAddress(), recePacket.getPort());

					client.checkSend();
				}
				else
				{
					sendDisConnectInfo(identification, recePacket.getAddress(), recePacket.getPort());
				}
				break;
			// 普通数据
			case 123:
				if (recePacket.getLength() < 19)
				{
					return;
				}
				sessionId = DataConversion.getLong(buf, 9);
				identification = DataConversion.getInt(buf, 1);
				number = DataConversion.getInt(buf, 5);
				len = DataConversion.getShort(buf, 17);
				if (len != (recePacket.getLength() - 19))
				{
					return;
				}
				client = server.getUdpClient(sessionId);
				if (client != null && client.getIdentification() == identification)
				{
					client.addReceUdpData(number, buf, 19, len);
					client.udpActive(recePacket.getAddress(), recePacket.getPort());
				}
				else
				{
					sendDisConnectInfo(identification, recePacket.getAddress(), recePacket.getPort());
				}
				break;
			// 回包数据包
			case 124:
				if (recePacket.getLength() < 19)
				{
					return;
				}
				identification = DataConversion.getInt(buf, 1);
				number = DataConversion.getInt(buf, 5);
				sessionId = DataConversion.getLong(buf, 9);
				len = DataConversion.getShort(buf, 17);
				if (len != (recePacket.getLength() - 19))
				{
					return;
				}
				client = server.getUdpClient(sessionId);
				if (client != null && client.getIdentification() == identification)
				{
					client.udpActive(recePacket.getAddress(), recePacket.getPort());
					client.dataResult(number);
				}
				else
				{
					sendDisConnectInfo(identification, recePacket.getAddress(), recePacket.getPort());
				}
				break;
			default:
				// DoP2P returns false on every path, so control always falls to break and then to
				// finally.
				if (DoP2P(buf, recePacket))
				{
					return;
				}
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs after early returns and exceptions too, so the task is always returned to the
			// pool once a packet is handled.
			udpServerThread.udpReceThreadTaskQueue.offer(this);
		}
	}

	/**
	 * Static counter shared by all tasks and raised only under synchronizedP2P; the first
	 * registered peer gets id 1.
	 */
	private static int userNum = 0;
	/**
	 * Per-task protocol objects that are reused, with fromJson overwriting their state on each
	 * packet.
	 */
	private HeartbeatProtocol heartbeatProtocol = new HeartbeatProtocol();
	private LoginProtocol loginProtocol = new LoginProtocol();
	private LoginResultProtocol loginResultProtocol = new LoginResultProtocol();
	private GetOtherInfoProtocol getOtherInfoProtocol = new GetOtherInfoProtocol();
	private GetOtherInfoResultProtocol getOtherInfoResultProtocol = new GetOtherInfoResultProtocol();
	private static Object synchronizedP2P = new Object();

	/**
	 * Every JSON request here puts a length short at offset 1 and that many UTF-8 bytes at offset
	 * 3.
	 */
	public boolean DoP2P(byte[] buf, DatagramPacket recePacket)
	{
		short ProtocolLen = 0;
		String str;
		P2PUser user = null;
		P2PUser otherUser = null;
		int otherID;
		switch (buf[0])
		{
		case 1:// 登录
			ProtocolLen = DataConversion.getShort(buf, 1);
			try
			{
				str = new String(buf, 3, ProtocolLen, "UTF-8");

				try
				{
					JSONObject json = new JSONObject(str);

					loginProtocol.fromJson(json);
					// Both login name and password are compared with the server's values ignoring
					// case; on a mismatch no reply is sent.
					if (!loginProtocol.getLoginName().toLowerCase().equals(server.loginName.toLowerCase()) || !loginProtocol.getPassword().toLowerCase().equals(server.password.toLowerCase()))
					{
						break;
					}
					// Lookup and add share one lock, so two logins from the same address create
					// only one user.
					synchronized (synchronizedP2P)
					{
						user = server.managerP2PUser.getUser(DataConversion.getIPAndPort(recePacket));
						if (user == null)
						{
							user = new P2PUser(server.managerP2PUser);
							userNum++;
							user.setId(userNum);
							user.setInetAddress(recePacket.getAddress());
							user.setPort(recePacket.getPort());
							user.setLocalSocketInfo(loginProtocol.getLocalSocketInfo());
							server.managerP2PUser.addUser(user);
						}
					}
					// The reply gives the user its id and its public address and port as seen by
					// the server.
					loginResultProtocol.setId(user.getId());
					loginResultProtocol.getSocketInfoProtocol().setIp(user.getIp());
					loginResultProtocol.getSocketInfoProtocol().setPort(user.getPort());

					server.sendData(1, loginResultProtocol, user.getInetAddress(), user.getPort());
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			catch (UnsupportedEncodingException ex)
			{
				ex.printStackTrace();
			}
			break;
		case 2:
			ProtocolLen = DataConversion.getShort(buf, 1);
			try
			{
				str = new String(buf, 3, ProtocolLen, "UTF-8");
				try
				{
					JSONObject json = new JSONObject(str);

					getOtherInfoProtocol.fromJson(json);
					// An id with no registered user gets no reply.
					otherUser = server.managerP2PUser.getUser(getOtherInfoProtocol.getId());
					if (otherUser != null)
					{
						getOtherInfoResultProtocol.setId(otherUser.getId());
						getOtherInfoResultProtocol.setLocalSocketInfo(otherUser.getLocalSocketInfo());
						getOtherInfoResultProtocol.getSocketInfoProtocol().setIp(otherUser.getIp());
						getOtherInfoResultProtocol.getSocketInfoProtocol().setPort(otherUser.getPort());
						server.sendData(3, getOtherInfoResultProtocol, recePacket.getAddress(), recePacket.getPort());
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			}
			catch (UnsupportedEncodingException ex)
			{
				ex.printStackTrace();
			}
			break;
		case 4:
			// Relay: the sender must be registered at its address, and the int at offset 1 names
			// the target peer. The whole datagram is forwarded unchanged.
			user = server.managerP2PUser.getUser(DataConversion.getIPAndPort(recePacket));
			if (user == null)
			{
				break;
			}
			otherID = DataConversion.getInt(buf, 1);
			otherUser = server.managerP2PUser.getUser(otherID);
			if (otherUser != null)
			{
				server.sendData(buf, recePacket.getLength(), otherUser.getInetAddress(), otherUser.getPort());
			}
			break;
		// 心跳
		case 5:
			ProtocolLen = DataConversion.getShort(buf, 1);
			try
			{
				str = new String(buf, 3, ProtocolLen, "UTF-8");
				try
				{
					JSONObject json = new JSONObject(str);

					heartbeatProtocol.fromJson(json);
					user = server.managerP2PUser.getUser(DataConversion.getIPAndPort(recePacket));
					// The last-seen time is refreshed only when the JSON id matches the user
					// registered at this address; the heartbeat is then echoed with code 5.
					if (user != null && user.getId() == heartbeatProtocol.getId())
					{
						user.setLastTime();
						server.sendData(5, heartbeatProtocol, recePacket.getAddress(), recePacket.getPort());
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			catch (UnsupportedEncodingException ex)
			{
				ex.printStackTrace();
			}
			break;
		// 测试
		case 10:
			ProtocolLen = DataConversion.getShort(buf, 1);
			try
			{
				// Logs the received text and always answers with a fixed test message, with no
				// registration check.
				str = new String(buf, 3, ProtocolLen, "UTF-8");
				server.getLog().info("Test:" + str);
				P2PTestProtocol testProtocol = new P2PTestProtocol();
				testProtocol.setContent("ServerUDPTest");
				server.sendData(10, testProtocol, recePacket.getAddress(), recePacket.getPort());
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		return false;
	}

	// 断开连接数据
	private byte[] disConnectInfo = new byte[11];

	/**
	 * 发送断开连接的任务
	 */
	public void sendDisConnectInfo(int identification, InetAddress ip, int port)
	{

		// Disconnect notice 104: identification, number 0, len 0, which makes 11 bytes. The buffer
		// is reused per task, so concurrent calls on one instance would overwrite it.
		disConnectInfo[0] = 104;
		DataConversion.putInt(disConnectInfo, identification, 1);
		int number = 0;
		DataConversion.putInt(disConnectInfo, number, 5);
		short len = 0;
		DataConversion.putShort(disConnectInfo, len, 9);

		server.sendData(disConnectInfo, 11, ip, port);
	}

	/**
	 * Static pool of lock objects shared by all tasks and guarded by the class lock; entries are
	 * only ever added, never removed.
	 */
	private static List<Integer> identificationList = new ArrayList<Integer>();

	/**
	 * 获取不可修改的标识ID
	 */
	public Integer getIdentificationIngeger(int tempIdentification)
	{
		// The search compares against the identification field, which every caller sets just
		// before the call, not against tempIdentification.
		synchronized (UdpReceThreadTask.class)
		{
			// A linear search from the newest entry; the cost grows with the number of distinct
			// ids seen.
			for (int i = identificationList.size() - 1; i >= 0; i--)
			{
				if (identificationList.get(i).intValue() == identification)
				{
					return identificationList.get(i);
				}
			}
			// A fresh Integer, not the Integer.valueOf cache, so the monitor for an id between
			// -128 and 127 is not shared with unrelated code that locks the cached instance.
			Integer tempIdentificationIngeger = new Integer(identification);
			identificationList.add(tempIdentificationIngeger);
			return tempIdentificationIngeger;
		}
	}
}
