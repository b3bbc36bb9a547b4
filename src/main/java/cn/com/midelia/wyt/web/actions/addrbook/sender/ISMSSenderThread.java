package cn.com.midelia.wyt.web.actions.addrbook.sender;

/**
 * 短信发送线程: sends the address book's SMS through the SMS gateway, one after another.
 */
public interface ISMSSenderThread {

	/**
	 * Starts the thread; messages queued before wait for it.
	 */
	void startSender();

	/**
	 * Queues content for mobile.
	 */
	void send(String mobile, String content);
}
