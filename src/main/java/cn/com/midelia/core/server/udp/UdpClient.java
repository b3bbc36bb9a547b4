/*
 * Keeps one UDP client's reliable, ordered message channel on top of raw datagrams. Outgoing
 * strings are optionally compressed, split into numbered chunks of at most 512 bytes, and held in
 * sendList until dataResult sees an acknowledgement; checkSend resends stale chunks. Incoming
 * chunks are acknowledged, sorted into receList, and reassembled by checkReceUdpData into whole
 * strings queued in receDataQueue for the handler's worker pool. Messages sent with a safety
 * number also register a SafetyItem, which is released once every chunk is acknowledged or saved
 * for later delivery on disconnect. Sequence numbers run from 0 to 9999999 and wrap, so all
 * ordering goes through compareNumber and AddNumber.
 */
package cn.com.midelia.core.server.udp;

import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.core.server.http.SafetyItem;
import cn.com.midelia.im.cluster.database.SaveReadyToSendProtocol;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.util.DataConversion;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.mina.core.session.IoSession;
import org.json.JSONException;
import org.json.JSONObject;

public class UdpClient extends AbstractClient {

	private static final long serialVersionUID = 1L;

	// 本次登录使用的验证编号
	private int identification;


	protected InetAddress inetAddress;
	protected String socketAddressStr;
	/**
	 * Chunks sent but not yet acknowledged, in send order; packUdp runs under this object's lock,
	 * so the chunks of one message sit next to each other here.
	 */
	protected List<SendUdpData> sendList = new ArrayList<SendUdpData>();
	/**
	 * Chunks received ahead of delivery, kept in ascending wrapped order by
	 * addReceUdpData(ReceUdpData).
	 */
	protected List<ReceUdpData> receList = new ArrayList<ReceUdpData>();
	/**
	 * Last chunk number assigned on send; currentReceNumber is the last chunk number already
	 * handed on as part of a complete message.
	 */
	protected int currentSendNumber = 0;
	protected int currentReceNumber = 0;
	protected UDPServer server;

	protected boolean disConnected = false;
	private long lastCheckUser = 0L;

	/**
	 * True while a worker task owns this client's receive queue; UdpHandler.UdpReceived sets it
	 * before submitting, so no second task is started meanwhile.
	 */
	private boolean processeding = false;
	// 处理消息队列
	private Queue<String> receDataQueue = new LinkedBlockingQueue<String>();

	protected int safetyNumber = 0;// 自己服务端发送安全通讯编号
	/**
	 * Maps a safety number to the message it carries; an entry lives until all its chunks are
	 * acknowledged or doSaveSafetyItem persists it.
	 */
	private HashMap<Integer, SafetyItem> safetyList = new HashMap<Integer, SafetyItem>();

	protected long sessionId;

	// 压缩类型，2 表示发送时使用压缩数据
    private byte compressType = 0;
	public boolean isProcesseding() {
		return processeding;
	}

	/**
	 * Synchronized so the flag change is ordered with the synchronized send and receive paths of
	 * the same client.
	 */
	public synchronized void setProcesseding(boolean processeding) {
		this.processeding = processeding;
	}

	public Queue<String> getReceDataQueue() {
		return receDataQueue;
	}

	public byte getCompressType() {
		return compressType;
	}

	public void setCompressType(byte compressType) {
		this.compressType = compressType;
	}

	/**
	 * UDP 协议 回执，从 sendList 中删除已确认的包
	 * 
	 * 他们可能发生的并发有： 发送时次数超过 - 删除 收到回执 - 删除 收到新的包 - 增加 而有些只是对同一对象并发，没有副作用
	 * 
	 * @param number
	 */
	public synchronized void dataResult(int number) {
		// Finds the acknowledged chunk by number; an unknown or repeated number matches nothing
		// and is ignored.
		for (int i = 0; i < sendList.size(); i++) {
			SendUdpData sendUdpData = sendList.get(i);
			if (sendUdpData.getNumber() == number) {
				boolean deleteSafetyString = false;
				sendList.remove(i);
				// The SafetyItem is freed only after the last chunk of its message is
				// acknowledged: since a message's chunks are contiguous, a surviving chunk with
				// the same safety number would now sit at i or i-1. Unsafe sends use -1 and skip
				// this.
				if (sendUdpData.safety > 0) {
					deleteSafetyString = true;
					// 删除后原来的下一个包位于 i
					if (sendList.size() > i) {
						if (sendList.get(i).safety == sendUdpData.safety) {
							deleteSafetyString = false;
						}
					}
					if (i > 0) {
						if (sendList.get(i - 1).safety == sendUdpData.safety) {
							deleteSafetyString = false;
						}
					}
					if (deleteSafetyString) {
						SafetyItem safetyItem = safetyList
								.get(sendUdpData.safety);
						safetyList.remove(sendUdpData.safety);

						if (safetyItem != null) {
							recoverSafetyItem(safetyItem);
						}
					}
				}
				// The chunk goes back to the shared pool and may be reused by any client, so it
				// must not be touched after this.
				recoverSendUdpData(sendUdpData);
				break;
			}
		}
	}

	/**
	 * UDP 协议检查发送，检查重发
	 */
	public synchronized void checkSend() {
		for (int i = 0; i < sendList.size(); i++) {
			SendUdpData sendUdpData = sendList.get(i);
			// A chunk unacknowledged for more than 2000 ms is sent again; it stays in sendList
			// until dataResult removes it.
			if (System.currentTimeMillis() - sendUdpData.getTime() > 2000) {
				sendUdpData.sendData();
			}
		}
		// Wakes the handler whenever no worker task is running for this client, so queued messages
		// are not left waiting for the next arrival.
		if (!this.processeding && receDataQueue.size() >= 0) {
			server.getHandler().UdpReceived(this);
		}
	}

	/**
	 * UDP 协议 接收 数据，增加 receList
	 * 
	 * @param number
	 * @param data
	 * @param index
	 * @param len
	 */
	public synchronized void addReceUdpData(int number, byte[] data, int index,
			short len) {
		// A number at or before currentReceNumber belongs to a message already delivered, so only
		// the acknowledgement is repeated; this covers a lost acknowledgement.
		if (compareNumber(number, currentReceNumber)) {// number已经处理过
			// 已经处理过，直接返回OK
			byte[] tempData = new byte[11];
			Short tempLen = 0;
			// 11-byte reply: leading byte 107, identification at offset 1, chunk number at offset
			// 5, zero length at offset 9.
			tempData[0] = 107;
			DataConversion.putInt(tempData, this.identification, 1);
			DataConversion.putInt(tempData, number, 5);
			DataConversion.putShort(tempData, tempLen, 9);
			server.sendData(tempData, tempData.length, this.inetAddress,
					this.port.intValue());
			return;
		}
		// A chunk already waiting in receList is a duplicate; it is acknowledged again but not
		// stored twice.
		for (int i = 0; i < receList.size(); i++) {
			if (receList.get(i).getNumber() == number) {
				// 已经处理过，直接返回OK
				byte[] tempData = new byte[11];
				Short tempLen = 0;
				tempData[0] = 107;
				DataConversion.putInt(tempData, this.identification, 1);
				DataConversion.putInt(tempData, number, 5);
				DataConversion.putShort(tempData, tempLen, 9);
				server.sendData(tempData, tempData.length, this.inetAddress,
						this.port.intValue());
				return;
			}
		}
		// Order matters: store first, acknowledge, then try reassembly, which may consume this
		// chunk.
		ReceUdpData receUdpData = getReceUdpData();
		receUdpData.initialize(this, number, data, index, len);
		// 把当前收到的插入到列表
		this.addReceUdpData(receUdpData);
		// 发送收到回执
		receUdpData.sendResult();
		// 检查处理完整问题
		checkReceUdpData();
	}

	/**
	 * 从receList 中取出完整数据
	 * 
	 * @param index
	 * @param len
	 */
	public String extractReceUdpData(int index, int len) {
		// Runs only from checkReceUdpData under the lock; entries 0..index are copied back to
		// front, so dataIndex falls from len to 0 and the chunks land in order.
		byte[] data = new byte[len];
		int dataIndex = len;
		ReceUdpData receUdpData;
		for (int i = index; i >= 0; i--) {
			receUdpData = this.receList.get(i);
			dataIndex -= receUdpData.getDatalen();
			System.arraycopy(receUdpData.getData(), 0, data, dataIndex,
					receUdpData.getDatalen());
			receList.remove(i);

			this.recoverReceUdpData(receUdpData);
		}
		try {
			// Compressed chunks are decoded as UTF-8 here too; any decompression is not done in
			// this method.
			return new String(data, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * 检查receList 中是否有连续完整信息
	 */
	public void checkReceUdpData() {
		// 从小到大开始检查，如果全是挨着的。并且有结束，则结束，并抽取
		int lastNum = currentReceNumber;
		int len = 0;
		String data = null;
		// Example: currentReceNumber 41, receList 42, 43 (end), 45. 42 and 43 follow on, 43 ends,
		// so indexes 0 and 1 are extracted and currentReceNumber becomes 43; the recursive pass
		// stops at 45 because it is not 44.
		for (int i = 0; i < this.receList.size(); i++) {
			ReceUdpData receUdpData = receList.get(i);
			len += receUdpData.getDatalen();
			if (receUdpData.getNumber() != AddNumber(lastNum)) {
				// 不连续
				break;
			}
			if (receUdpData.isEndPacket()) {
				// 结束
				data = extractReceUdpData(i, len);// 将这些数据抽取出来
				this.receDataQueue.offer(data);
				if (!isProcesseding()) {
					server.getHandler().UdpReceived(this);
				}
				// Advancing here makes later copies of these chunks hit the already-delivered path
				// in addReceUdpData.
				currentReceNumber = receUdpData.getNumber();
				// The next message may already be complete in receList, so the scan repeats until
				// it finds a gap or no end chunk.
				checkReceUdpData();// 再查一次，因为可能有新到的包触发的本方法
				break;
			} else {
				// 没结束
				lastNum = receUdpData.getNumber();
				continue;
			}
		}
	}

	/**
	 * True when number1 is at or before number2 in wrapped order. Near the wrap, a value above
	 * 9990000 counts as earlier than one below 10000: compareNumber(9995000, 5) is true,
	 * compareNumber(5, 9995000) is false; otherwise a plain <= decides.
	 */
	public boolean compareNumber(int number1, int number2) {
		if (number2 < 10000 && number1 > 9990000) {
			return true;
		} else if (number1 < 10000 && number2 > 9990000) {
			return false;
		} else if (number1 <= number2) {
			return true;
		}
		return false;
	}

	/**
	 * Next sequence number, wrapping 9999999 to 0.
	 */
	public int AddNumber(int number) {
		number++;
		if (number == 10000000) {
			number = 0;
		}
		return number;
	}

	/**
	 * 把一个新的数据块存入到列表中，因为新到数据块的号码，比大的大，比小的小。所以有个插入位置 number 是从小到大的
	 * 
	 * @param data
	 */
	public void addReceUdpData(ReceUdpData data) {
		// Scans from the end for the first entry at or before the new number and inserts right
		// after it; e.g. list 10, 12, 15 with 13 goes between 12 and 15.
		for (int i = this.receList.size() - 1; i >= 0; i--) {
			ReceUdpData temp = this.receList.get(i);
			if (compareNumber(temp.getNumber(), data.getNumber())) {
				this.receList.add(i + 1, data);
				return;
			}
		}
		// No entry is at or before the new number, so it becomes the first.
		this.receList.add(0, data);
	}

	public UdpClient(IoSession session, UdpHandler handler, int identification,
			long sessionId) {
		super(session, handler);
		// Starts the 20-second user check timer in active() from creation.
		lastCheckUser = System.currentTimeMillis();
		this.identification = identification;
		this.sessionId = sessionId;
	}

	public synchronized void udpActive(InetAddress inetAddress, int port) {
		// Any change of port, address length or address byte switches replies to the newest
		// source; setInetAddress must run before setPort because setPort builds socketAddressStr
		// from ip.
		try {

			// 如果地址和端口号 有不一样的情况，则切换到最新的。避免出现来消息后无法应答的情况
			// 这里有可能出现同步问题，当出现情况切换的时候，副本就不要在使用了
			if (this.port.intValue() != port) {
				setInetAddress(inetAddress);
				setPort(port);
			} else if (this.inetAddress.getAddress().length != inetAddress
					.getAddress().length) {
				setInetAddress(inetAddress);
				setPort(port);
			} else {
				for (int i = 0; i < inetAddress.getAddress().length; i++) {
					if (inetAddress.getAddress()[i] != this.inetAddress
							.getAddress()[i]) {
						setInetAddress(inetAddress);
						setPort(port);
						break;
					}
				}
			}
		} finally {
			// In finally, so activity is recorded even if the address comparison throws.
			this.active();
		}
	}

	@Override
	public void active() {
		super.active();
		// At most once per 20 seconds, since lastCheckUser is reset first.
		if (System.currentTimeMillis() - lastCheckUser > 20 * 1000) {// 判断是否在线
			lastCheckUser = System.currentTimeMillis();
			// Only for a logged-in user of type 0: no cluster record gives type 30, a record bound
			// to another server or client ID gives type 31.
			if (userID != 0 && userType == 0) {
				// 核对用户是否在别处登录
				User user = getUser();
				if (user == null) {
					handler.getLog().info("UDPActive CheckUser :" + userID);
					disConnect(30);
				} else if (user.getServerID() != this.serverID
						|| user.getServerClientID() != this.clientID) {
					handler.getLog().info("UDPActive CheckUser :" + userID);
					disConnect(31);
				}
			}
		}
	}

	@Override
	public void disConnect(int type) {
		handler.getLog().info(
				"disConnect type:" + type + "  userId:" + this.userID
						+ " userType:" + this.userType + "  identification: "
						+ identification + "  socketAddressStr:"
						+ socketAddressStr);
		// Only the first call notifies the handler, unregisters and sends; the log line above is
		// written on every call.
		if (!disConnected) {
			server.getHandler().udpClientDisconnect(this);
			server.deleteUdpClient(this, this.getIdentification());// 事件和action 可能有并发

			// 断开UDP session ,发送单独协议
			byte[] disConnectInfo = new byte[11];
			// 11-byte notice with leading byte 104, identification, number 0 and zero length, the
			// same layout as the receive acknowledgement.
			disConnectInfo[0] = 104;
			DataConversion.putInt(disConnectInfo, this.identification, 1);
			int number = 0;
			DataConversion.putInt(disConnectInfo, number, 5);
			short len = 0;
			DataConversion.putShort(disConnectInfo, len, 9);
			server.sendData(disConnectInfo, disConnectInfo.length,
					this.inetAddress, this.port.intValue());
			// Sent twice without acknowledgement tracking; the client is removed so no resend
			// would follow.
			server.sendData(disConnectInfo, disConnectInfo.length,
					this.inetAddress, this.port.intValue());

			disConnected = true;
		}
	}

	/**
	 * 分包，基于UDP 最大 512
	 * 
	 * @param dataUdp
	 * @param safety
	 * @param zip
	 */
	public void packUdp(byte[] dataUdp, int safety, boolean zip) {
		// Example: 1100 bytes become chunks of 512, 512 and 76 at offsets 0, 512 and 1024,
		// numbered n+1 to n+3, only the last marked as end; an empty array still yields one
		// zero-length end chunk.
		int index = 0;// 在中的位置
		int size = dataUdp.length;
		SendUdpData data = null;
		short tempLen = 0;
		while (size - index > 512) {
			tempLen = 512;
			this.currentSendNumber = AddNumber(this.currentSendNumber);
			data = getSendUdpData();
			data.initialize(this, this.currentSendNumber, dataUdp, index,
					tempLen, false, safety, zip);
			sendList.add(data);
			data.sendData();
			index += tempLen;
		}
		// Cast is safe for the remainder because the loop leaves at most 512 bytes.
		tempLen = (short) (size - index);
		this.currentSendNumber = AddNumber(this.currentSendNumber);
		data = getSendUdpData();
		data.initialize(this, this.currentSendNumber, dataUdp, index, tempLen,
				true, safety, zip);
		sendList.add(data);
		data.sendData();
		index += tempLen;
	}

	@Override
	public synchronized void sendProtocol(String data) {

		try {
			// Compresses only when enabled by type 2 and the text length exceeds
			// DataConversion.compressCritical; -1 marks the message as not tracked for safety.
			if (compressType == 2
	                && data.length() > DataConversion.compressCritical) {
	            // 真正压缩 
	            byte[] dataUdp = DataConversion
	                   .compress(data);
			    packUdp(dataUdp, -1, true);
	        } else {
	        	byte[] dataUdp = data.getBytes("utf-8");
			    packUdp(dataUdp, -1, false);
	        }
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public synchronized void safetySendProtocol(String data, int sendID,
			int protocol) {
		// The item is registered before packing, so dataResult can release it once the chunks are
		// acknowledged.
		safetyNumber++;
		SafetyItem safetyItem = getSafetyItem();
		safetyItem.data = data;
		safetyItem.sendID = sendID;
		safetyItem.protocol = protocol;
		safetyList.put(safetyNumber, safetyItem);
        byte[] dataUdp;
		try {
			if (compressType == 2
	                && data.length() > DataConversion.compressCritical) {
	            // 真正压缩 
	            dataUdp = DataConversion
	                   .compress(data);
			    packUdp(dataUdp, safetyNumber, true);
	        } else {
	        	dataUdp = data.getBytes("utf-8");
			    packUdp(dataUdp, safetyNumber, false);
	        }
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public synchronized void ZipSendProtocol(String data, int sendID,
			int protocol, byte[] zipdata, boolean safety) {
		if (safety) {
			safetyNumber++;
			SafetyItem safetyItem = getSafetyItem();
			safetyItem.data = data;
			safetyItem.sendID = sendID;
			safetyItem.protocol = protocol;
			safetyList.put(safetyNumber, safetyItem);
			byte[] dataUdp;
			try {
				// With type 2 the caller's precompressed bytes are sent whatever their size;
				// otherwise the text is sent as plain UTF-8.
				if (compressType == 2) {
					// 使用已压缩的数据
					dataUdp = zipdata;
					packUdp(dataUdp, safetyNumber, true);
				} else {
					dataUdp = data.getBytes("utf-8");
					packUdp(dataUdp, safetyNumber, false);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			byte[] dataUdp;
			try {
				if (compressType == 2) {
	                    // 使用已压缩的数据
						dataUdp = zipdata;
						packUdp(dataUdp, -1, true);
                } else {
                        dataUdp = data.getBytes("utf-8");
						packUdp(dataUdp, -1, false);
                }

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public InetAddress getInetAddress() {
		return inetAddress;
	}

	public void setInetAddress(InetAddress inetAddress) {
		// Builds a fresh address from the raw bytes; an address of neither subtype leaves
		// inetAddress unchanged while ip is still updated.
		if (inetAddress instanceof Inet4Address) {
			try {
				this.inetAddress = Inet4Address.getByAddress(inetAddress
						.getAddress());
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
		}
		if (inetAddress instanceof Inet6Address) {
			try {
				this.inetAddress = Inet6Address.getByAddress(inetAddress
						.getAddress());
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
		}
		this.ip = inetAddress.getHostAddress();
	}

	public void setPort(int value) {
		port = value;
		// Relies on ip already being set, so callers set the address first.
		this.socketAddressStr = this.ip + ":" + this.port;
	}

	public String getSocketAddressStr() {
		return socketAddressStr;
	}

	public int getIdentification() {
		return identification;
	}

	/**
	 * 需要发送的数据对象队列
	 */
	protected static Queue<SendUdpData> sendUdpDataQueue = new LinkedBlockingQueue<SendUdpData>();

	/**
	 * 得到一个新的发送对象
	 * 
	 * @return
	 */
	public static SendUdpData getSendUdpData() {
		// The pools are static and shared by every client; an empty pool yields null, and a new
		// object is created.
		SendUdpData sendUdpData = sendUdpDataQueue.poll();
		if (sendUdpData == null) {
			sendUdpData = new SendUdpData();
		}
		return sendUdpData;
	}

	/**
	 * 回收一个发送对象
	 * 
	 * @param sendUdpData
	 */
	public static void recoverSendUdpData(SendUdpData sendUdpData) {
		sendUdpDataQueue.offer(sendUdpData);
	}

	/**
	 * 需要接收的数据对象队列
	 */
	protected static Queue<ReceUdpData> receUdpDataQueue = new LinkedBlockingQueue<ReceUdpData>();

	/**
	 * 得到新的接收对象
	 * 
	 * @return
	 */
	public static ReceUdpData getReceUdpData() {
		ReceUdpData receUdpData = receUdpDataQueue.poll();
		if (receUdpData == null) {
			receUdpData = new ReceUdpData();
		}
		return receUdpData;
	}

	/**
	 * 回收接收对象
	 * 
	 * @param receUdpData
	 */
	public static void recoverReceUdpData(ReceUdpData receUdpData) {
		receUdpDataQueue.offer(receUdpData);
	}

	/**
	 * 有时候需要使用到安全协议
	 */
	protected static Queue<SafetyItem> safetyItemQueue = new LinkedBlockingQueue<SafetyItem>();

	/**
	 * 得到新的对象
	 * 
	 * @return
	 */
	public static SafetyItem getSafetyItem() {
		SafetyItem safetyItem = safetyItemQueue.poll();
		if (safetyItem == null) {
			safetyItem = new SafetyItem();
		}
		return safetyItem;
	}

	/**
	 * 回收对象
	 * 
	 * @param safetyItem
	 */
	public static void recoverSafetyItem(SafetyItem safetyItem) {
		safetyItemQueue.offer(safetyItem);
	}

	/**
	 * 没有发送出去的数据保存到未发送表中
	 */
	public void doSaveSafetyItem() {
		// Only a logged-in user of type 0 gets undelivered safety messages saved: each message's
		// JSON "body" is stored with its sender and protocol.
		if (this.getUserID() > 0 && this.getUserType() == 0) {
			Iterator<Map.Entry<Integer, SafetyItem>> iter = safetyList.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, SafetyItem> safetyItemEntry = iter.next();
				SafetyItem safetyItem = safetyItemEntry.getValue();

				JSONObject json;
				try {
					json = new JSONObject(safetyItem.data);
					JSONObject body = json.getJSONObject("body");
					SaveReadyToSendProtocol.save(safetyItem.sendID, userID,
							safetyItem.protocol, body.toString(), 0);
				} catch (JSONException e) {
					// A message whose text is not JSON with a "body" object is only logged and
					// dropped, but its item is still returned to the pool.
					e.printStackTrace();
				}

				safetyItemQueue.offer(safetyItem);
			}
		}
		// After this, getSafetyList returns null; it runs from UdpHandler.udpClientDisconnect once
		// the client is leaving.
		safetyList = null;
	}

	/**
	 * @return the safetyList
	 */
	public HashMap<Integer, SafetyItem> getSafetyList() {
		return safetyList;
	}

	public long getSessionId() {
		return sessionId;
	}

}
