package cn.com.midelia.im.cluster.auth;

/**
 * 单点登录的授权接口。
 */
public interface ISSOAuthority {
	/**
	 * validate()方法返回结果的key：是否验证通过；
	 * value：boolean类型
	 */
	public static final String IS_AUTHORIT_TAG = "isAuthority";
	
	/**
	 * validate()方法返回结果的key：验证失败返回错误码；
	 * value: int类型，每个错误码与一种验证失败信息对应
	 */
	public static final String IS_AUTHORIT_ERROR = "error";
	
	/**
	 * validate()方法返回结果的value值，表示clientkey已过期
	 */
	public final static int CLIENTKEY_EXPIRED_ERROR = -1;
	
	/**
	 * validate()方法返回结果的value值，非法应用，即appId无意义
	 */
	public final static int APPID_INVALID_ERROR = -2;
	
	/**
	 * 用户身份标记合法性验证失败
	 */
	public final static int CLIENTKEY_WITH_IDENTITY_TAG_INVALID_ERROR = -3;

	/**
	 * 标记的用户号不是集团人员
	 */
	public final static int CLIENTKEY_WITH_IDENTITY_NOT_CORPUSER_ERROR = -4;
	
	/**
	 * 应用用户未订阅对应的主题
	 */
	public final static int CLIENTKEY_WITH_APPUSER_NOT_SUBSCRIBUE_ERROR = -5;
	
	/**
	 * validate()方法返回结果的key：返回与票据serviceTicket对应的用户名；
	 * value：String类型
	 */
	public final static String RETURN_IDENTITY_TAG = "loginName";
	
	/**
	 * validate()方法返回结果的key：返回当前用户的登录时间。
	 * value：Long类型
	 */
	public final static String RETURN_LOGINTIME = "loginTime";
	
	/**
	 * validate()方法返回的结果key：应用标记appId对应的appId
	 */
	public final static String RETURN_APP = "appId";
	
	/**
	 * 新的clientKey对应的key。
	 * */
	public final static String NEW_CLIENTKEY_TAG = "clientKey";
	
	/**
	 * 登录
	 * @param loginName 用户标识
	 * @return
	 */
	@Deprecated
	public String login(String loginName);
	
	/**
	 * 登录
	 * @param corp 是否是集团用户
	 * @param appId 应用标识
	 * @param loginName 用户标识
	 * @return
	 */
	public String login(boolean corp,String appId,String loginName);
	
	/**
	 * 登出单点登录系统，并删除与此方法相关的所有的票据（clientKey与MainTicket，）。
	 * @param loginName 用户标识
	 */
	public void logout(String loginName);
	
	/**
	 * 登出单点登录系统，并删除与此方法相关的所有的票据（clientKey与MainTicket，）。
	 * @param corp 是否是集团用户
	 * @param appId 应用标识
	 * @param loginName 用户标识
	 */
	public void logout(boolean corp,String appId,String loginName);
	
	/**
	 * <pre>
	 * 获取服务票据。默认情况返回一个clientkey。期限与MainTicket相同
	 * </pre>
	 * @param mainTicket 主票据。
	 * @return
	 */
	public String getServiceTicket(String mainTicket);
	
	/**
	 * <pre>
	 * 批量获取票据。
	 * @param mainTicket 主票据
	 * @param limit ServiceTicket个数。
	 * @return String[] clientkeys。 ServiceTicket数组集合。
	 */
	public String[] getServiceTicket(String mainTicket,int limit);

	/**
	 * 验证Service Ticket
	 * @param serviceTicket 
	 */
	public String validate(String serviceTicket);
	
	/**
	 * 获取主票据。若有效，返回主票据值
	 * @param serviceTicket
	 * @return String 返回主票据值，若serviceTicket无效，则返回null
	 */
	public String getMainTicket(String serviceTicket);
}
