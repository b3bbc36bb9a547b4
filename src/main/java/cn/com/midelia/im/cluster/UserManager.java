/*
 * Keeps a static registry of online users in a Hazelcast map keyed by user id and shared across
 * the cluster. Users are found by id or through predicate queries. deleteUser also records
 * statistics and an exit log, sets departing customer-service users to state 0 and removes the
 * user from chat rooms. serverClose sets every user of a closed server offline, deletes each one,
 * and only then pushes the new states. The user count is cached and refreshed at most every ten
 * seconds.
 */
package cn.com.midelia.im.cluster;

import cn.com.midelia.im.cluster.customerservice.CustomerServiceUser;
import cn.com.midelia.im.cluster.customerservice.CustomerServiceUserManager;
import cn.com.midelia.im.cluster.database.SaveUserLog;
import cn.com.midelia.im.cluster.database.Statistics;
import cn.com.midelia.im.cluster.logic.IChatRoomLogic;
import cn.com.midelia.im.cluster.logic.ICustomerServiceLogic;
import cn.com.midelia.im.cluster.logic.support.UserStateLogic;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.cluster.user.UserStateEnum;
import cn.com.midelia.im.protocol.CustomerServiceStateProtocol;
import cn.com.midelia.wyt.db.SpringContext;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;
import com.hazelcast.query.EntryObject;
import com.hazelcast.query.Predicate;
import com.hazelcast.query.PredicateBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserManager
{
	protected static Log log = LogFactory.getLog(UserManager.class);

	private static IMap<Integer, User> userMap = null;

	private static IChatRoomLogic chatRoomLogic;

	/**
	 * Cached map size returned by getUserCount; lastUserCountTime holds the millisecond time of
	 * its last refresh.
	 */
	private static int userCount = 0;

	private static long lastUserCountTime = 0;

	static
	{
		userMap = Hazelcast.getMap("User_Cluster");
	}

	public static User getUser(Integer id)
	{
		return userMap.get(id);
	}
	
	public static User getUser(String loginName)
	{
		EntryObject e = new PredicateBuilder().getEntryObject();
		// One string matches either the login number or the login name; if several users match,
		// whichever the collection yields first is returned.
		Predicate predicate = e.get("loginNumber").equal(loginName)
				.or(e.get("loginName").equal(loginName));
		Collection<User> useres = userMap.values(predicate);
		if (!useres.isEmpty()) {
			Iterator<User> iterator = useres.iterator();
			if(iterator.hasNext()) return iterator.next();
		}
		return null;
	}

	public static User getUserByUnifiedLogin(String unifiedLogin)
	{
		EntryObject e = new PredicateBuilder().getEntryObject();
		// Same first-match rule as the login lookup, here on the unifiedLogin field alone.
		Predicate predicate = e.get("unifiedLogin").equal(unifiedLogin);
		Collection<User> useres = userMap.values(predicate);
		if (!useres.isEmpty()) {
			Iterator<User> iterator = useres.iterator();
			if(iterator.hasNext()) return iterator.next();
		}
		return null;
	}

	/**
	 * synchronized only orders calls within this JVM; other cluster members write the same map on
	 * their own.
	 */
	public static synchronized void addUser(User user)
	{
		userMap.put(user.getId(), user);
	}

	public static synchronized void deleteUser(Integer id)
	{
		log.info("deleteUser :" + id);
		// The user is read before removal so that statistics and the exit log still get its data;
		// an unknown id skips both.
		User user = userMap.get(id);
		if (user != null)
		{
			Statistics.statisticsUserOnLine(user);
			SaveUserLog.userExit(user);
		}
		userMap.remove(id);
		CustomerServiceUserManager customerServiceUserManager = CustomerServiceUserManager
				.getInstance();
		CustomerServiceUser customerServiceUser = customerServiceUserManager
				.getCustomerServiceUser(id);
		// A registered customer-service agent gets state 0 through the customer-service logic, and
		// only afterwards is the agent entry deleted.
		if (customerServiceUser != null)
		{
			CustomerServiceStateProtocol customerServiceStateProtocol = new CustomerServiceStateProtocol();
			customerServiceStateProtocol.setState(0);
			customerServiceStateProtocol.setId(customerServiceUser.getId());
			ICustomerServiceLogic customerServiceLogic = SpringContext.getInstance().getBean(
					ICustomerServiceLogic.class);
			customerServiceLogic.changeCustomerService(customerServiceStateProtocol);

			customerServiceUserManager.deleteCustomerServiceUser(customerServiceUser.getId());
		}
		// A temporary customer-service user gets the same state 0, sent through the
		// temporary-service path instead.
		if (user != null && user.isTemporaryCustomerService())
		{
			CustomerServiceStateProtocol customerServiceStateProtocol = new CustomerServiceStateProtocol();
			customerServiceStateProtocol.setState(0);
			customerServiceStateProtocol.setId(user.getId());
			ICustomerServiceLogic customerServiceLogic = SpringContext.getInstance().getBean(
					ICustomerServiceLogic.class);
			customerServiceLogic.changeTemporaryCustomerService(customerServiceStateProtocol);
		}
		// The chat-room logic bean is fetched from Spring on first use and kept in the static
		// field.
		if (chatRoomLogic == null)
		{
			chatRoomLogic = SpringContext.getInstance().getBean(IChatRoomLogic.class);
		}
		if (user != null)
			chatRoomLogic.leaveChatRoom(user);
	}

	public static int online()
	{
		return userMap.size();
	}

	public static List<Integer> getAll()
	{
		Iterator<Integer> users = userMap.keySet().iterator();
		List<Integer> uids = new ArrayList<Integer>();
		while (users.hasNext())
		{
			uids.add(users.next());
		}
		return uids;
	}

	public static List<Integer> getOnLineAllUser()
	{
		Collection<User> cusers = userMap.values();
		Iterator<User> users = cusers.iterator();
		User user = null;
		List<Integer> uids = new ArrayList<Integer>();
		while (users.hasNext())
		{
			user = users.next();
			// Offline and stealth users are dropped by comparing their integer state codes.
			if (user.getUserState().getUserStateEnum().intValue() != UserStateEnum.getOffline()
					.intValue()
					&& user.getUserState().getUserStateEnum().intValue() != UserStateEnum
							.getStealth().intValue())
			{
				uids.add(user.getId());
			}
		}
		return uids;
	}

	public static void serverClose(long serverID)
	{
		log.info("serverClose: " + String.valueOf(serverID));
		Collection<User> userCollection = userMap.values();
		Iterator<User> userIterator = userCollection.iterator();
		List<User> userList = new ArrayList<User>();

		while (userIterator.hasNext())
		{
			User user = userIterator.next();
			if (user.getServerID() == serverID)
			{
				// The state is reset before deleteUser runs, and these same objects are kept in
				// userList, so each carries offline, camera off, an empty ip, port 0 and an empty
				// remark.
				user.getUserState().setUserStateEnum(UserStateEnum.getOffline());
				user.getUserState().setCamera(false);
				user.getUserState().setIp("");
				user.getUserState().setPort(0);
				user.getUserState().setRemark("");
				deleteUser(user.getId());
				userList.add(user);
			}
		}

		// State changes go out only after the loop, so every user of the closed server has already
		// been deleted when any change is sent.
		for (int i = 0; i < userList.size(); i++)
		{
			User user = userList.get(i);
			UserStateLogic.changeState(user);
		}

	}


	/**
	 * Takes the Hazelcast per-key lock on this id; unlock must be called for the same id to
	 * release it.
	 */
	public static void lock(Integer id)
	{
		userMap.lock(id);
	}

	public static void unlock(Integer id)
	{
		userMap.unlock(id);
	}

	/**
	 * With include_stealth true, any user present in the map counts; with false, the state must
	 * also be neither stealth nor offline.
	 */
	public static boolean isOnline(Integer userID, boolean include_stealth)
	{
		if (include_stealth)
		{
			return (getUser(userID) != null);
		} else
		{
			User user = getUser(userID);
			if (user == null)
				return false;
			if (user.getUserState().getUserStateEnum().intValue() != UserStateEnum.getStealth()
					.intValue()
					&& user.getUserState().getUserStateEnum().intValue() != UserStateEnum
							.getOffline().intValue())
			{
				return true;
			}
		}
		return false;
	}

	public static int getUserCount()
	{
		// lastUserCountTime starts at 0, so the first call always refreshes; for example, calls at
		// 0 ms and 5000 ms after a refresh return the same value, and a call 10001 ms after it
		// reads the map size again.
		if (System.currentTimeMillis() - lastUserCountTime > 10000)
		{
			userCount = userMap.size();
			lastUserCountTime = System.currentTimeMillis();
		}

		return userCount;

	}
}
