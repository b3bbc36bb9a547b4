package cn.com.midelia.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.util.zip.DeflaterOutputStream;

/**
 * Byte helpers of the UDP framing. Numbers are written big-endian (network order), for example
 * putShort(b, (short) 0x0102, 9) sets b[9]=1 and b[10]=2.
 */
public class DataConversion {
	/** Protocol strings longer than this many characters are sent compressed. */
	public static int compressCritical = 512;

	public static void putShort(byte[] b, short value, int index) {
		put(b, value, index, 2);
	}

	public static void putInt(byte[] b, int value, int index) {
		put(b, value, index, 4);
	}

	public static void putLong(byte[] b, long value, int index) {
		put(b, value, index, 8);
	}

	public static short getShort(byte[] b, int index) {
		return (short) get(b, index, 2);
	}

	public static int getInt(byte[] b, int index) {
		return (int) get(b, index, 4);
	}

	public static long getLong(byte[] b, int index) {
		return get(b, index, 8);
	}

	private static void put(byte[] b, long value, int index, int len) {
		for (int i = len - 1; i >= 0; i--) {
			b[index + i] = (byte) value;
			value >>= 8;
		}
	}

	private static long get(byte[] b, int index, int len) {
		long value = 0;
		for (int i = 0; i < len; i++) {
			value = (value << 8) | (b[index + i] & 0xff);
		}
		return value;
	}

	/**
	 * The sender's "ip:port", the same key as UdpClient.getSocketAddressStr().
	 */
	public static String getIPAndPort(DatagramPacket packet) {
		return packet.getAddress().getHostAddress() + ":" + packet.getPort();
	}

	/**
	 * The UTF-8 bytes of str in zlib (deflate) form; the client inflates them back.
	 */
	public static byte[] compress(String str) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DeflaterOutputStream zip = new DeflaterOutputStream(out);
		zip.write(str.getBytes("utf-8"));
		zip.close();
		return out.toByteArray();
	}
}
