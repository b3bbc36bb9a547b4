/*
 * Holds one sign-on session: the app, login name and corp flag that form its identity string, a
 * random main ticket, the login time and the service tickets issued from it; it is Serializable so
 * it can be stored in Hazelcast maps.
 */
package cn.com.midelia.im.cluster.auth;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class User implements Serializable{

	public static final String IDENTITY_SPLIT = ":!:";
	private static final long serialVersionUID = -1853606353019844533L;
	private String appId;
	private String loginName;
	private String mainTicket;
	private boolean corp;
	private long loginTime;
	private List<String> clientkeys = new ArrayList<String>();

	public String getIdenity() {
		// Example: appId "IM", loginName "u1", corp false gives "IM:!:u1:!:false"; a null appId
		// becomes the text "null".
		return new StringBuilder(String.valueOf(appId)).append(IDENTITY_SPLIT).append(this.loginName).append(IDENTITY_SPLIT).append(this.corp).toString();
	}

	/**
	 * 
	 * @param corp 用户是否是集团用户
	 * @param appId 应用标识
	 * @param loginName 对应用的用户标识
	 */
	public User(boolean corp,String appId,String loginName) {
		// Format: "main-ticket-" plus 32 hex digits from a random UUID; the login time is taken
		// here, so it marks construction.
		this.mainTicket = new StringBuilder("main-ticket-").append(UUID.randomUUID().toString().replace("-", "")).toString();
		this.appId = appId;
		this.loginName = loginName;
		this.loginTime = System.currentTimeMillis();
		this.corp = corp;
	}
	
	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getMainTicket() {
		return mainTicket;
	}

	public String getAppId() {
		return appId;
	}

	public boolean isCorp() {
		return corp;
	}

	public List<String> getClientkeys() {
		return clientkeys;
	}
	
	public void setClientkeys(List<String> clientkeys){
		this.clientkeys = clientkeys;
	}

	public long getLoginTime() {
		return loginTime;
	}
}
