package cn.com.midelia.core.server.udp;

import cn.com.midelia.util.DataConversion;

class SendUdpData {
	/** UDP客户端链接 */
	private UdpClient client;
	/** Number */
	private int number;
	/** 要发送的数据 */
	private byte[] data;
	/** 数据长度 */
	private int datalen = 0;
	/** 发送时间 */
	private long time;
	/** 安全重发通知次数 */
	protected int safety;

	/**
	 * 构造
	 */
	public SendUdpData() {
		// initialize replaces this buffer with one sized to the packet.
		data = new byte[550];
	}

	/**
	 * 初始操作
	 * 
	 * @param client
	 *            UDP联接
	 * @param number
	 *            包索引号
	 * @param data
	 *            数据
	 * @param index
	 *            数据开始位置
	 * @param len
	 *            数据长度
	 * @param endPacket
	 *            是否最后一个包
	 * @param safety
	 *            安全重发通知次数
	 * @param zip
	 *            是否压缩
	 */
	public void initialize(UdpClient client, int number, byte[] data, int index,
			short len, boolean endPacket, int safety,boolean zip) {
		this.client = client;
		this.number = number;
		this.safety = safety;
		if (endPacket) {
			// The header is 11 bytes: type, identification (1-4), number (5-8) and length (9-10).
			// A last packet also gets one trailing zero. For example, len 100 gives 111 bytes, or
			// 112 for a last packet.
			datalen = len + 12;
		} else {
			datalen = len + 11;
		}

		this.data = new byte[datalen];
		if (endPacket) {
			// ReceUdpData reads this trailing zero as the last-packet mark.
			this.data[datalen-1] = 0;
		}
		// Compressed packets use 0x6d when last and 0x6c otherwise. Uncompressed ones are always
		// 0x6a and rely on the trailing zero alone.
		if (zip) {
			if (endPacket) {
				this.data[0] = 0x6d;
			} else {
				this.data[0] = 0x6c;
			}
		}else{
			this.data[0] = 0x6a;
		}
		DataConversion.putInt(this.data, client.getIdentification(), 1);
		DataConversion.putInt(this.data, this.number, 5);
		System.arraycopy(data, index, this.data, 11, len);
		if (endPacket) {
			// The length field counts the trailing zero too, matching the len the receiver sees.
			len++;
		}
		DataConversion.putShort(this.data, len, 9);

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
	 * 发送数据
	 */
	public void sendData() {
		client.server.sendData(data, datalen, client.getInetAddress(),
				client.getPort().intValue());
	}

}
