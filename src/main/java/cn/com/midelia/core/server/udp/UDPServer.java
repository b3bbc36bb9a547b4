package cn.com.midelia.core.server.udp;

import cn.com.midelia.core.server.AbstractServer;
import cn.com.midelia.core.server.mng.ClientManager;
import cn.com.midelia.core.server.udp.p2p.BaseProtocol;
import cn.com.midelia.core.server.udp.p2puser.ManagerP2PUser;
import cn.com.midelia.im.cluster.server.ServerManager;
import cn.com.midelia.util.DataConversion;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * UDP启动类
 */
public class
UDPServer extends AbstractServer {
	/** UDP Socket */
	protected DatagramSocket socket;
	/** 链接集合，根据会话IEDNTIFICATION号和远程地址方式排列 */
	private HashMapUdpClient hashMapUdpClient = new HashMapUdpClient();
	/**
	 * A flat list of the same clients, changed only under the server lock together with the maps
	 * and ClientManager. getSessionsList hands out this list itself, not a copy.
	 */
	private List<UdpClient> sessionsList = new ArrayList<UdpClient>();
	/** 数据接收类 */
	protected UdpHandler handler = null;
	/** 服务器线程 */
	protected UDPServerThread serverThread = null;
	/** 登录名 */
	protected String loginName = "p2p";
	/** 密码 */
	protected String password = "p2p";
	/** 管理P2P用户 */
	protected ManagerP2PUser managerP2PUser;
	/** 当前SESSION ID号 */
	protected long currentSessionId = 0;

	/**
	 * 根据远程地址和会话IDENTIFICATION号得到链接
	 * 
	 * @param key
	 *            远程地址
	 * @param identification
	 *            会话IDENTIFICATION号
	 * @return 链接
	 */
	public UdpClient getUdpClient(String key, int identification) {
		return hashMapUdpClient.getUdpClient(key,identification);
	}

	/**
	 * 根据id得到链接
	 * 
	 * @param sessionId
	 *            链接id
	 * @return 链接
	 */
	public UdpClient getUdpClient(long sessionId) {
		return hashMapUdpClient.getUdpClient(sessionId);
	}

	/**
	 * 添加UDP联接
	 * 
	 * @param client
	 *            UDP联接
	 */
	public void addUdpClient(UdpClient client,int identification) {
		// The lock keeps the maps, the list and ClientManager updated as one step.
		synchronized (this) {
			hashMapUdpClient.addUdpClient(client, identification);
			sessionsList.add(client);
			ClientManager.addClient(client);
		}
	}

	/**
	 * 删除UDP联接
	 * 
	 * @param client
	 *            UDP联接
	 * @param identification
	 *            会话IDENTIFICATION号
	 */
	public void deleteUdpClient(UdpClient client,int identification) {
		synchronized (this) {
			hashMapUdpClient.deleteUdpClient(client, identification);
			sessionsList.remove(client);
			ClientManager.removeClient(client);
		}
	}

	/**
	 * @return the sessionsList
	 */
	public List<UdpClient> getSessionsList() {
		return sessionsList;
	}

	/**
	 * 绑定端口监视
	 */
	@Override
	public void start() {
		try {
			this.setNetworkInfo(3);
			// 创建接收SOCKET
			socket = new DatagramSocket(getPort().intValue());
			// 设置排它性
			socket.setReuseAddress(false);
			// 设置接收与发送缓冲区大小
			socket.setReceiveBufferSize(10 * 1024 * 1024);
			// The OS may grant less than the 10 MiB asked for.
			socket.setSendBufferSize(10 * 1024 * 1024);
			// 创建接收类
			handler = new UdpHandler(manageCommand, serverID);
			handler.setServer(this);
			// 启动接收类
			handler.start();
			// 启动发送和数据接收类
			serverThread = new UDPServerThread(this);
			// This thread receives on the socket, so the socket must be bound before it starts.
			serverThread.start();
			// 打印监视信息
			log.info("绑定UDP端口" + getPort() + "成功");
			// 启动P2P用户管理
			managerP2PUser = new ManagerP2PUser();
			managerP2PUser.start();
		} catch (SocketException e) {
			// 打印错误日志
			log.error("绑定UDP端口失败:" + getPort());
			// When binding fails nothing after it runs, so the handler, threads and P2P manager
			// are never started.
			e.printStackTrace();
			// Nothing listens: the server is taken off the cluster's list, and setActive leaves it inactive.
			ServerManager.getInstance().deleteServerInfo(serverID);
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 停止UDP服务
	 */
	@Override
	public void stop() {
		try {
			// Closing the socket makes a blocked receive throw. Close errors are ignored, as is a
			// null socket left by a failed start.
			socket.close();
		} catch (Exception e) {

		}
	}

	/**
	 * 发送数据
	 * 
	 * @param data
	 *            要发送的数据缓存
	 * @param ip
	 *            对方IP地址
	 * @param port
	 *            对方端口
	 */
	public void sendData(byte[] data, InetAddress ip, int port) {
		DatagramPacket sendPacket = new DatagramPacket(data, data.length, ip,
				port);
		try {
			// Send errors are only printed. The datagram is not retried here.
			socket.send(sendPacket);
		} catch (IOException e) {
			// 打印错误日志
			e.printStackTrace();
		}
	}

	/**
	 * 发送数据
	 * 
	 * @param data
	 *            要发送的数据缓存
	 * @param ip
	 *            对方IP地址
	 * @param port
	 *            对方端口
	 */
	public void sendData(byte[] data, int len, InetAddress ip, int port) {
		DatagramPacket sendPacket = new DatagramPacket(data, len, ip,
				port);
		try {
			socket.send(sendPacket);
		} catch (IOException e) {
			// 打印错误日志
			e.printStackTrace();
		}
	}

	/**
	 * 发送数据
	 * 
	 * @param protocolID
	 *            协议ID
	 * @param baseProtocol
	 *            协议
	 * @param ip
	 *            对方IP地址
	 * @param port
	 *            对方端口
	 */
	public void sendData(int protocolID, BaseProtocol baseProtocol,
			InetAddress ip, int port) {
		// The layout is one protocol byte, a 2-byte JSON length, then the JSON. For example, 20
		// JSON bytes make a 23-byte datagram. The lengths are shorts, so the total must stay under
		// 32768 bytes.
		String str = baseProtocol.toJson().toString();
		// getBytes() uses the platform default charset.
		byte[] protocolData = str.getBytes();
		short protocolLen = (short) protocolData.length;
		short sendLen = (short) (3 + protocolLen);
		int index = 0;
		byte[] sendData = new byte[sendLen];
		sendData[0] = (byte) protocolID;
		// 协议长度
		index++;
		DataConversion.putShort(sendData, protocolLen, index);
		index += 2;
		System.arraycopy(protocolData, 0, sendData, index, protocolLen);
		index += protocolLen;
		sendData(sendData, sendLen, ip, port);
	}

	/**
	 * 发送数据
	 * 
	 * @param protocolID
	 *            协议ID
	 * @param baseProtocol
	 *            协议
	 * @param data
	 *            要发送的数据
	 * @param ip
	 *            对方IP地址
	 * @param port
	 *            对方端口
	 */
	public void sendData(int protocolID, BaseProtocol baseProtocol,
			byte[] data, InetAddress ip, int port) {
		String str = baseProtocol.toJson().toString();
		byte[] protocolData = str.getBytes();
		short protocolLen = (short) protocolData.length;
		short sendLen = (short) (3 + protocolLen);
		// The payload has no length field of its own and runs to the end of the datagram after the
		// JSON.
		if (data != null && data.length > 0) {
			sendLen += data.length;
		}
		int index = 0;
		byte[] sendData = new byte[sendLen];
		sendData[0] = (byte) protocolID;
		// 协议长度
		index++;
		DataConversion.putShort(sendData, protocolLen, index);
		index += 2;
		System.arraycopy(protocolData, 0, sendData, index, protocolLen);
		index += protocolLen;
		if (data != null && data.length > 0) {
			System.arraycopy(data, 0, sendData, index, data.length);
		}
		sendData(sendData, sendLen, ip, port);
	}

	/**
	 * 获取数据接收处理类
	 * 
	 * @return 数据接收处理类
	 */
	public UdpHandler getHandler() {
		return handler;
	}

	/**
	 * 获取UNIX当前会话ID号 1T的大小为41Bit
	 * 
	 * @return 当前会话ID号
	 */
	public long getSessionId() {
		// Ids are millisecond timestamps forced to rise strictly. For example, two calls in the
		// same millisecond t return t and t+1.
		long temp = System.currentTimeMillis();
		if (temp <= currentSessionId) {
			temp = currentSessionId + 1;
		}
		currentSessionId = temp;
		return temp;
	}
}
