/*
 * Tracks IM servers across a Hazelcast cluster and elects a master. The singleton, built when the
 * class loads, stores server info in a distributed map keyed by server ID. It also appends its own
 * address item to a distributed list that keeps start order. Map add/remove events, member joins
 * and member departures all rerun checkMasterServer. When a member leaves, only the first
 * surviving member clears that server's users, visitors and map entries. choiceServer balances
 * load by picking the server with the most free slots for a network type.
 */
package cn.com.midelia.im.cluster.server;

import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.customerservice.VisitorUserManager;
import cn.com.midelia.im.cluster.database.DatabaseManager;
import cn.com.midelia.im.cluster.database.SqlDataBase;
import cn.com.midelia.im.cluster.dto.server.ServerInfo;
import cn.com.midelia.util.ConfigProperties;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.user.biz.IWytUserStateBiz;

import com.hazelcast.core.EntryEvent;
import com.hazelcast.core.EntryListener;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IList;
import com.hazelcast.core.ILock;
import com.hazelcast.core.IMap;
import com.hazelcast.core.Member;
import com.hazelcast.core.MembershipEvent;
import com.hazelcast.core.MembershipListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 服务器增加，删除，查询列表，以及负载均衡
 * 
 */
public class ServerManager extends Thread implements MembershipListener,
		EntryListener<Long, ServerInfo>
{
	protected Log log = LogFactory.getLog(getClass());

	/**
	 * Written only inside checkMasterServer, under the cluster lock. It stays false until an
	 * election picks this member.
	 */
	private boolean master;

	private static IMap<Long, ServerInfo> serverMap = null;
	/**
	 * Created eagerly, so loading the class already joins the map, the list and the membership
	 * events.
	 */
	private static ServerManager serverManager = new ServerManager();
	/**
	 * Fetched from Spring lazily, the first time addServerInfo runs against an empty map.
	 */
	public static IWytUserStateBiz wytUserStateBiz = null;
	// 记录所有服务器依次启动
	private IList<ServerItem> serverList = null;

	private ServerManager()
	{
		serverMap = Hazelcast.getMap("ServerInfo4");
		// Passing true asks for entry values to be included in the events.
		serverMap.addEntryListener(this, true);
		serverList = Hazelcast.getList("ServerInfo4");
		ServerItem serverItem = new ServerItem();
		// Each member appends exactly one item at construction, so list order reflects start order
		// across the cluster.
		serverList.add(serverItem);
		Hazelcast.getCluster().addMembershipListener(this);
		// Runs after the listeners are registered, so this member's first election already sees
		// its own item.
		checkMasterServer("");
	}

	/**
	 * 
	 * @return
	 */
	public static ServerManager getInstance()
	{
		return serverManager;
	}

	/**
	 * 加入服务器
	 * 
	 * @param serverInfo
	 */
	public void addServerInfo(ServerInfo serverInfo)
	{
		// Only the first server to register finds the map empty.
		if (serverMap.isEmpty())
		{
			if (wytUserStateBiz == null)
			{
				wytUserStateBiz = SpringContext.getInstance().getBean(
						IWytUserStateBiz.class);
			}
			if (ConfigProperties.is("reset_user_state", true))
			{// 复位所有玩家状态，仅在没有已登记的服务器时执行
				wytUserStateBiz.iniWytUserState();
			}
		}
		// The put raises entryAdded on every member, which reruns the master election.
		serverMap.put(serverInfo.getServerID(), serverInfo);
	}

	/**
	 * 删除服务器相关的信息
	 */
	public void deleteServerInfo(long serverID)
	{
		serverMap.remove(serverID);
	}

	/**
	 * 获取各服务器的在线状况
	 * 
	 * @param serverID
	 * @return
	 */
	public ServerInfo getServerInfo(long serverID)
	{
		return serverMap.get(serverID);
	}

	/**
	 * Get suitable server
	 * 
	 * @param networkType
	 * @return
	 */
	public ServerInfo choiceServer(Integer networkType)
	{
		// Only strictly more free slots replaces the pick, so a tie keeps the earlier entry. For
		// example, A with 100 max and 90 current (10 free) loses to B with 100 max and 40 current
		// (60 free). The result stays null when no entry matches the network type or none has a
		// free slot.
		ServerInfo serverInfo = null;

		Collection<ServerInfo> serverList = serverMap.values();
		Iterator<ServerInfo> iterator = serverList.iterator();

		int surplus = 0;

		if (iterator.hasNext())
		{
			while (iterator.hasNext())
			{
				ServerInfo serverInfoTemp = iterator.next();

				if (serverInfoTemp.getNetworkType().equals(networkType))
				{
					if ((serverInfoTemp.getMaxUserCount() - serverInfoTemp
							.getCurrentUserCount()) > surplus)
					{
						serverInfo = serverInfoTemp;
						surplus = serverInfoTemp.getMaxUserCount()
								- serverInfoTemp.getCurrentUserCount();
					}

				}
			}

			return serverInfo;
		} else
		{
			return serverInfo;
		}
	}

	@Override
	public void memberAdded(MembershipEvent membershipEvent)
	{// 新增服务器
		log.info("memberAdded " + membershipEvent);
		// Queues a reset of all user states only while no server is registered, as addServerInfo
		// does: a registered server may be serving logged-in users.
		if (serverMap.isEmpty())
		{
			SqlDataBase sqlDataBase = new SqlDataBase(
					"update WytUserState set state=0");
			DatabaseManager.getInstance().addData(sqlDataBase);
		}
		checkMasterServer("");
	}

	@Override
	public void memberRemoved(MembershipEvent membershipEvent)
	{

		log.info("memberRemoved " + membershipEvent);
		String inetSocketAddressStr = membershipEvent.getMember()
				.getInetSocketAddress().toString();
		log.info("memberRemoved:" + inetSocketAddressStr);
		// The dead address is passed in so its list item is dropped before the new master is
		// chosen.
		checkMasterServer(inetSocketAddressStr);
		Set<Member> members = Hazelcast.getCluster().getMembers();
		Iterator<Member> memberArray = members.iterator();
		Member member = null;
		String localInetSocketAddress = Hazelcast.getCluster().getLocalMember()
				.getInetSocketAddress().toString();
		String membershipInetSocketAddress = membershipEvent.getMember()
				.getInetSocketAddress().toString();
		// 找到第一台存活的服务器
		while (memberArray.hasNext())
		{
			// The first member in the set whose address differs from the removed one becomes the
			// cleaner.
			member = memberArray.next();
			if (!member.getInetSocketAddress().toString()
					.equals(membershipInetSocketAddress))
			{
				break;
			}
			// Cleared on each non-matching pass, so if only the removed member is found, member
			// ends as null and no cleanup runs.
			member = null;
		}

		// Restricting cleanup to one member keeps each survivor from repeating the same deletions.
		if (member != null
				&& member.getInetSocketAddress().toString()
						.equals(localInetSocketAddress))
		{// 只有第一台存活的服务器来处理宕机服务器的信息删除

			Collection<ServerInfo> serverInfoCollection = serverMap.values();
			Iterator<ServerInfo> serverInfoIterator = serverInfoCollection
					.iterator();
			while (serverInfoIterator.hasNext())
			{
				ServerInfo serverInfo = serverInfoIterator.next();
				// Matching is by address string, so every server ID registered from the dead
				// address is cleared.
				if (serverInfo.getInetSocketAddressStr().equals(
						inetSocketAddressStr))
				{// 这台死掉的服务器
					UserManager.serverClose(serverInfo.getServerID());
					VisitorUserManager.getInstance().serverClose(
							serverInfo.getServerID());
					// The removal raises entryRemoved on each member, which reruns the election.
					serverMap.remove(serverInfo.getServerID());
				}

			}
		}
	}

	/**
	 * Linear scan over the map values. It tells whether a list item's member has registered server
	 * info.
	 */
	public boolean haveServerInfo(String inetSocketAddressStr)
	{
		Collection<ServerInfo> serverInfoCollection = serverMap.values();
		Iterator<ServerInfo> serverInfoIterator = serverInfoCollection
				.iterator();
		while (serverInfoIterator.hasNext())
		{
			ServerInfo serverInfo = serverInfoIterator.next();
			if (serverInfo.getInetSocketAddressStr().equals(
					inetSocketAddressStr))
			{
				return true;
			}

		}
		return false;
	}

	public void checkMasterServer(String inetSocketAddressStr)
	{// inetSocketAddressStr为宕机服务器的地址，空字符串表示没有
		// The local monitor serializes threads in this JVM, and the ILock named
		// "checkMasterServer" serializes the election across members.
		synchronized (ServerManager.class)
		{
			// use distributed lock
			ILock lock = Hazelcast.getLock("checkMasterServer");
			lock.lock();

			try
			{
				// Reset first, so every exit path leaves master false unless this member wins.
				master = false;
				// Scanning backwards keeps index removals from shifting items that have not been
				// visited yet.
				for (int i = (serverList.size() - 1); i >= 0; i--)
				{

					ServerItem serverItem = serverList.get(i);
					if (serverItem.localInetSocketAddress
							.equals(inetSocketAddressStr))
					{
						serverList.remove(i);
					}
				}

				// Going from the end picks the most recently started member that has registered
				// info. With list [A, B, C] and info for A and B only, B is master.
				for (int i = (serverList.size() - 1); i >= 0; i--)
				{// 找到最近的启动服务器
					ServerItem serverItem = serverList.get(i);
					if (haveServerInfo(serverItem.localInetSocketAddress))
					{
						if (serverItem.localInetSocketAddress.equals(Hazelcast
								.getCluster().getLocalMember()
								.getInetSocketAddress().toString()))
						{
							log.info("This is Master Server 1!!");
							master = true;
						} else
						{
							log.info("This is  general Server 1!!");

						}

						// Returning inside try still runs the finally block, so the lock is
						// released.
						return;
					}
				}
				// Fallback when no listed member has registered info: the earliest started member
				// becomes master.
				if (serverList.size() > 0)
				{// 没有已登记信息的服务器
					ServerItem serverItem = serverList.get(0);
					if (serverItem.localInetSocketAddress.equals(Hazelcast
							.getCluster().getLocalMember()
							.getInetSocketAddress().toString()))
					{// 第一台服务器做主服务器
						log.info("This is Master Server 2!!");
						master = true;
					}

				}
			} finally
			{
				lock.unlock();
			}
		}
	}

	/**
	 * Returns the live distributed map itself, so any change a caller makes reaches the whole
	 * cluster.
	 */
	public static IMap<Long, ServerInfo> getAll()
	{
		return serverMap;
	}

	public boolean isMaster()
	{
		return master;
	}

	/**
	 * Only entry additions and removals rerun the election. Evictions and updates leave it
	 * unchanged.
	 */
	@Override
	public void entryAdded(EntryEvent<Long, ServerInfo> entryEvent)
	{
		checkMasterServer("");
	}

	@Override
	public void entryEvicted(EntryEvent<Long, ServerInfo> entryEvent)
	{
		// no thing to do
	}

	@Override
	public void entryRemoved(EntryEvent<Long, ServerInfo> entryEvent)
	{
		checkMasterServer("");
	}

	@Override
	public void entryUpdated(EntryEvent<Long, ServerInfo> entryEvent)
	{
		// no thing to do
	}

}
