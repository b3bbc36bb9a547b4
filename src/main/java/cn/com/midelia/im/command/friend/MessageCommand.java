/*
 * Forwards a one-to-one chat message from the connected user to its receiver. doCommand stamps the
 * sender id, display name and server time onto the incoming protocol. It then either relays the
 * message to the online receiver, or stores it and may send a push notice to a registered iPhone
 * user. Afterwards it may write the message to the chat log, based on a setting it rereads at most
 * about every five seconds. The protocol object comes from the inherited readProtocolQueue pool in
 * getProtocolObject and goes back to it in the finally block.
 */
package cn.com.midelia.im.command.friend;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.database.SaveChatLog;
import cn.com.midelia.im.cluster.database.SaveReadyToSendProtocol;
import cn.com.midelia.im.cluster.dto.config.ConfigurationDto;
import cn.com.midelia.im.cluster.dto.soft.ClientSoftMajorType;
import cn.com.midelia.im.cluster.iphone.IPhoneUser;
import cn.com.midelia.im.cluster.iphone.IPhoneUserManager;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.plugins.IIPhonePlugin;
import cn.com.midelia.im.plugins.IPhonePlugin;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.friend.MessageProtocol;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.springframework.stereotype.Component;

/**
 * 两人聊天的协议
 * 
 */
@Component
public class MessageCommand extends BaseCommand<AbstractClient, MessageProtocol> {

	/**
	 * Whether each handled message is written to the chat log; only the periodic check in
	 * doCommand changes it.
	 */
	private boolean saveChatLogOnServer;

	/**
	 * Milliseconds of the last configuration read; because it starts at 0, the first message
	 * always triggers a read.
	 */
	protected long oldtimer = 0L;

	private IPhoneUserManager iphoneUserManager;

	private IIPhonePlugin iphonePlugin = new IPhonePlugin();
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	/**
	 * SimpleDateFormat is not thread-safe, so the shared instance is only used inside this
	 * synchronized method.
	 */
	public synchronized String getCurrentTimeStr() {
		return simpleDateFormat.format(new Date());
	}

	public MessageCommand() {
		super();
		iphoneUserManager = IPhoneUserManager.getInstance();
	}

	@Override
	public void doCommand(AbstractClient client, MessageProtocol protocol) {
		try {

			User sender = client.getUser();
			protocol.setSendID(client.getUserID());
			protocol.setSendName(sender.getDisplayName());
			protocol.setSendTime(getCurrentTimeStr());

			User receiver = UserManager.getUser(Integer.valueOf(protocol
					.getReceID()));

			// 如果是网页端的客户端也给它发。
			if (receiver != null
					&& (receiver.isCanReceMessage() || receiver
							.getUserState()
							.getCurrentClientSoftVersion()
							.getClientSoftMajorType()
							.intValue() == ClientSoftMajorType
							.getWebClient().intValue())) {
				// The receiver is online and either accepts messages or uses the web client, so
				// the message is relayed directly.
				client.safetySendTransitProtocol(ConProtocol.conSendFriendUserMessage,
						protocol, receiver, client.getUserID());
			} else {
				// Offline path: the message is marked as a left word and saved; the last argument
				// of save is 1 for custom images and 0 otherwise.
				if (protocol.isCustomImage()) {
					protocol.setLeavWord(1);
					// 保存未发送的协议
					SaveReadyToSendProtocol.save(protocol.getSendID(),
							protocol.getReceID(), ConProtocol.conSendFriendUserMessage,
							protocol, 1);
				} else {
					protocol.setLeavWord(1);
					// 保存未发送的协议
					SaveReadyToSendProtocol.save(protocol.getSendID(),
							protocol.getReceID(), ConProtocol.conSendFriendUserMessage,
							protocol, 0);
				}
				IPhoneUser iphoneUser = iphoneUserManager.getPhoneUser(protocol
						.getReceID());
				// Push only if the receiver has an iPhone record, its keep window has not run out
				// and isPushTime holds; for example, a record time 10 minutes old with a 30-minute
				// keep time passes the window test.
				if (iphoneUser != null
						&& System.currentTimeMillis() - iphoneUser.getTime() < iphoneUser
						.getPushKeepTimeMillisecond() && iphoneUser.isPushTime()) {
					if (protocol.isCustomImage()) {
						iphonePlugin.push(
								iphoneUser.getDeviceToken(),
								new StringBuilder(String.valueOf(sender.getDisplayName()))
										.append("\n(")
										.append(sender.getAccount()).append(
												")图片").toString());
					} else {
						// The notice reads display name, a line break, the account in parentheses,
						// then the content, for example "A\n(a1)hello"; images get 图片 in place of
						// the content.
						iphonePlugin.push(
								iphoneUser.getDeviceToken(),
								new StringBuilder(String.valueOf(sender.getDisplayName()))
										.append("\n(")
										.append(sender.getAccount()).append(
												")").append(
												protocol.getContent())
										.toString());
					}
				}
			}

			// 定期读取是否在服务器保存聊天记录的配置。
			if (System.currentTimeMillis() - oldtimer > 5000) {
				ConfigurationDto configurationDto = cacheManager
						.getConfigurationManager().getConfig("SaveChatLogOnServer");
				// Only a value equal to "false", ignoring case, turns logging off; a missing
				// setting turns it on.
				if (configurationDto != null
						&& configurationDto.getValue()
								.toLowerCase().equals("false")) {
					saveChatLogOnServer = false;
				} else {
					saveChatLogOnServer = true;
				}
				oldtimer = System.currentTimeMillis();
			}
			if (saveChatLogOnServer) {
				SaveChatLog.save(protocol);
			}

		} finally {
			// Returned to the pool even when sending or saving throws, so getProtocolObject can
			// reuse it.
			readProtocolQueue.offer(protocol);
		}
	}

	@Override
	public MessageProtocol getProtocolObject() {
		MessageProtocol protocol = readProtocolQueue.poll();
		if (protocol == null) {
			protocol = new MessageProtocol();
		}
		return protocol;
	}

	@Override
	public int getProtocolID() {
		return ConProtocol.conSendFriendUserMessage;
	}

}
