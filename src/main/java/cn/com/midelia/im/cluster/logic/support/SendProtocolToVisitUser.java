/*
 * Sends a serialized protocol to the socket connections of visitor users. Each overload ends in a
 * loop over the visitor's VisitorUserSocketInfo list. The loop sends the same string to each
 * connection's server client ID and server ID, along with the visitor's ID and the constant 1. A
 * socketType of 0 selects every socket; any other value selects only sockets of that type. A
 * customerServiceID of 0 or more further limits the choice to sockets bound to that customer
 * service, and a negative one ignores it. The plan-wide overload picks visitors from the
 * distributed map and sends to all their sockets.
 */
package cn.com.midelia.im.cluster.logic.support;

import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.customerservice.VisitorUser;
import cn.com.midelia.im.cluster.customerservice.VisitorUserManager;
import cn.com.midelia.im.cluster.customerservice.VisitorUserSocketInfo;
import cn.com.midelia.im.protocol.BaseProtocol;

import com.hazelcast.core.IMap;
import com.hazelcast.query.SqlPredicate;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SendProtocolToVisitUser {
	/**
	 * 发送所有设备
	 * @param protocol
	 * @param baseProtocol
	 * @param planID
	 * 
	 */
	public static void SendProtocol(int protocol, BaseProtocol baseProtocol,Integer planID)
	{
		VisitorUserManager visitorUserManager = VisitorUserManager.getInstance();
		String sendStr = AbstractClient.staticGetSendProtocol(protocol, baseProtocol);
		IMap<Integer,VisitorUser> visitorUserMap=visitorUserManager.getUserMap();

		// Visitors are selected with an SqlPredicate on planID; an empty result returns without
		// sending.
		Collection<VisitorUser> visitorUsers=visitorUserMap.values(new SqlPredicate("planID="+planID));
		if(visitorUsers.isEmpty())
			return;	

		Iterator<VisitorUser> iterator = visitorUsers.iterator();
		while(iterator.hasNext()) {
			VisitorUser visitorUser = iterator.next();
			// Passing 0 and -1 sends to every socket with no customer-service filter.
			SendProtocol(sendStr, visitorUser, 0, -1);
		}

	}
	/**
	 * 发送所有接入服务器
	 * @param client
	 * @param visitorUser
	 */
	public static void SendProtocol(AbstractClient client ,int protocol, BaseProtocol baseProtocol,VisitorUser visitorUser,int socketType,int customerServiceID)
	{
		// A null visitor returns before the protocol is serialized.
		if(visitorUser==null)
			return;

		List<VisitorUserSocketInfo> visitorUserSocketInfoList=visitorUser.getVisitorUserSocketInfoList();
		// This overload serializes and sends through the given client instance rather than the
		// static AbstractClient methods.
		String sendStr =client.getSendProtocol(protocol, baseProtocol);
		for (int i = 0; i < visitorUserSocketInfoList.size(); i++) {
			VisitorUserSocketInfo visitorUserSocketInfo=visitorUserSocketInfoList.get(i);
			// For example, socketType 2 with customerServiceID 7 reaches only type-2 sockets bound
			// to service 7, while socketType 2 with -1 reaches every type-2 socket.
			if(socketType==0)
			{
				client.sendTransitProtocol(sendStr, visitorUser.getId(), 
						1, visitorUserSocketInfo.getServerClientID(), visitorUserSocketInfo.getServerID());
			}
			else if(visitorUserSocketInfo.getSocketType()==socketType)
			{
				if(customerServiceID>=0)
				{
					if(visitorUserSocketInfo.getCustomerServiceID()==customerServiceID)
						client.sendTransitProtocol(sendStr, visitorUser.getId(), 
								1, visitorUserSocketInfo.getServerClientID(), visitorUserSocketInfo.getServerID());
				}
				else
					client.sendTransitProtocol(sendStr, visitorUser.getId(), 
							1, visitorUserSocketInfo.getServerClientID(), visitorUserSocketInfo.getServerID());
			}
		}

	}
	public static void SendProtocol(String sendStr,VisitorUser visitorUser,int socketType,int customerServiceID)
	{
		List<VisitorUserSocketInfo> visitorUserSocketInfoList=visitorUser.getVisitorUserSocketInfoList();
		for (int i = 0; i < visitorUserSocketInfoList.size(); i++) {
			VisitorUserSocketInfo visitorUserSocketInfo=visitorUserSocketInfoList.get(i);
			if(socketType==0)
			{
				AbstractClient.staticSendTransitProtocol(sendStr, visitorUser.getId(), 
						1, visitorUserSocketInfo.getServerClientID(), visitorUserSocketInfo.getServerID());
			}
			else if(visitorUserSocketInfo.getSocketType()==socketType)
			{
				if(customerServiceID>=0)
				{
					if(visitorUserSocketInfo.getCustomerServiceID()==customerServiceID)
						AbstractClient.staticSendTransitProtocol(sendStr, visitorUser.getId(), 
								1, visitorUserSocketInfo.getServerClientID(), visitorUserSocketInfo.getServerID());
				}
				else
					AbstractClient.staticSendTransitProtocol(sendStr, visitorUser.getId(), 
							1, visitorUserSocketInfo.getServerClientID(), visitorUserSocketInfo.getServerID());
			}
		}

	}
	/**
	 * Serializes with the static serializer, then applies the same socket filter as the string
	 * overload.
	 */
	public static void SendProtocol(int protocol, BaseProtocol baseProtocol,VisitorUser visitorUser,int socketType,int customerServiceID)
	{
		String sendStr = AbstractClient.staticGetSendProtocol(protocol, baseProtocol);
		SendProtocol(sendStr, visitorUser, socketType, customerServiceID);
	}
}
