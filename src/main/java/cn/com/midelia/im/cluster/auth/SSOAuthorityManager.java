/*
 * Runs single sign-on sessions on cluster-wide Hazelcast maps so that every node sees the same
 * tickets. login creates a User with a main ticket and records it under its ticket, its identity
 * string, its login time, its app's online list and its login name's app list. getServiceTicket
 * mints service tickets tied to that main ticket, and validate consumes one and reports the user
 * as JSON text. logout and checkTimeout, which run drives in an endless loop, undo those same
 * entries, so a map added to login needs matching removal in both.
 */
package cn.com.midelia.im.cluster.auth;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

public class SSOAuthorityManager implements ISSOAuthority {

	private static final long serialVersionUID = 8682793759048178022L;
	
	private static ISSOAuthority ssoAuthority;
	// 定时线程轮询间隔时间
	private long delay = 15000;
	/**
	 * Compared against millisecond differences in checkTimeout, so it is built in milliseconds: a
	 * main ticket lives 60 days from login.
	 */
	private static long expired = 60 * 60 * 24 * 60 * 1000L;
	/**
	 * Main ticket to User; an entry here is what makes a main ticket valid for getServiceTicket
	 * and validate.
	 */
	private IMap<String, User> mainTicketsPools;
	/**
	 * Identity string (appId:!:loginName:!:corp, as User.getIdenity builds it) to User, used to
	 * find an earlier session on login and logout.
	 */
	private IMap<String, User> mainTicketsPoolsForLoginName;
	/**
	 * Main ticket to login time in milliseconds; checkTimeout scans only this map, so a ticket
	 * missing here never expires.
	 */
	private IMap<String, Long> mainTicketsPoolTicks;
	private IMap<String, List<String>> clientKeyPools;
	/**
	 * Service ticket to its main ticket; an entry here is what lets validate accept the service
	 * ticket.
	 */
	private IMap<String, String> allClientKeys;
	private IMap<String, List<User>> appOnlineUsers;
	/**
	 * Login name to the app ids it has sessions in, which logout(String) walks.
	 */
	private IMap<String, List<String>> loginNameForApps;

	/**
	 * Blocks the calling thread forever, sweeping expired sessions every delay milliseconds (15
	 * s); an interrupt is printed and the loop goes on.
	 */
	public void run(){
		while (true) {
			checkTimeout();
			try {
				Thread.sleep(this.delay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 检测主票据是否过期
	 */
	public void checkTimeout() {
		long currentTick = System.currentTimeMillis();
		// Expired tickets are collected and taken out of the tick map only after the scan, so the
		// key set being iterated does not change under it.
		Iterator<String> mainTickets = this.mainTicketsPoolTicks.keySet().iterator();
		List<String> removeList = new ArrayList<String>();
		while (mainTickets.hasNext()) {
			String mainTicket = mainTickets.next();
			// With expired at 60 days, a ticket whose tick is t is removed on the first sweep
			// after t + 5,184,000,000 ms.
			if (currentTick - this.mainTicketsPoolTicks.get(mainTicket) > expired) {
				removeList.add(mainTicket);
				User u = this.mainTicketsPools.get(mainTicket);
				// The User may already be gone from the ticket map, in which case only the
				// ticket-keyed entries are cleared.
				if(u!=null){
					this.mainTicketsPoolsForLoginName.remove(u.getIdenity());
					this.removeOnline(u);
				}
				this.mainTicketsPools.remove(mainTicket);
				this.clearClientKey(mainTicket);
			}
		}
		for (String ticket : removeList) {
			this.mainTicketsPoolTicks.remove(ticket);
		}
	}
	
	/**
	 * <pre>
	 * 根据mainTicket清除与之相关的clientkey
	 * </pre>
	 * @param mainTicket
	 */
	private void clearClientKey(String mainTicket){
		// Each service ticket is removed from allClientKeys, so validate rejects it afterwards.
		List<String> clientKeys = this.clientKeyPools.get(mainTicket);
		if (clientKeys != null) {
			for (String clientKey : clientKeys) {
				if (this.allClientKeys.containsKey(clientKey)) {
					this.allClientKeys.remove(clientKey);
				}
			}
		}
		this.clientKeyPools.remove(mainTicket);
	}

	/**
	 * Takes the user off its app's online list and the app off the user's app list, and puts both
	 * lists back into the cluster maps.
	 */
	private void removeOnline(User u) {
		List<User> appUsers = this.appOnlineUsers.get(u.getAppId());
		if (appUsers != null) {
			for (Iterator<User> it = appUsers.iterator(); it.hasNext();) {
				// Matching by main ticket is needed because User defines no equals of its own, so
				// object equality would only match the same instance.
				if (it.next().getMainTicket().equals(u.getMainTicket()))
					it.remove();
			}
			this.appOnlineUsers.put(u.getAppId(), appUsers);
		}
		List<String> apps = this.loginNameForApps.get(u.getLoginName());
		if (apps != null) {
			// A copy, because the map may hand out the list that logout(String) is iterating.
			apps = new ArrayList<String>(apps);
			apps.remove(u.getAppId());
			// An empty app list is removed rather than stored, so logout(String) then finds no
			// entry for the name.
			if (apps.isEmpty())
				this.loginNameForApps.remove(u.getLoginName());
			else
				this.loginNameForApps.put(u.getLoginName(), apps);
		}
	}

	private SSOAuthorityManager() {
		this.mainTicketsPoolsForLoginName = Hazelcast.getMap("cluster-sso-mainTicketsPoolsForLoginName");
		this.mainTicketsPools = Hazelcast.getMap("cluster-sso-mainTicketsPools");
		this.mainTicketsPoolTicks = Hazelcast.getMap("cluster-sso-mainTicketsPoolTicks");
		this.clientKeyPools = Hazelcast.getMap("cluster-sso-clientKeyPools");
		this.allClientKeys = Hazelcast.getMap("cluster-sso-allClientKeys");
		this.appOnlineUsers = Hazelcast.getMap("cluster-sso-app-online-users");
		this.loginNameForApps = Hazelcast.getMap("cluster-sso-loginNameForApps");
	}

	public static ISSOAuthority getInstance() {
		if (SSOAuthorityManager.ssoAuthority == null) {
			synchronized (SSOAuthorityManager.class) {
				if (SSOAuthorityManager.ssoAuthority == null) {
					SSOAuthorityManager.ssoAuthority = new SSOAuthorityManager();
				}
			}
		}
		return SSOAuthorityManager.ssoAuthority;
	}

	/**
	 * <pre>
	 * 获取服务票据。默认情况返回一个clientkey。期限与MainTicket相同
	 * </pre>
	 * @param mainTicket 主票据。
	 * @return
	 */
	@SuppressWarnings("unused")
	public String getServiceTicket(String mainTicket) {
		// Returns null for a main ticket that is unknown, logged out or expired.
		boolean valid = isValidMainTicket(mainTicket);
		if (!valid)
			return null;
		String clientKey = null;
		List<String> clientKeys = this.clientKeyPools.get(mainTicket);
		User u = this.mainTicketsPools.get(mainTicket);
		// Format: "service-ticket-" plus the 32 hex digits of a random UUID with its dashes
		// stripped.
		clientKey = new StringBuilder("service-ticket-").append(UUID.randomUUID().toString().replace("-", "")).toString();
		clientKeys.add(clientKey);
		u.getClientkeys().add(clientKey);
		// The list and the User were changed locally, so both are written back, the User under
		// both its keys, before the ticket is made valid in allClientKeys.
		this.clientKeyPools.put(mainTicket, clientKeys);
		this.mainTicketsPools.put(mainTicket, u);
		this.mainTicketsPoolsForLoginName.put(u.getIdenity(), u);
		this.allClientKeys.put(clientKey, mainTicket);
		return clientKey;
	}
	
	/**
	 * <pre>
	 * 批量获取票据。
	 * @param mainTicket 主票据
	 * @param limit ServiceTicket个数。
	 * @return String[] clientkeys。 ServiceTicket数组集合。
	 */
	public String[] getServiceTicket(String mainTicket,int limit){
		boolean valid = isValidMainTicket(mainTicket);
		if (!valid)
			return null;
		String clientKey =null;
		List<String> clientKeys = this.clientKeyPools.get(mainTicket);
		User u = this.mainTicketsPools.get(mainTicket);
		// A limit of 0 gives an empty array; a negative limit throws NegativeArraySizeException
		// here.
		String[] result = new String[limit];
		for (int i = 0; i < limit; i++) {
			clientKey = new StringBuilder("service-ticket-").append(UUID.randomUUID().toString().replace("-", "")).toString();
			result[i] = clientKey;
			clientKeys.add(clientKey);
			u.getClientkeys().add(clientKey);
			this.allClientKeys.put(clientKey, mainTicket);
		}
		this.clientKeyPools.put(mainTicket, clientKeys);
		this.mainTicketsPools.put(mainTicket, u);
		this.mainTicketsPoolsForLoginName.put(u.getIdenity(), u);
		return result;
	}

	private boolean isValidMainTicket(String mainTicket) {
		if (this.mainTicketsPools.containsKey(mainTicket))
			return true;
		return false;
	}
		
	/**
	 * 登录
	 */
	@Override
	@Deprecated
	public String login(String loginName) {
		return this.login(false, "IM", loginName);
	}

	/** 
	 * 登录
	 */
	@Override
	public String login(boolean corp,String appId,String loginName) {
		// A blank appId or loginName returns null and changes nothing.
		if(StringUtils.isBlank(appId)){
			return null;
		}
		if(StringUtils.isBlank(loginName))
			return null;
		// 重复登录，强制下线
		if (mainTicketsPoolsForLoginName.containsKey(new StringBuilder(String.valueOf(appId)).append(User.IDENTITY_SPLIT).append(loginName).append(User.IDENTITY_SPLIT).append(corp).toString())) {
			// Example: login(false, "IM", "u1") checks identity "IM:!:u1:!:false"; if it exists,
			// the older session and all its service tickets are cleared first, so a second login
			// replaces the first.
			this.logout(corp,appId,loginName);
		}
		User u = new User(corp,appId,loginName);
		List<User> appUsers = this.appOnlineUsers.get(appId);
		if(appUsers==null){
			appUsers = new ArrayList<User>();
		}
		appUsers.add(u);
		this.appOnlineUsers.put(appId, appUsers);
		List<String> apps = this.loginNameForApps.get(loginName);
		if(apps==null){
			apps = new ArrayList<String>();
		}
		// Added even if already present, so a name logged in to one app as both a corp and a
		// non-corp user lists that app twice.
		apps.add(appId);
		this.loginNameForApps.put(loginName, apps);
		this.mainTicketsPools.put(u.getMainTicket(), u);
		this.mainTicketsPoolsForLoginName.put(u.getIdenity(), u);
		// The login time becomes the tick from which checkTimeout measures the 60-day life.
		this.mainTicketsPoolTicks.put(u.getMainTicket(), u.getLoginTime());
		// The User's own, still empty, client key list seeds the per-ticket list that
		// getServiceTicket extends.
		this.clientKeyPools.put(u.getMainTicket(), u.getClientkeys());
		return u.getMainTicket();
	}

	/**
	 * 登出单点登录系统，并删除与此方法相关的所有的票据（clientKey与MainTicket）。
	 */
	@Override
	public void logout(String loginName) {
		// Tries both corp values for every app recorded under the name, since the app list does
		// not record which was used; an absent identity makes that call return at once.
		List<String> apps = this.loginNameForApps.get(loginName);
		if(apps!=null){
			for(String app : apps){
				logout(false,app,loginName);
				logout(true,app,loginName);
			}
		}
	}
	
	/**
	 * 登出单点登录系统，并删除与此方法相关的所有的票据（clientKey与MainTicket）。
	 */
	public void logout(boolean corp,String appId,String loginName) {
		// The key is rebuilt as User.getIdenity builds it, so the three arguments must match those
		// given to login.
		User u = this.mainTicketsPoolsForLoginName.get(new StringBuilder(String.valueOf(appId)).append(User.IDENTITY_SPLIT).append(loginName).append(User.IDENTITY_SPLIT).append(corp).toString());
		if (u == null)
			return;
		this.mainTicketsPools.remove(u.getMainTicket());
		this.mainTicketsPoolTicks.remove(u.getMainTicket());
		this.mainTicketsPoolsForLoginName.remove(u.getIdenity());
		this.clearClientKey(u.getMainTicket());
		this.removeOnline(u);
	}
	
	@Override
	public String getMainTicket(String serviceTicket) {
		// Only looks the ticket up; unlike validate it does not consume it, and it returns null
		// for an unknown ticket.
		if (this.allClientKeys.containsKey(serviceTicket)) {
			return this.allClientKeys.get(serviceTicket);
		}
		return null;
	}

	/**
	 * 验证Service Ticket
	 */
	@Override
	public String validate(String serviceTicket) {
		JSONObject o = new JSONObject();
		// A found service ticket is removed whatever the outcome, so a second validate of the same
		// ticket reports the expired error.
		if (this.allClientKeys.containsKey(serviceTicket)) {
			String mainTicket = this.allClientKeys.get(serviceTicket);
			if (this.clientKeyPools.containsKey(mainTicket)) {
				List<String> clientKeys = this.clientKeyPools.get(mainTicket);
				clientKeys.remove(serviceTicket);
				
			}
			this.allClientKeys.remove(serviceTicket);
			// Success yields e.g.
			// {"isAuthority":true,"loginName":"u1","loginTime":...,"appId":"IM"}; a ticket whose
			// main ticket has since gone falls through to failure.
			if (this.mainTicketsPools.containsKey(mainTicket)) {
				User user = this.mainTicketsPools.get(mainTicket);
				o.put(IS_AUTHORIT_TAG, true);
				o.put(RETURN_IDENTITY_TAG, user.getLoginName());
				o.put(RETURN_LOGINTIME, user.getLoginTime());
				o.put(ISSOAuthority.RETURN_APP, user.getAppId());
				return o.toString();
			}
		}
		// Unknown, already used and orphaned tickets all report CLIENTKEY_EXPIRED_ERROR (-1); no
		// other error code is produced here.
		o.put(IS_AUTHORIT_TAG, false);
		o.put(IS_AUTHORIT_ERROR, CLIENTKEY_EXPIRED_ERROR);
		return o.toString();
	}
}
