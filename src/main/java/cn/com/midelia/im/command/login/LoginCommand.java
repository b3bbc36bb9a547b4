/*
 * Handles a login request and always answers with one login result. doCommand takes a pooled
 * result object and checks the client version through doVersion. It then authenticates with an SSO
 * token or the authentication plugin and rejects missing, deleted or disabled accounts. Next it
 * evicts any existing session of the same account, builds the User and UserState, fills corporate
 * data, data versions, tickets and licence fields, and enforces the concurrent-user cap. The
 * command keeps shared cached state (update records, versions, serial numbers, group capacity) in
 * fields that are refreshed on time windows of 5 seconds or 1 minute. The finally block sends the
 * result and returns the request and result objects to their pools.
 */
package cn.com.midelia.im.command.login;

import cn.com.midelia.commons.plugin.PluginManager;
import cn.com.midelia.commons.plugin.std.IAuthenticationPlugin;
import cn.com.midelia.commons.plugin.std.exception.AuthenticationPluginException;
import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.core.server.ServerInfoConfig;
import cn.com.midelia.core.server.mng.ClientManager;
import cn.com.midelia.csm.model.biz.ICustomerServiceBiz;
import cn.com.midelia.csm.model.po.CustomerService;
import cn.com.midelia.im.Constant;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.auth.ProductAuthority;
import cn.com.midelia.im.cluster.auth.ProductAuthorityManager;
import cn.com.midelia.im.cluster.auth.SSOAuthorityManager;
import cn.com.midelia.im.cluster.cache.corp.CorpInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpInfoManager;
import cn.com.midelia.im.cluster.cache.corp.CorpSettingInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpSettingInfoManager;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.cache.data.DataInfo;
import cn.com.midelia.im.cluster.cache.data.DataInfoManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserTemporaryData;
import cn.com.midelia.im.cluster.cache.user.UserTemporaryDataManager;
import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.im.cluster.config.ConfigurationUrlManager;
import cn.com.midelia.im.cluster.database.SaveUserLog;
import cn.com.midelia.im.cluster.dto.config.ConfigurationDto;
import cn.com.midelia.im.cluster.dto.soft.ClientSoftMajorType;
import cn.com.midelia.im.cluster.dto.soft.ClientSoftNetworkType;
import cn.com.midelia.im.cluster.logic.support.UserStateLogic;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.cluster.user.UserState;
import cn.com.midelia.im.cluster.user.UserStateEnum;
import cn.com.midelia.im.command.config.UserRoleLevelCache;
import cn.com.midelia.im.protocol.ConErrorProtocol;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.login.LoginAnotherProtocol;
import cn.com.midelia.im.protocol.login.LoginResultProtocol;
import cn.com.midelia.sdk.tools.AsymmetricCryptor;
import cn.com.midelia.sdk.tools.Base64;
import cn.com.midelia.sdk.tools.SymmetricCryptor;
import cn.com.midelia.wyt.model.config.biz.IWytSysPCUpdateBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpUserBiz;
import cn.com.midelia.wyt.model.group.biz.IWytGroupsLevelBiz;
import cn.com.midelia.wyt.model.po.enumtype.Platform;
import cn.com.midelia.wyt.model.po.enumtype.VersionType;
import cn.com.midelia.wyt.model.po.std.WytBaseCity;
import cn.com.midelia.wyt.model.po.std.WytBaseCountry;
import cn.com.midelia.wyt.model.po.std.WytBaseDistrict;
import cn.com.midelia.wyt.model.po.std.WytBaseProvince;
import cn.com.midelia.wyt.model.po.std.WytGroupsLevel;
import cn.com.midelia.wyt.model.po.std.WytGroupsType;
import cn.com.midelia.wyt.model.po.std.WytRoleLevel;
import cn.com.midelia.wyt.model.po.std.WytSensitiveChars;
import cn.com.midelia.wyt.model.po.std.WytSysAdverLoginLogo;
import cn.com.midelia.wyt.model.po.std.WytSysPcupdate;
import cn.com.midelia.wyt.model.tool.biz.IWytUserFavoritesBiz;
import cn.com.midelia.wyt.model.tool.biz.IWytUserMemoBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserClientSettingBiz;

import java.sql.Timestamp;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 
 * 处理登陆的指令
 *
 */
@Component
public class LoginCommand extends BaseCommand<AbstractClient, EncryptLoginProtocol> {
	/**
	 * Read only for non-test logins, to report the user's memo data version.
	 */
	@Autowired
	IWytUserMemoBiz wytUserMemoBiz;
	
	/**
	 * Read only for non-test logins, to report the user's favorites data version.
	 */
	@Autowired
	IWytUserFavoritesBiz wytUserFavoritesBiz;
	
	/**
	 * Answers the tester check in doCommand and supplies the update records that doVersion caches
	 * per platform.
	 */
	@Autowired
	IWytSysPCUpdateBiz wytSysPCUpdateBiz;
	
	/**
	 * Queried on non-test logins; the user counts as customer service exactly when a record
	 * exists.
	 */
	@Autowired
	ICustomerServiceBiz customerServiceBiz;
	
	@Autowired
	IWytCorpUserBiz wytCorpUserBiz;
	/**
	 * Source of the capacity read by getDiscussionGroupMaxUser, which always asks for record 4.
	 */
	@Autowired
	IWytGroupsLevelBiz wytGroupsLevelBiz;
	/**
	 * Time in milliseconds of the last capacity read. It starts at 0, so the first call always
	 * fetches.
	 */
	long discussionGroupMaxUserTime;
	/**
	 * Overwritten by getDiscussionGroupMaxUser, which also falls back to 20 when the record is
	 * missing.
	 */
	int discussionGroupMaxUser=20;//系统默认为20人

	/**
	 * Pool of result objects reused across logins, bounded by Constant.readProtocolCount. poll
	 * returns null when it is empty and offer drops the object when it is full, so the pool never
	 * blocks.
	 */
	protected Queue<LoginResultProtocol> loginResultProtocolQueue = new ArrayBlockingQueue<LoginResultProtocol>(Constant.readProtocolCount);

	/**
	 * Gives the per-user client setting version, read on every login outside the shared version
	 * block.
	 */
	@Autowired
	protected IWytUserClientSettingBiz wytUserClientSettingBiz;
	
	/**
	 * Licence values for the Delphi client type, decoded in doCommand at most once a minute and
	 * echoed to those clients.
	 */
	private String serialNumber;
	private String machineCode;
	private long serialNumberTimer=0;
	/**
	 * Concurrent-user cap compared against the online count. It stays 100 until a licence read
	 * replaces it, and 0 turns the check off.
	 */
	private long maxUserCount = 100;
	
	/**
	 * Android serial number, re-read from the product authority when the last read is more than a
	 * minute older than the login time.
	 */
	private String androidSerialNumber;
	private long androidSerialNumberTimer=0;

	/**
	 * iPhone serial number, refreshed under the same one-minute rule as the Android one.
	 */
	private String iphoneSerialNumber;
	private long iphoneSerialNumberTimer=0;
	
	//版本号
	private int sensitiveCharVersion;
	/**
	 * Holds the last computed group-type version, or -1 when no data info entry exists.
	 */
	private int groupTypeVersion;
	/**
	 * Sum of the country, province, district and city table versions that were present at the last
	 * computation.
	 */
	private int addressVersion;
	/**
	 * Version of the role-level data, or -1 when that entry is missing.
	 */
	private int gradeImgUrlVersion;
	private long readVersionTimer;
	
	/**
	 * Address of the time service. It is attached to every login result in the finally block,
	 * together with timePort.
	 */
	private String timeIP;
	private int timePort;
	/**
	 * When true, corporate users get their company short name and logo in place of an empty soft
	 * name.
	 */
	private boolean softNameByCompanyShortName = false;
	
	/**
	 * Runs at bean creation. It reads server 1's foreign address and the
	 * SoftNameByCompanyShortName setting, so the inherited cacheManager must already be usable at
	 * that point.
	 */
	public LoginCommand(){
		ServerInfoConfig serverInfoConfig = new ServerInfoConfig(1);//时间取接口总是取1号服务器上读取
		this.timeIP = serverInfoConfig.getForeignIP();
		this.timePort = serverInfoConfig.getForeignPort();

		// A missing entry leaves the flag false. Any value other than exactly "true"
		// (case-sensitive) also leaves it false.
		ConfigurationDto configurationDto = cacheManager.getConfigurationManager().getConfig("SoftNameByCompanyShortName");
		if(configurationDto != null)
		this.softNameByCompanyShortName = configurationDto.getValue().equals("true");
		

	}
	
	/**
	 * Reuses a pooled result object or creates one when the pool is empty. A reused object keeps
	 * whatever values its last login left in it.
	 */
	private LoginResultProtocol getLoginResultProtocol(){
		LoginResultProtocol resultProtocol = this.loginResultProtocolQueue.poll();
		if(resultProtocol == null){
			resultProtocol = new LoginResultProtocol();
		}
		return resultProtocol;
	}
	
	/**
	 * Returns both objects to their pools once the result has been sent. It is called from
	 * doCommand's finally block, so every path recycles them, and neither may be touched
	 * afterwards.
	 */
	private void putProtocol(EncryptLoginProtocol protocol,LoginResultProtocol resultProtocol){
		this.readProtocolQueue.offer(protocol);
		this.loginResultProtocolQueue.offer(resultProtocol);
	}
	
	@Override
	public void doCommand(AbstractClient client, EncryptLoginProtocol t) {
		// Taken before the try so the finally block can always send it, even when an early return
		// or exception cuts the login short.
		LoginResultProtocol loginResultProtocol = this.getLoginResultProtocol();
		// Stays null until step 6, so the blank check there always leads to a new SSO login for
		// non-test requests.
		String mainTicket = null;
		try{
			//0、处理版本
			if(!this.doVersion(client, t, loginResultProtocol, false)) return;
			
			//1、获取用户信息
			
			UserInfo userInfo = null;
			
			// Takes the SSO path for login type 1, or for type 0 with the marker login name. In
			// both cases the password field carries the token that validate checks.
			if(t.getLoginType() == 1 || (t.getLoginType() == 0&&t.getLoginName().equalsIgnoreCase("%*LoginByTokenSSO*%")) ){
				//采用SSO方式登录
				String ssoResultStr = SSOAuthorityManager.getInstance().validate(t.getPassword());
				// The SSO reply must be JSON with isAuthority and loginName. A missing key throws,
				// and the outer catch turns that into conLoginError.
				JSONObject json = new JSONObject(ssoResultStr);
				if(!json.getBoolean("isAuthority")){
					loginResultProtocol.getResultProtocol().setErrorID(ConErrorProtocol.conLoginError);
					return ;
				}
				// Replaces the submitted name with the SSO-confirmed one, so the cache lookup and
				// the later ticket login use the real account.
				t.setLoginName(json.getString("loginName"));
				userInfo = cacheManager.getUserInfoManager().getUserInfo(t.getLoginName());
			}else{
				// The plugin receives the login name first and the password second.
				String[] argv = new String[2];
				argv[0] = t.getLoginName();
				argv[1] = t.getPassword();
				IAuthenticationPlugin plugin = PluginManager.getAuthenticationPlugin();
				try{
					Object pluginObject = plugin.authenticate(argv);
					// A plugin may return the UserInfo itself. A null or any other return type
					// falls back to the cache lookup by login name.
					if(pluginObject != null && pluginObject instanceof UserInfo){
						userInfo = (UserInfo)pluginObject;
					}else{
						userInfo = cacheManager.getUserInfoManager().getUserInfo(t.getLoginName());
					}
				}catch(AuthenticationPluginException ex){
					// Maps plugin codes to client errors. Codes 1 and 4 become a name error, 2 and
					// 5 a password error, 7 the combined name-or-password error, and any other
					// code the generic login error. Each case then returns, leaving the finally
					// block to send.
					switch(ex.getCode()){
					case 1:
					case 4:
						loginResultProtocol.getResultProtocol().setErrorID(ConErrorProtocol.conLoginNameError);
						break;
					case 2:
					case 5:
						loginResultProtocol.getResultProtocol().setErrorID(ConErrorProtocol.conPasswordError);
						break;
					case 7 :
						loginResultProtocol.getResultProtocol().setErrorID(ConErrorProtocol.conLoginNameOrPasswordError);
						break;
					default :
						loginResultProtocol.getResultProtocol().setErrorID(ConErrorProtocol.conLoginError);
					}
					return ;
				}
			}

			// An unknown account is reported as a login-name error, the same as plugin codes 1 and
			// 4.
			if(userInfo == null){
				loginResultProtocol.getResultProtocol().setErrorID(ConErrorProtocol.conLoginNameError);
				return;
			}
			
			//验证账号是否被删除
			if(userInfo.isDeleted()){
				loginResultProtocol.getResultProtocol().setErrorID(ConErrorProtocol.conUserdelete);
				return;
			}


			// A disabled but undeleted account is reported as locked. The deleted check above runs
			// first and wins when both apply.
			if(!userInfo.isEnable()){
				loginResultProtocol.getResultProtocol().setErrorID(ConErrorProtocol.conUserLockedError);
				return;
			}
			
			//验证测试组用户，是否可以登录
			if(this.wytSysPCUpdateBiz.isTester(userInfo.getId())){
				// Testers are checked a second time with isTest true, against tester update
				// records. A false result always ends as conNeedUpgrade, even on branches where
				// doVersion set no error itself.
				if(!this.doVersion(client, t, loginResultProtocol, true)){
					loginResultProtocol.getResultProtocol().setErrorID(ConErrorProtocol.conNeedUpgrade);
					return;
				}
			}
			
			//读取产品授权信息
			if(System.currentTimeMillis() - this.readProductAuthorityTimer > 10*1000 || pa==null){
				// Only the field pa is refreshed here. The per-client-type blocks further down
				// fetch their own local ProductAuthority.
				pa = ProductAuthorityManager.getInstance().get();
			}
			
			// The online count is taken before the old session is removed and before this user is
			// added, and the licence cap check further down compares against this snapshot.
			loginResultProtocol.setCurrentUserCount(UserManager.getUserCount());
			
			//同一个账号重新登陆，删除服务器上用户信息
			User oldUser = UserManager.getUser(userInfo.getId());
			// Eviction of an existing session follows a fixed order. The old client is notified,
			// then disconnected 1.5 s later, then another 1.5 s passes, so this thread blocks
			// about 3 seconds. Any exception is printed and the user entry is still deleted.
			if(oldUser != null){
				try {
					LoginAnotherProtocol loginAnotherProtocol = new LoginAnotherProtocol();
					loginAnotherProtocol.setNewIP(client.getIP());
					loginAnotherProtocol.setNewPort(client.getPort());
					// The notice is addressed by the old session's user id, server client id and
					// server id, and carries the new IP and port.
					client.sendTransitProtocol(ConProtocol.conLoginAnother, loginAnotherProtocol, oldUser.getId(), 0, oldUser.getServerClientID(), oldUser.getServerID());
					Thread.sleep(1500);
					ClientManager.disConnect(oldUser.getServerClientID());
					Thread.sleep(1500);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sits outside the try so the old entry is removed even when notifying or
				// disconnecting fails.
				UserManager.deleteUser(oldUser.getId());
			}
			
			//2、登陆，构造User和UserState，并且设置用户初始状态
			User user = new User(userInfo.getId());
			// The cached account name and display name are copied, not the name typed by the
			// client.
			user.setLoginName(userInfo.getAccount());
			user.setDisplayName(userInfo.getDisplayName());
			
			UserState userState = new UserState();
			// The client's requested initial state is parsed into the enum before the state is
			// attached to the user.
			userState.setUserStateEnum(UserStateEnum.parse(t.getUserState()));
			userState.setCurrentLoginTime(System.currentTimeMillis());
			userState.setLastActivation(new Timestamp(System.currentTimeMillis()));
			userState.setUserID(userInfo.getId());
			// The parsed major type is stored both in the state and on the client connection, so
			// later code reading the client sees the same type.
			userState.getCurrentClientSoftVersion().setClientSoftMajorType(ClientSoftMajorType.parse(t.getClientSoftInfo().getClientSoftMajorType()));
			client.setClientSoftMajorType(userState.getCurrentClientSoftVersion().getClientSoftMajorType());//设置客户端类型
			// Network type, version, MAC and OS are all copied from the request's client info.
			// ClientSoftInfo must therefore be present, which doVersion already assumes.
			userState.getCurrentClientSoftVersion().setClientSoftNetworkType(ClientSoftNetworkType.parse(t.getClientSoftInfo().getClientSoftNetworkType()));
			userState.getCurrentClientSoftVersion().setClientVersion(t.getClientSoftInfo().getClientVersion());
			userState.setIp(client.getIP());
			userState.setPort(client.getPort());
			userState.getCurrentClientSoftVersion().setMac(t.getClientSoftInfo().getMac());
			userState.getCurrentClientSoftVersion().setOs(t.getClientSoftInfo().getOs());
			
			user.setUserState(userState);
			
			// These defaults cover non-corporate and test logins, and they overwrite corporate
			// values a pooled result object may still hold.
			loginResultProtocol.setCorpUser(false);
			loginResultProtocol.getDataVersionProtocol().setCorpInfoVersion(0);
			loginResultProtocol.getClientAuthority().setCorpAdmin(false);
			loginResultProtocol.setSoftName("");
			loginResultProtocol.setSoftLogo("");
			loginResultProtocol.setCorpAccount("");
			// The session capacity comes from getDiscussionGroupMaxUser, which re-reads it at most
			// once a minute.
			loginResultProtocol.getClientAuthority().setDiscussionGroupMaxUser(this.getDiscussionGroupMaxUser());//会话可容纳人数
			
			// Test logins skip every corporate lookup and keep the defaults above.
			if(!t.isTest()){
				//设置用户所属的公司以及管理员标志
				if(userInfo.isCorpUser()){
					loginResultProtocol.setCorpUser(true);
					
					//采用缓存解决
					CorpUserInfo corpUserInfo = CorpUserInfoManager.getInstance().getCorpUser(userInfo.getId());
					
					// A corporate user without a cache entry keeps the corporate flag but gets no
					// corp id, code or account.
					if(corpUserInfo != null){
						user.setCorpID(corpUserInfo.getCorpId());
						client.setCorpID(corpUserInfo.getCorpId());

						CorpInfo corpInfo = CorpInfoManager.getInstance().getCorpInfo(corpUserInfo.getCorpId());
						loginResultProtocol.getDataVersionProtocol().setCorpInfoVersion(corpInfo.getStructureVersion());
						// Corporate admin rights go to users flagged as manage users and to the
						// corporation's creator.
						loginResultProtocol.getClientAuthority().setCorpAdmin(userInfo.isUaasManageUser() || corpInfo.getCreater().equals(userInfo.getId()));
						
						loginResultProtocol.setCorpCode(corpInfo.getCorpCode());
						loginResultProtocol.setCorpAccount(corpInfo.getCorpAccount());
						// The soft name and logo are replaced only when the constructor found the
						// setting true.
						if(this.softNameByCompanyShortName){
							loginResultProtocol.setSoftName(corpInfo.getShortName());
							loginResultProtocol.setSoftLogo(corpInfo.getLogo());
						}
					}
				}
			}
			
			// Runs after the corp id is set on user and client, so the state change sees it.
			UserStateLogic.changeState(client, user,userInfo);
			
			//3、同步群信息、同步系统配置信息、同步用户所属的分组信息、同步用户服务信息、同步备注信息、同步收藏信息、同步个人资料信息
			//3.1 同步群信息
			loginResultProtocol.getDataVersionProtocol().setGroupListVersion(userInfo.getGroupListVersion());
			
			//3.2 同步想用户的系统配置信息【已实现】
			int sysConfigVersion = ConfigurationManager.getInstance().getCacheDataForPcServer().getVersion()
										+ ConfigurationUrlManager.getInstance().getCacheDataForPcServer().getVersion();
			// The two configuration versions are summed, so a change in either one changes the
			// total. For example, 7 and 3 give 10.
			loginResultProtocol.getDataVersionProtocol().setSysConfigVersion(sysConfigVersion);
			
			//3.3 同步用户所属的分组信息【已实现】
			loginResultProtocol.getDataVersionProtocol().setUserGroupListVersion(userInfo.getUserSelfGroupListVersion());
			
			//3.4 同步用户服务信息
			loginResultProtocol.getDataVersionProtocol().setUserRelationListActiveVersion(userInfo.getUserRelationListActiveVersion());

			//3.5 同步备注信息
			int wytUsermemoVersion = 0;
			int wytUserFavoriteVersion = 0;
			// Test logins report 0 for both memo and favorite versions and never touch those
			// stores.
			if(!t.isTest()){
				wytUsermemoVersion = wytUserMemoBiz.getVersion(user.getId());
				wytUserFavoriteVersion = wytUserFavoritesBiz.getVersion(user.getId());
			}
			loginResultProtocol.getDataVersionProtocol().setMemoVersion(wytUsermemoVersion);
			loginResultProtocol.getDataVersionProtocol().setFavoriteVersion(wytUserFavoriteVersion);
			
			//3.6 同步个人资料信息
			int meUserInfoVersion = userInfo.getUserInfoVersion() + userInfo.getUserCardInfoVersion() + userInfo.getUserlevelVersion();
			// Three personal versions are summed. For example, info 2, card 1 and level 4 report
			// 7.
			loginResultProtocol.getDataVersionProtocol().setMeUserInfoVersion(meUserInfoVersion);

			//4、同步公共的版本信息 【敏感字、分组类型、地址类型、等级图片】
			//缓存起来,5秒内不再发生变化
			if(System.currentTimeMillis() - this.readVersionTimer > 5*1000){
				// Data info entries are keyed by the simple class name, here "WytSensitiveChars".
				// A missing entry reports -1 so the client can tell it apart from a real version.
				String dataInfoName = WytSensitiveChars.class.getSimpleName();
				DataInfo dataInfo = DataInfoManager.getInstance().getDataInfo(dataInfoName);
				if(dataInfo != null){
					sensitiveCharVersion = dataInfo.getVersion();
				}else{
					sensitiveCharVersion = -1;
				}
				
				dataInfoName = WytGroupsType.class.getSimpleName();
				dataInfo = DataInfoManager.getInstance().getDataInfo(dataInfoName);
				if(dataInfo != null){
					groupTypeVersion = dataInfo.getVersion();
				}else{
					groupTypeVersion = -1;
				}
				
				// Address tables with no entry add nothing. For example, country 3, province 5 and
				// city 2 with no district entry give 10.
				int tempAddressVersion = 0;
				dataInfoName = WytBaseCountry.class.getSimpleName();
				dataInfo = DataInfoManager.getInstance().getDataInfo(dataInfoName);
				if(dataInfo != null){
					tempAddressVersion += dataInfo.getVersion();
				}
				
				dataInfoName = WytBaseProvince.class.getSimpleName();
				dataInfo = DataInfoManager.getInstance().getDataInfo(dataInfoName);
				if(dataInfo != null){
					tempAddressVersion += dataInfo.getVersion();
				}
				
				dataInfoName = WytBaseDistrict.class.getSimpleName();
				dataInfo = DataInfoManager.getInstance().getDataInfo(dataInfoName);
				if(dataInfo != null){
					tempAddressVersion += dataInfo.getVersion();
				}
				
				dataInfoName = WytBaseCity.class.getSimpleName();
				dataInfo = DataInfoManager.getInstance().getDataInfo(dataInfoName);
				if(dataInfo != null){
					tempAddressVersion += dataInfo.getVersion();
				}
				// The address total is stored only after all four tables are summed, so the shared
				// field never holds a partial sum.
				addressVersion = tempAddressVersion;
				
				// The grade image version follows the role-level table and falls back to -1 when
				// that entry is missing.
				dataInfoName = WytRoleLevel.class.getSimpleName();
				dataInfo = DataInfoManager.getInstance().getDataInfo(dataInfoName);
				if(dataInfo != null){
					gradeImgUrlVersion = dataInfo.getVersion();
				}else{
					gradeImgUrlVersion = -1;
				}
			}
			
			// Fetched for each user on every login, unlike the shared versions computed in the
			// block above.
			loginResultProtocol.getDataVersionProtocol().setUserClientSettingVersion(this.wytUserClientSettingBiz.getVersion(user.getId()));
			loginResultProtocol.getDataVersionProtocol().setSensitiveCharVersion(sensitiveCharVersion);
			loginResultProtocol.getDataVersionProtocol().setGroupTypeVersion(groupTypeVersion);
			loginResultProtocol.getDataVersionProtocol().setAddressVersion(addressVersion);
			loginResultProtocol.getDataVersionProtocol().setGradeImgUrlVersion(gradeImgUrlVersion);
			// The user-type data version comes from UserRoleLevelCache, not from DataInfoManager.
			loginResultProtocol.getDataVersionProtocol().setUserTypeDataVersion(UserRoleLevelCache.getInstance().getVersion());
			
			// Marks success only after every version is filled. The licence cap or an exception
			// later can still replace it.
			loginResultProtocol.getResultProtocol().setErrorID(0);

			
			//5、判定该用户是否是统一登录
			loginResultProtocol.setUnifiedLogin(user.getUnifiedLogin());

			//6、设置mainTicket、设置clientKey
			//取主Ticket
			if(!t.isTest()){
				// Non-test logins always obtain a main ticket for the login name here, and test
				// logins get an empty ticket.
				if(StringUtils.isBlank(mainTicket))
					mainTicket = SSOAuthorityManager.getInstance().login(false,"IM2012IM", t.getLoginName());
			}else{
				mainTicket = "";
			}
			user.setMainTicket(mainTicket);

			//取ClientKey
			if(t.isTest()){
				// Test logins get ten empty keys, the same count the real path asks SSO for.
				String clientKey[] = new String[10];
				for(int i=0;i<clientKey.length;i++)
					clientKey[i] = "";
				loginResultProtocol.setClientKey(clientKey);
			}else{
				// Ten service tickets are derived from the main ticket just stored on the user.
				String clientKey[] = SSOAuthorityManager.getInstance().getServiceTicket(user.getMainTicket(), 10);
				loginResultProtocol.setClientKey(clientKey);
			}
			
			//7、其他
			loginResultProtocol.setUserStateProtocol(UserStateLogic.getUserStateProtocolReal(user));
			// The state protocol is built after the main ticket and user state are complete.
			loginResultProtocol.setUserID(user.getId());
			
			//保存用户登录信息
			SaveUserLog.userLogin(user, t.getEnvironment(),t.getProgresslist());
			
			//8、将用户信息保存到服务器
			client.bindUser(user);
			//添加到服务器用户列表管理器中
			UserManager.addUser(user);
			// Android clients get a serial number refreshed when this login's start time is more
			// than 60 seconds past the last read. Otherwise the cached value is reused.
			if(t.getClientSoftInfo().getClientSoftMajorType() == ClientSoftMajorType.getAndroidClient()){
				if(user.getUserState().getCurrentLoginTime() - androidSerialNumberTimer > 1000*60){
					// A local variable that shadows the field pa, so this read leaves the field
					// untouched.
					ProductAuthority pa = ProductAuthorityManager.getInstance().get();
					androidSerialNumber = pa.getAndroidVersion();
					androidSerialNumberTimer = System.currentTimeMillis();
				}
				loginResultProtocol.setSerialNumber(androidSerialNumber);
			}
			
			// iPhone clients follow the same one-minute rule with their own cached serial and
			// timer.
			if(t.getClientSoftInfo().getClientSoftMajorType() == ClientSoftMajorType.getIphoneClient()){
				if(user.getUserState().getCurrentLoginTime() - iphoneSerialNumberTimer > 1000*60){
					ProductAuthority pa = ProductAuthorityManager.getInstance().get();
					iphoneSerialNumber = pa.getIphoneVersion();
					iphoneSerialNumberTimer = System.currentTimeMillis();
				}
				loginResultProtocol.setSerialNumber(iphoneSerialNumber);
			}
			
			// Delphi clients get a serial number decoded from the licence. The Base64 app licence
			// splits into modulus and exponent. The Base64 rights split into an encrypted key and
			// encrypted data. The key is decrypted asymmetrically and then decrypts the data
			// symmetrically. Machine code and user cap are also taken from the licence.
			if(t.getClientSoftInfo().getClientSoftMajorType() == ClientSoftMajorType.getDelphiClient()){
				if(user.getUserState().getCurrentLoginTime() - serialNumberTimer > 1000*60){
					try {
						ProductAuthority pa = ProductAuthorityManager.getInstance().get();
						String epks = pa.getEncryptRights();
						String appLicence = pa.getAppLicence();
						appLicence = new String(Base64.decodeBuffer(appLicence));
						
						// The pattern "[|]" matches a literal pipe, because a bare "|" is the
						// regex alternation operator and would split between every character.
						String[] goodPK= appLicence.split("[|]");
						String blueModulus = goodPK[0];
						String exponent = goodPK[1];
						
						epks = new String(Base64.decodeBuffer(epks));
						String[] epk = epks.split("[|]");
						
						String encryptedKey = epk[0];
						String encryptedData = epk[1];				

						// Modulus, exponent and encrypted key are each Base64-decoded before the
						// asymmetric decryption.
						String key = new String(AsymmetricCryptor.Decrypt(Base64.decodeBuffer(encryptedKey), 
								Base64.decodeBuffer(blueModulus), Base64.decodeBuffer(exponent)) );
						
						SymmetricCryptor cryptor = new SymmetricCryptor(key);
						String dRegCode = cryptor.decrypt( new String(Base64.decodeBuffer(encryptedData)) );
						
						serialNumber = dRegCode;
						
						machineCode = pa.getMachineCode();
						maxUserCount = pa.getMaxUserCount();
						// The timer moves only after every step succeeds. A failure keeps the
						// previous serial, machine code and cap, and the next Delphi login
						// retries.
						serialNumberTimer = System.currentTimeMillis();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Sent whether or not the refresh worked, so the client gets the last good values,
				// or null before any success.
				loginResultProtocol.setSerialNumber(serialNumber);
				loginResultProtocol.setMachineCode(machineCode);
			}

			//服务许可验证，如果同一时间在线量超过最大版本数量，也不允许该用户登录
			if(maxUserCount != 0 && loginResultProtocol.getCurrentUserCount() >= maxUserCount){
				// Applies when the cap is non-zero and the snapshot reached it. For example, a cap
				// of 100 with 100 users already counted rejects, and 99 passes.
				loginResultProtocol.getResultProtocol().setErrorID(13);
			}else{
				// Nickname changes are allowed by default. A corporation setting, when one exists,
				// decides instead.
				loginResultProtocol.getClientAuthority().setCanChangeNickName(true);
				if(!t.isTest()){
					if(client.getCorpID()>=0)
					{
					// Settings are looked up by the client's corp id. A null result keeps the
					// defaults for nickname, structure display and sort.
					CorpSettingInfo setting = CorpSettingInfoManager.getInstance().getSetting(client.getCorpID());
					if(setting!=null){
						loginResultProtocol.getClientAuthority().setCanChangeNickName(setting.isAllowChangeDisplayName());
						loginResultProtocol.getClientAuthority().setAllowDisplayStructure(setting.isAllowDisplayStructure());
						
						loginResultProtocol.setCorpUserSort(setting.getCorpUserSort());
					}
					}
				}
				
				if(!t.isTest()){
			        //是否是客服
			        CustomerService customerService = this.customerServiceBiz.getCustomerService(user.getId());
			        // The flag is written on every non-test login, so a pooled result never keeps
			        // a stale value.
			        if (customerService!=null)
			        	loginResultProtocol.getClientAuthority().setCustomerService(true);
			        else
			        	loginResultProtocol.getClientAuthority().setCustomerService(false);
				}
				//增加登录次数
				UserTemporaryDataManager userTemporaryDataManager = UserTemporaryDataManager.getInstance();
				// The per-user lock covers the read-increment-write of the daily login counter.
				// The finally block releases it even when the read or write throws.
				try {
					userTemporaryDataManager.lock(user.getId());
					UserTemporaryData userTemporaryData = userTemporaryDataManager.getUserTemporaryData(user.getId());
					// The first login with no stored record starts a new record for this user id.
					if(userTemporaryData == null){
						userTemporaryData = new UserTemporaryData();
						userTemporaryData.setId(user.getId());
					}
					userTemporaryData.addLoginFrequencyCurrentDay();
					
					// The updated record is written back. Without this the increment is lost.
					userTemporaryDataManager.addUserTemporaryData(userTemporaryData);
				} finally{
					userTemporaryDataManager.unLock(user.getId());
				}
				
				// The login advertisement version is looked up by the WytSysAdverLoginLogo simple
				// class name.
				loginResultProtocol.getDataVersionProtocol().setAdvUrlVersion(DataInfoManager.getInstance().getDataVersion(WytSysAdverLoginLogo.class.getSimpleName()));
			}
			
		}catch(Exception ex){
			// Any exception in the steps above replaces the error id with conLoginError, whatever
			// was set before.
			ex.printStackTrace();
			loginResultProtocol.getResultProtocol().setErrorID(ConErrorProtocol.conLoginError);
		}finally{
			// The time values are attached on every path, including early returns and failures.
			loginResultProtocol.setCurrentDataTime(System.currentTimeMillis());
			loginResultProtocol.setTimeIP(this.timeIP);
			loginResultProtocol.setTimePort(this.timePort);
			client.sendProtocol(ConProtocol.conLoginResult, loginResultProtocol);
			// Recycling happens after sending, so the result is fully serialized before another
			// login can reuse it.
			this.putProtocol(t, loginResultProtocol);
		}
	}

	@Override
	public EncryptLoginProtocol getProtocolObject() {
		// Reuses a request object returned by putProtocol, or creates one when the pool is empty.
		EncryptLoginProtocol protocol = this.readProtocolQueue.poll();
		if(protocol == null){
			protocol = new EncryptLoginProtocol();
		}
		return protocol;
	}

	@Override
	public int getProtocolID() {
		// The protocol id under which this command receives login requests.
		return ConProtocol.conLogin;
	}
	
	/**
	 * Cached product authority. doCommand re-reads it when it is null or when
	 * readProductAuthorityTimer is more than 10 seconds old.
	 */
	private ProductAuthority pa = null;
	private long readProductAuthorityTimer = 0;

	/**
	 * Each client type keeps three cached update records (tester, latest and plain), each with its
	 * own read time. doVersion re-reads a record when its time is more than 5 seconds old.
	 */
	protected WytSysPcupdate delphiWytSysPcupdate;
	protected long readDelphiWytSysPcupdateTimer;
	protected WytSysPcupdate delphiWytSysPcupdateLast;
	protected long readDelphiWytSysPcupdateLastTimer;
	protected WytSysPcupdate delphiWytSysPcupdateTest;
	protected long readDelphiPCWytSysPcupdateTestTimer;

	protected WytSysPcupdate j2meWytSysPcupdate;
	protected long readJ2meWytSysPcupdateTimer;
	protected WytSysPcupdate j2meWytSysPcupdateLast;
	protected long readJ2meWytSysPcupdateLastTimer;
	protected WytSysPcupdate j2meWytSysPcupdateTest;
	protected long readJ2meWytSysPcupdateTestTimer;

	protected WytSysPcupdate androidWytSysPcupdate;
	protected long readAndroidWytSysPcupdateTimer;
	protected WytSysPcupdate androidWytSysPcupdateLast;
	protected long readAndroidWytSysPcupdateLastTimer;
	protected WytSysPcupdate androidWytSysPcupdateTest;
	protected long readAndroidWytSysPcupdateTestTimer;

	protected WytSysPcupdate iPhoneWytSysPcupdate;
	protected long readIPhoneWytSysPcupdateTimer;
	protected WytSysPcupdate iPhoneWytSysPcupdateLast;
	protected long readIPhoneWytSysPcupdateLastTimer;
	protected WytSysPcupdate iPhoneWytSysPcupdateTest;
	protected long readIPhoneWytSysPcupdateTestTimer;
	
	/**
	 * 版本控制的信息
	 * @param client
	 * @param t
	 * @param loginResultProtocol
	 * @param isTest 是否按测试组用户检查
	 * @return 是否允许继续登录
	 */
	public boolean doVersion(AbstractClient client, EncryptLoginProtocol t,  LoginResultProtocol loginResultProtocol,boolean isTest){
		// Clears the upgrade fields first so a pooled result never carries upgrade data from an
		// earlier login.
		loginResultProtocol.getUpgradeConfigProtocol().setUpgradeURL("");
		loginResultProtocol.getUpgradeConfigProtocol().setUpgradeVersion(0);
		loginResultProtocol.getUpgradeConfigProtocol().setRestore(false);

		// Test requests skip every version check and proceed.
		if(t.isTest()) return true;

		// A major type of 0 is rewritten to 1 in the request itself, so doCommand later records
		// type 1 for this client.
		if(t.getClientSoftInfo().getClientSoftMajorType() == 0) t.getClientSoftInfo().setClientSoftMajorType(1);
		
		// Case 1 reads PC records, 2 J2ME, 3 Android and 5 iPhone. Any other type falls through to
		// the final true with cleared upgrade fields.
		switch(t.getClientSoftInfo().getClientSoftMajorType()){
		case 1:
			if(isTest){
				// The tester branch for type 1 reads the beta record, while the other types read
				// stable records in their tester branch.
				if(System.currentTimeMillis() - readDelphiPCWytSysPcupdateTestTimer > 5*1000){
					delphiWytSysPcupdateTest = this.wytSysPCUpdateBiz.getLastPCUpdate(VersionType.getBeta(), Platform.getPC(), false);
					readDelphiPCWytSysPcupdateTestTimer = System.currentTimeMillis();
				}
				if(delphiWytSysPcupdateTest != null){
					// A newer tester record sets the upgrade data and conNeedUpgrade, but refuses
					// the login only when the record's isType is true. For example, record 120
					// against client 115 with isType false still proceeds.
					if(delphiWytSysPcupdateTest.getVersion() > t.getVersion()){
						loginResultProtocol.getUpgradeConfigProtocol().setUpgradeURL(delphiWytSysPcupdateTest.getUpgradeUrl());
						loginResultProtocol.getUpgradeConfigProtocol().setForceUpdate(delphiWytSysPcupdateTest.isType());
						loginResultProtocol.getUpgradeConfigProtocol().setRestore(delphiWytSysPcupdateTest.isForceRestore());
						loginResultProtocol.getUpgradeConfigProtocol().setUpgradeVersion(delphiWytSysPcupdateTest.getVersion());
						loginResultProtocol.getResultProtocol().setErrorID(ConErrorProtocol.conNeedUpgrade);
						//服务器配置，没有强制升级。so 返回true
						if(delphiWytSysPcupdateTest.isType()){
							return false;
						}else{
							return true;
						}
					}else return true;
				}else{
					return true;
				}
			}else{
				//pc
				if(System.currentTimeMillis() - readDelphiWytSysPcupdateLastTimer > 5*1000){
					delphiWytSysPcupdateLast = this.wytSysPCUpdateBiz.getLastPCUpdate(VersionType.getStable(), Platform.getPC(), false);
					readDelphiWytSysPcupdateLastTimer = System.currentTimeMillis();
				}
				if(delphiWytSysPcupdateLast != null){
					if(System.currentTimeMillis() - this.readDelphiWytSysPcupdateTimer > 5*1000){
						delphiWytSysPcupdate = this.wytSysPCUpdateBiz.getLastPCUpdate(VersionType.getStable(), Platform.getPC(), true);
						readDelphiWytSysPcupdateTimer = System.currentTimeMillis();
					}
					if(delphiWytSysPcupdate != null){
						// Example: a flag-true record at version 110 and a client at 105 force the
						// upgrade and return false.
						if(delphiWytSysPcupdate.getVersion() > t.getVersion()){
							loginResultProtocol.getUpgradeConfigProtocol().setUpgradeURL(delphiWytSysPcupdateLast.getUpgradeUrl());
							loginResultProtocol.getUpgradeConfigProtocol().setRestore(delphiWytSysPcupdateLast.isForceRestore());
							loginResultProtocol.getUpgradeConfigProtocol().setForceUpdate(true);
							loginResultProtocol.getUpgradeConfigProtocol().setUpgradeVersion(delphiWytSysPcupdateLast.getVersion());
							loginResultProtocol.getResultProtocol().setErrorID(ConErrorProtocol.conNeedUpgrade);
							return false;
						}else{
							loginResultProtocol.getUpgradeConfigProtocol().setUpgradeURL(delphiWytSysPcupdateLast.getUpgradeUrl());
							loginResultProtocol.getUpgradeConfigProtocol().setRestore(delphiWytSysPcupdateLast.isForceRestore());
							loginResultProtocol.getUpgradeConfigProtocol().setForceUpdate(delphiWytSysPcupdateLast.isType());
							loginResultProtocol.getUpgradeConfigProtocol().setUpgradeVersion(delphiWytSysPcupdateLast.getVersion());
							return true;
						}	
					}else{
						// Without a flag-true record, the flag-false record is only advertised and
						// the login continues.
						loginResultProtocol.getUpgradeConfigProtocol().setUpgradeURL(delphiWytSysPcupdateLast.getUpgradeUrl());
						loginResultProtocol.getUpgradeConfigProtocol().setRestore(delphiWytSysPcupdateLast.isForceRestore());
						loginResultProtocol.getUpgradeConfigProtocol().setForceUpdate(delphiWytSysPcupdateLast.isType());
						loginResultProtocol.getUpgradeConfigProtocol().setUpgradeVersion(delphiWytSysPcupdateLast.getVersion());
						return true;
					}
				}else{
					// No stable record at all means no upgrade offer.
					loginResultProtocol.getUpgradeConfigProtocol().setUpgradeURL("");
					loginResultProtocol.getUpgradeConfigProtocol().setUpgradeVersion(0);
					loginResultProtocol.getUpgradeConfigProtocol().setRestore(false);
					return true;
				}
			}
		case 2:
			if(isTest){
				if(System.currentTimeMillis() - readJ2meWytSysPcupdateTestTimer > 5*1000){
					j2meWytSysPcupdateTest = this.wytSysPCUpdateBiz.getLastPCUpdate(VersionType.getStable(), Platform.getJ2ME(), false);
					readJ2meWytSysPcupdateTestTimer = System.currentTimeMillis();
				}
				if(j2meWytSysPcupdateTest != null){
					// For type 2, a newer tester record refuses the login with conNeedUpgrade and
					// sets no force flag.
					if(j2meWytSysPcupdateTest.getVersion() > t.getVersion()){
						loginResultProtocol.getUpgradeConfigProtocol().setUpgradeURL(j2meWytSysPcupdateTest.getUpgradeUrl());
						loginResultProtocol.getUpgradeConfigProtocol().setRestore(j2meWytSysPcupdateTest.isForceRestore());
						loginResultProtocol.getUpgradeConfigProtocol().setUpgradeVersion(j2meWytSysPcupdateTest.getVersion());
						loginResultProtocol.getResultProtocol().setErrorID(ConErrorProtocol.conNeedUpgrade);
						return false;
					}else{
						return true;
					}
				}else{
					loginResultProtocol.getUpgradeConfigProtocol().setUpgradeURL("");
					loginResultProtocol.getUpgradeConfigProtocol().setUpgradeVersion(0);
					loginResultProtocol.getUpgradeConfigProtocol().setRestore(false);
					return true;
				}
			}else{
				if(System.currentTimeMillis() - readJ2meWytSysPcupdateLastTimer > 5*1000){
					j2meWytSysPcupdateLast = this.wytSysPCUpdateBiz.getLastPCUpdate(VersionType.getStable(), Platform.getJ2ME(), false);
					readJ2meWytSysPcupdateLastTimer = System.currentTimeMillis();
				}
				if(j2meWytSysPcupdateLast != null){
					if(System.currentTimeMillis() - readJ2meWytSysPcupdateTimer > 5*1000){
						j2meWytSysPcupdate = this.wytSysPCUpdateBiz.getLastPCUpdate(VersionType.getStable(), Platform.getJ2ME(), false);
						readJ2meWytSysPcupdateTimer = System.currentTimeMillis();
					}
					if(j2meWytSysPcupdate != null){
						// Type 2 refuses when the second cached record is newer and points the
						// client at the first cached record's URL and version.
						if(j2meWytSysPcupdate.getVersion() > t.getVersion()){
							loginResultProtocol.getUpgradeConfigProtocol().setUpgradeURL(j2meWytSysPcupdateLast.getUpgradeUrl());
							loginResultProtocol.getUpgradeConfigProtocol().setRestore(j2meWytSysPcupdateLast.isForceRestore());
							loginResultProtocol.getUpgradeConfigProtocol().setUpgradeVersion(j2meWytSysPcupdateLast.getVersion());
							loginResultProtocol.getResultProtocol().setErrorID(ConErrorProtocol.conNeedUpgrade);
							return false;
						}else{
							return true;
						}
					}else{
						return true;
					}
				}else{
					loginResultProtocol.getUpgradeConfigProtocol().setUpgradeURL("");
					loginResultProtocol.getUpgradeConfigProtocol().setUpgradeVersion(0);
					loginResultProtocol.getUpgradeConfigProtocol().setRestore(false);
					return true;
				}
			}
		case 3:
			if(isTest){
				if(System.currentTimeMillis() - readAndroidWytSysPcupdateTestTimer > 5*1000){
					androidWytSysPcupdateTest = this.wytSysPCUpdateBiz.getLastPCUpdate(VersionType.getStable(), Platform.getAndroid(), false);
					readAndroidWytSysPcupdateTestTimer = System.currentTimeMillis();
				}
				if(androidWytSysPcupdateTest != null){
					// Type 3 never refuses a login. A newer record only fills in the upgrade URL,
					// restore flag and version.
					if(androidWytSysPcupdateTest.getVersion() > t.getVersion()){
						loginResultProtocol.getUpgradeConfigProtocol().setUpgradeURL(androidWytSysPcupdateTest.getUpgradeUrl());
						loginResultProtocol.getUpgradeConfigProtocol().setRestore(androidWytSysPcupdateTest.isForceRestore());
						loginResultProtocol.getUpgradeConfigProtocol().setUpgradeVersion(androidWytSysPcupdateTest.getVersion());
						return true;
					}else{
						return true;
					}
				}else{
					loginResultProtocol.getUpgradeConfigProtocol().setUpgradeURL("");
					loginResultProtocol.getUpgradeConfigProtocol().setUpgradeVersion(0);
					loginResultProtocol.getUpgradeConfigProtocol().setRestore(false);
					return true;
				}
			}else{
				if(System.currentTimeMillis() - readAndroidWytSysPcupdateLastTimer > 5*1000){
					androidWytSysPcupdateLast = this.wytSysPCUpdateBiz.getLastPCUpdate(VersionType.getStable(), Platform.getAndroid(), false);
					readAndroidWytSysPcupdateLastTimer = System.currentTimeMillis();
				}
				if(androidWytSysPcupdateLast != null){
					if(System.currentTimeMillis() - readAndroidWytSysPcupdateTimer > 5*1000){
						androidWytSysPcupdate = this.wytSysPCUpdateBiz.getLastPCUpdate(VersionType.getStable(), Platform.getAndroid(), false);
						readAndroidWytSysPcupdateTimer = System.currentTimeMillis();
					}
					if(androidWytSysPcupdate != null){
						// Same as the tester branch: a newer stable record is advertised but the
						// login goes on.
						if(androidWytSysPcupdate.getVersion() > t.getVersion()){
							loginResultProtocol.getUpgradeConfigProtocol().setUpgradeURL(androidWytSysPcupdateLast.getUpgradeUrl());
							loginResultProtocol.getUpgradeConfigProtocol().setRestore(androidWytSysPcupdateLast.isForceRestore());
							loginResultProtocol.getUpgradeConfigProtocol().setUpgradeVersion(androidWytSysPcupdateLast.getVersion());
							return true;
						}else{
							return true;
						}
					}else{
						return true;
					}
				}else{
					loginResultProtocol.getUpgradeConfigProtocol().setUpgradeURL("");
					loginResultProtocol.getUpgradeConfigProtocol().setUpgradeVersion(0);
					loginResultProtocol.getUpgradeConfigProtocol().setRestore(false);
					return true;
				}
			}
			
		case 5:
			if(isTest){
				if(System.currentTimeMillis() - readIPhoneWytSysPcupdateTestTimer > 5*1000){
					iPhoneWytSysPcupdateTest = this.wytSysPCUpdateBiz.getLastPCUpdate(VersionType.getStable(), Platform.getIPhone(), false);
					readIPhoneWytSysPcupdateTestTimer = System.currentTimeMillis();
				}
				if(iPhoneWytSysPcupdateTest != null){
					// Type 5 tester logins are refused with conNeedUpgrade when the record is
					// newer.
					if(iPhoneWytSysPcupdateTest.getVersion() > t.getVersion()){
						loginResultProtocol.getUpgradeConfigProtocol().setUpgradeURL(iPhoneWytSysPcupdateTest.getUpgradeUrl());
						loginResultProtocol.getUpgradeConfigProtocol().setRestore(iPhoneWytSysPcupdateTest.isForceRestore());
						loginResultProtocol.getUpgradeConfigProtocol().setUpgradeVersion(iPhoneWytSysPcupdateTest.getVersion());
						loginResultProtocol.getResultProtocol().setErrorID(ConErrorProtocol.conNeedUpgrade);
						return false;
					}else{
						return true;
					}
				}else{
					loginResultProtocol.getUpgradeConfigProtocol().setUpgradeURL("");
					loginResultProtocol.getUpgradeConfigProtocol().setUpgradeVersion(0);
					loginResultProtocol.getUpgradeConfigProtocol().setRestore(false);
					return true;
				}
			}else{
				if(System.currentTimeMillis() - readIPhoneWytSysPcupdateLastTimer > 5*1000){
					iPhoneWytSysPcupdateLast = this.wytSysPCUpdateBiz.getLastPCUpdate(VersionType.getStable(), Platform.getIPhone(), false);
					readIPhoneWytSysPcupdateLastTimer = System.currentTimeMillis();
				}
				if(iPhoneWytSysPcupdateLast != null){
					if(System.currentTimeMillis() - readIPhoneWytSysPcupdateTimer > 5*1000){
						iPhoneWytSysPcupdate = this.wytSysPCUpdateBiz.getLastPCUpdate(VersionType.getStable(), Platform.getIPhone(), false);
						readIPhoneWytSysPcupdateTimer = System.currentTimeMillis();
					}
					
					if(iPhoneWytSysPcupdate != null){
						// Type 5 refuses when the second cached record is newer and offers the
						// first cached record's URL and version.
						if(iPhoneWytSysPcupdate.getVersion() > t.getVersion()){
							loginResultProtocol.getUpgradeConfigProtocol().setUpgradeURL(iPhoneWytSysPcupdateLast.getUpgradeUrl());
							loginResultProtocol.getUpgradeConfigProtocol().setRestore(iPhoneWytSysPcupdateLast.isForceRestore());
							loginResultProtocol.getUpgradeConfigProtocol().setUpgradeVersion(iPhoneWytSysPcupdateLast.getVersion());
							loginResultProtocol.getResultProtocol().setErrorID(ConErrorProtocol.conNeedUpgrade);
							return false;
						}else{
							return true;
						}
					}else{
						return true;
					}
				}else{
					loginResultProtocol.getUpgradeConfigProtocol().setUpgradeURL("");
					loginResultProtocol.getUpgradeConfigProtocol().setUpgradeVersion(0);
					loginResultProtocol.getUpgradeConfigProtocol().setRestore(false);
					return true;
				}
			}
		}
		// Reached only by types outside the switch, which always proceed.
		return true; 
	}
	
	/**
	 * Returns the discussion-group capacity, re-read at most once a minute from group level record
	 * 4.
	 */
	int getDiscussionGroupMaxUser(){
		if(System.currentTimeMillis() - this.discussionGroupMaxUserTime>1000*60){//每分钟取一次
			WytGroupsLevel wytGroupsLevel = this.wytGroupsLevelBiz.get(4);
			if(wytGroupsLevel!=null){
				// A record's capacity replaces the cached value, and the timer is reset on both
				// branches.
				discussionGroupMaxUser = wytGroupsLevel.getCapacity();
				discussionGroupMaxUserTime = System.currentTimeMillis();
			}else{
				// With no record the value falls back to 20. The timer still advances, so the
				// missing record is not queried again for a minute.
				discussionGroupMaxUser = 20;
				discussionGroupMaxUserTime = System.currentTimeMillis();
			}
		}
		return discussionGroupMaxUser;
	}
}
