package cn.com.midelia.core.server.udp;

import cn.com.midelia.util.DataConversion;

/**
 * 接收UDP数据信息
 */
class ReceUdpData {
	/** UDP链接 */
	private UdpClient client;
	/** Number */
	private int number;
	/** 接收到的数据 */
	private byte[] data;
	/** 数据数据长度 */
	private int datalen = 0;
	/** 要回复的数据 */
	private byte[] dataResult = new byte[11];
	/** 接收到数据请求时间 */
	private long time;
	/** 是否为最后一个包 */
	private boolean endPacket;

	/**
	 * 构造
	 * 
	 */
	public ReceUdpData() {

	}

	/**
	 * 初始操作
	 * 
	 * @param client
	 *            UDP联接
	 * @param number
	 *            Number
	 * @param data
	 *            输入数据
	 * @param index
	 *            数据开始位置
	 * @param len
	 *            数据长度
	 */
	public void initialize(UdpClient client, int number, byte[] data, int index, short len) {
		// Rejects null and out-of-range input. The last check stops an empty packet at index 0,
		// which has no last byte to read.
		if (data == null || index < 0 || len < 0 || index + len > data.length
				|| index + len - 1 < 0) {
			throw new IllegalArgumentException("invalid packet length: " + len);
		}
		this.client = client;
		// A trailing zero byte marks the last packet and is not counted as data. For example, len
		// 5 ending in 0 gives datalen 4 and endPacket true.
		if (data[index + len - 1] == 0) {
			this.endPacket = true;
			this.datalen = len - 1;
		} else {
			this.endPacket = false;
			this.datalen = len;
		}

		// 实际数据
		this.data = new byte[len];
		this.number = number;
		// Only datalen bytes are copied, so the buffer keeps len bytes and the marker slot stays
		// zero.
		if (datalen > 0) {
			System.arraycopy(data, index, this.data, 0, datalen);
		}
		this.time = System.currentTimeMillis();
	}

	/**
	 * 获取Number
	 * 
	 * @return Number
	 */
	public int getNumber() {
		return number;
	}

	/**
	 * 设置Number
	 * 
	 * @param number
	 *            Number
	 */
	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * 获取data
	 * 
	 * @return data
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * 设置发送的data
	 * 
	 * @param data
	 *            发送的data
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	/**
	 * 获取data发送时间
	 * 
	 * @return data发送时间
	 */
	public long getTime() {
		return time;
	}

	/**
	 * 是否为最后一个包
	 * 
	 * @return 是否为最后一个包
	 */
	public boolean isEndPacket() {
		return endPacket;
	}

	/**
	 * 获取数据长度
	 * 
	 * @return 数据长度
	 */
	public int getDatalen() {
		return datalen;
	}

	/**
	 * 发送应答
	 */
	public void sendResult() {
		// The 11-byte reply is 0x6b, the identification at 1, this packet's number at 5, and a
		// zero length at 9.
		dataResult[0] = 0x6b;
		DataConversion.putInt(dataResult, client.getIdentification(), 1);
		DataConversion.putInt(dataResult, number, 5);
		short len = 0;
		DataConversion.putShort(dataResult, len, 9);
		client.server.sendData(dataResult, 11, client.getInetAddress(),
				client.getPort().intValue());
	}
}
