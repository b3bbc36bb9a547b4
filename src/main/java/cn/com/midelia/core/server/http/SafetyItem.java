package cn.com.midelia.core.server.http;

/**
 * A message sent with safetySendProtocol and not yet confirmed: the message, the sender's user ID
 * and the protocol ID, saved for the receiver if the connection ends first.
 */
public class SafetyItem {
	public String data;
	public int sendID;
	public int protocol;
}
