/*
 * Forwards a customer-service chat line between a visitor and an agent and stores it as a
 * VisitorChatLogs row. messageType 0 goes to the agent whose id is receID, 1 to the visitor with
 * that id; the row records which side spoke and which agent took part. One timestamp, read at the
 * start, serves both the time string sent to the agent and the stored send time.
 */
package cn.com.midelia.im.command.customerservice;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.csm.model.po.Visitor;
import cn.com.midelia.csm.model.po.VisitorChatLogs;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.customerservice.VisitorUser;
import cn.com.midelia.im.cluster.customerservice.VisitorUserManager;
import cn.com.midelia.im.cluster.database.DatabaseManager;
import cn.com.midelia.im.cluster.logic.support.SendProtocolToVisitUser;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.CustomerServiceMessageProtocol;
import cn.com.midelia.util.EscapeUnescape;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.springframework.stereotype.Component;

/**
 * 客户服务聊天消息分发命令,接收到此命令之后,直接转发给接收方
 * 81002
 * @see CustomerServiceMessageProtocol
 */
@Component
public class CustomerServiceMessageCommand extends BaseCommand<AbstractClient, CustomerServiceMessageProtocol>{
	/**
	 * SimpleDateFormat keeps internal state and is not thread-safe, so its use goes through the
	 * synchronized getCurrentTimeStr.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
	/**
	 * 格式化时间
	 *
	 * @param time 时间对象
	 */
	public synchronized String getCurrentTimeStr(Timestamp time) {
		return simpleDateFormat.format(time);
	}

	@Override
	public void doCommand(AbstractClient client,CustomerServiceMessageProtocol logicProtocol) {
		// Read once so the forwarded time string and the stored sendTime refer to the same
		// instant.
		Timestamp time=new Timestamp(System.currentTimeMillis());
		logicProtocol.setSendID(client.getUserID());
        try{
        	VisitorChatLogs  visitorChatLogs=new VisitorChatLogs();
            if(logicProtocol.getMessageType() == 0){//向坐席
            	// Only messages to an agent get a server-side send time and unescaped text;
            	// messages to a visitor are forwarded as received.
            	logicProtocol.setSendTime(getCurrentTimeStr(time));
            	// The unescaped text replaces the content, so it is also what the log row stores
            	// below.
            	logicProtocol.setContent(EscapeUnescape.unescape(logicProtocol.getContent()));
            	   User user = UserManager.getUser(Integer.valueOf(logicProtocol.getReceID()));
                   if(user != null){
                       client.sendTransitProtocol(ConProtocol.conCustomerServiceMessage,
                               logicProtocol, user);
                   }
                   // For type 0 the visitor is the sender, so sendID names the visitor and receID
                   // the agent, with sender flag 0.
                   visitorChatLogs.setVisitor(new Visitor(Integer.valueOf(logicProtocol.getSendID())));
                   visitorChatLogs.setServiceId(logicProtocol.getReceID());
                   visitorChatLogs.setSender(0);
            }
            if(logicProtocol.getMessageType() == 1){//向访问者
            	 VisitorUser visitorUser = VisitorUserManager.getInstance().getVisitorUser(logicProtocol.getReceID());
            	 SendProtocolToVisitUser.SendProtocol(client, ConProtocol.conCustomerServiceMessage,logicProtocol, visitorUser,2,logicProtocol.getSendID());
            	 // For type 1 the roles swap: receID is the visitor, sendID the agent, and the
            	 // sender flag is 1.
            	 visitorChatLogs.setVisitor(new Visitor(Integer.valueOf(logicProtocol.getReceID())));
            	 visitorChatLogs.setServiceId(logicProtocol.getSendID());
                 visitorChatLogs.setSender(1);
            }
            // Font settings are copied field by field into the log row.
            visitorChatLogs.setBold(logicProtocol.getFont().isBold());
            visitorChatLogs.setUnderline(logicProtocol.getFont().isUnderline());
            visitorChatLogs.setItalic(logicProtocol.getFont().isItalic());
            visitorChatLogs.setColor(logicProtocol.getFont().getColor());
            visitorChatLogs.setSize(logicProtocol.getFont().getSize());
            visitorChatLogs.setFontName(logicProtocol.getFont().getFontName());
            visitorChatLogs.setDeleted(false);
            visitorChatLogs.setSendTime(time);
            visitorChatLogs.setContent(logicProtocol.getContent());
            // Rows are written only when receID is above zero, so a receID of 0 or less is never
            // stored.
            if(logicProtocol.getReceID()>0)
            {
              DatabaseManager dataBase = DatabaseManager.getInstance();
              dataBase.addData(visitorChatLogs);
            }
        }finally {
            // In finally, so the message object is recycled even if forwarding or storing throws.
            this.readProtocolQueue.offer(logicProtocol);
        }
	}

	@Override
	public int getProtocolID() {
		return ConProtocol.conCustomerServiceMessage;
	}

	@Override
	public CustomerServiceMessageProtocol getProtocolObject() {
		// Reuses a recycled message object when readProtocolQueue has one.
		CustomerServiceMessageProtocol customerServiceMessageProtocol = readProtocolQueue.poll();
		if (customerServiceMessageProtocol == null) {
			customerServiceMessageProtocol = new CustomerServiceMessageProtocol();
		}
		return customerServiceMessageProtocol;
	}

}
