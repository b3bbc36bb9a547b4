/*
 * Builds one process-wide Spring ApplicationContext and uses beans taken from it to copy users,
 * corporations, branches, corporate staff and corporate settings from the database into the
 * cluster cache managers. getInstance either reads the root web context from a stored
 * ServletContext or loads configuration, optionally updates the database structure through
 * Hibernate, and builds a classpath XML context. The static biz fields call getInstance while the
 * class initializes, so the context is built the first time the class is touched. Corporation
 * loading goes corp info, settings, branches, then staff; staff loading in turn pulls each user
 * into the user cache before copying its fields.
 */
package cn.com.midelia.wyt.db;

import cn.com.midelia.commons.ssh.hibernate.HibernateUtil;
import cn.com.midelia.commons.ssh.utility.SpringUtil;
import cn.com.midelia.im.cluster.cache.CacheManager;
import cn.com.midelia.im.cluster.cache.corp.BranchsInfo;
import cn.com.midelia.im.cluster.cache.corp.BranchsInfoManager;
import cn.com.midelia.im.cluster.cache.corp.CorpInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpInfoManager;
import cn.com.midelia.im.cluster.cache.corp.CorpSettingInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpSettingInfoManager;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.cache.user.UserGroup;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.cluster.cache.user.UserRelation;
import cn.com.midelia.im.cluster.user.AddFriendTypeEnum;
import cn.com.midelia.util.ConfigProperties;
import cn.com.midelia.wyt.model.config.biz.IConfigBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpBranchsBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpInfoBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpUserBiz;
import cn.com.midelia.wyt.model.group.biz.IWytGroupsBiz;
import cn.com.midelia.wyt.model.group.biz.IWytSelfGroupBiz;
import cn.com.midelia.wyt.model.po.std.WytCorpBranchs;
import cn.com.midelia.wyt.model.po.std.WytCorpInfo;
import cn.com.midelia.wyt.model.po.std.WytCorpSetting;
import cn.com.midelia.wyt.model.po.std.WytCorpUser;
import cn.com.midelia.wyt.model.po.std.WytGroups;
import cn.com.midelia.wyt.model.po.std.WytSelfGroup;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserCard;
import cn.com.midelia.wyt.model.po.std.WytUserDataVersion;
import cn.com.midelia.wyt.model.po.std.WytUserRelations;
import cn.com.midelia.wyt.model.po.std.WytUserRemark;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevel;
import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserCardBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserDataVersionBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserRelationsBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserRemarkBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserRoleLevelBiz;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import net.sf.json.JSONArray;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.web.context.WebApplicationContext;

public class SpringContext {
	public final static String DEFAULT_SYS_CONFIG_FILE_NAME = "config.properties";
	/**
	 * Read with a default of false; only a true value makes getInstance update the database
	 * structure from the entity locations before building the context.
	 */
	public static final String AUTO_UPDATE_DB_STRUCT_KEY = "auto_update_db_struct";
	public static final String POJO_LOCATIONS_KEY = "po_locations";
	public static final String POJO_LOCATIONS_DEFAULT_VALUE = "cn/com/midelia/wyt/model/po/std/,cn/com/midelia/csm/model/po/";
	public static final String SPRING_CONFIG_LOCATIONS_KEY = "spring_config_locations";
	public static final String SPRING_CONFIG_LOCATIONS_DEFAULT_VALUE = "cn/com/midelia/**/spring/spring-*.xml";
	/**
	 * Assigned once inside the lock in getInstance; afterwards every call returns it without
	 * locking.
	 */
	private static ApplicationContext ctx;
	private static ServletContext servletContext;
	/**
	 * Must stay declared above the static biz fields, because static initializers run in text
	 * order and those fields call getInstance, which synchronizes on this object.
	 */
	private static Object objHelper = new Object();

	/**
	 * Only read by getInstance while ctx is still null; once a context exists, a new value here
	 * changes nothing.
	 */
	public static void setServletContext(ServletContext servletContext) {
		SpringContext.servletContext = servletContext;
	}

	private SpringContext() {
		super();
	}

	/**
	 * Reads ctx without locking or building anything itself.
	 */
	public static boolean ready() {
		return ctx != null;
	}

	/**
	 * Double-checked: the outer test skips the lock once ctx is set, and the inner test stops a
	 * second thread that waited on the lock from building another context.
	 */
	public static ApplicationContext getInstance() {
		if (ctx == null) {
			synchronized (objHelper) {
				if (ctx == null) {
					if (servletContext == null) {
						try {
							SpringUtil.initSpringConfig();
							Boolean autoUpdateDbStruct = ConfigProperties
									.is(AUTO_UPDATE_DB_STRUCT_KEY, false);
							if (autoUpdateDbStruct) {
								String poLocations = ConfigProperties.get(
										POJO_LOCATIONS_KEY,
										POJO_LOCATIONS_DEFAULT_VALUE);
								// The value is comma-separated with no trimming. The default
								// splits into "cn/com/midelia/wyt/model/po/std/" and
								// "cn/com/midelia/csm/model/po/". A space after a comma would stay in
								// the path.
								HibernateUtil.updateDB(poLocations.split(","));
							}
						} catch (IOException e) {
							// An IOException from the config or schema step is only printed, so
							// the classpath context is still built afterwards.
							e.printStackTrace();
						}
						String spring_config_location = ConfigProperties.get(
								SPRING_CONFIG_LOCATIONS_KEY,
								SPRING_CONFIG_LOCATIONS_DEFAULT_VALUE);
						// The location may be an Ant-style pattern. The default matches every
						// spring-*.xml in any spring folder under cn/com/midelia.
						ctx = new ClassPathXmlApplicationContext(
								spring_config_location);
					} else {
						// If the attribute has not been set, ctx stays null and a later call tries
						// again.
						ctx = (ApplicationContext) servletContext
								.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
					}
				}
			}
		}
		return ctx;
	}

	/**
	 * Every biz field is fetched during class initialization from the same context, so all of them
	 * share one set of beans.
	 */
	static IWytUserBiz userBiz = getInstance().getBean(
			IWytUserBiz.class);
	
	static IWytUserDataVersionBiz wytUserDataVersionBiz = getInstance().getBean(
			IWytUserDataVersionBiz.class);
	
	static IWytSelfGroupBiz wytSelfGroupBiz = getInstance().getBean(
			IWytSelfGroupBiz.class);
	
	static IConfigBiz configBiz = getInstance().getBean(
			IConfigBiz.class);
	
	static IWytUserRelationsBiz userRelationBiz = getInstance().getBean(
			IWytUserRelationsBiz.class);

	static IWytGroupsBiz wytGroupsBiz = getInstance().getBean(
			IWytGroupsBiz.class);
	
	static IWytUserRemarkBiz wytUserRemarkBiz = getInstance().getBean(
			IWytUserRemarkBiz.class);

	/**
	 * 装载用户缓存信息
	 */
	public static void loadUserToCluster(Integer uid) {

		// 默认分组
		String sysDefaultSelfGroups = configBiz.get("SYS_DEFAULT_SELF_GROUPS");
		// Without the default self-group setting the method returns before touching the database,
		// so the user is not cached at all.
		if (StringUtils.isBlank(sysDefaultSelfGroups)) {
			System.out.println("未设置自定义分组!!!");
			return;
		}

		// 用户备注
		Map<Integer, WytUserRemark> uremarks = wytUserRemarkBiz.getRemarksForUser(uid);
		
		// The setting is a JSON array whose elements are mapped onto WytSelfGroup objects.
		List<WytSelfGroup> sysDefaultSelfGroup = JSONArray.toList(
				JSONArray.fromObject(sysDefaultSelfGroups),
			WytSelfGroup.class);

		// 用户基础信息
		WytUser wytUser = userBiz.getById(uid);
		// No such user: nothing is cached, and getUserInfo answers null.
		if (wytUser == null) {
			return;
		}

		// 用户数据版本
		WytUserDataVersion dataVersion = wytUserDataVersionBiz
				.getUserDataVersion(uid);

		// Stays 0 when the user has no role-level row; otherwise it takes the id of the stored
		// level.
		Integer level = 0;
		WytUserRoleLevel wytUserRoleLevel = wytUserRoleLevelBiz
				.getUserRoleLevel(uid);
		if (wytUserRoleLevel != null) {
			level = wytUserRoleLevel.getLevel().getId();
		}

		UserInfo uinfo = null;

		// The two relation lists come from the user's own relations and from the relations where
		// others list this user, both labelled with the same remark map; dataVersion is
		// dereferenced directly, so a data-version row must exist for the user.
		uinfo = UserInfo
				.createUser(wytUser.getId(), wytUser.getDisplayName(),
						wytUser.getLoginNumber(), wytUser.getLoginName(),
						wytUser.getPassword(), wytUser.getHeadFileName(),
						wytUser.getSex(), wytUser.getWatchword(), wytUser
								.isAnonymous(), wytUser.isEnable(), wytUser
								.getEmail(), wytUser.getMobile(), wytUser
								.isAllowNameLogin(), wytUser
								.isAllowEmailLogin(),
						wytUser.isAllowMobileLogin(), AddFriendTypeEnum
								.parse(wytUser.getAddFriendType()), wytUser
								.getAddFriendQuestion(), wytUser
								.getAddFriendQuestionAnswer(), wytUser
								.isCorpUser(), wytUser.isDeleted(),
						// 自定义分组
						buildUserSelfGroups(wytSelfGroupBiz.getByUserId(uid),
								wytUser.getId(), sysDefaultSelfGroup),
						// 好友关系 用户备注
						buildUserRelations(userRelationBiz.getByUserId(uid),uremarks),
						// 好友关系
						buildUserRelations(userRelationBiz.getBeFriendsByUserId(uid),uremarks),
						// 群组列表
						buildGroups(wytGroupsBiz.findByUserID(uid)),
						dataVersion.getUserInfoDataVersion(),
						dataVersion.getUserCardInfoDataVersion(),
						dataVersion.getWorkCardInfoDataVersion(),
						dataVersion.getFriendsRelationsDataVersion(),
						dataVersion.getUserSelfGroupListDataVersion(),
						dataVersion.getGroupListDataVersion(),
						dataVersion.getUserRemarkInfoDataVersion(),
						level,
						dataVersion.getUserLevelVersion()
		);
		// The finished UserInfo is what converterDBToCluster reads back through getUserInfo.
		UserInfoManager.getInstance().addUserInfo(uinfo);
	}
	
	static IWytCorpInfoBiz wytCorpInfoBiz = getInstance().getBean(
			IWytCorpInfoBiz.class);

	static IWytCorpBranchsBiz wytCorpBranchsBiz = getInstance().getBean(
			IWytCorpBranchsBiz.class);

	static IWytCorpUserBiz wytCorpUserBiz = getInstance().getBean(
			IWytCorpUserBiz.class);
	
	static IWytUserCardBiz wytUserCardBiz = getInstance().getBean(
			IWytUserCardBiz.class);
	
	/**
	 * Declared below loadUserToCluster but set during the same class initialization, so it is
	 * filled before any static method body runs.
	 */
	static IWytUserRoleLevelBiz wytUserRoleLevelBiz = getInstance().getBean(IWytUserRoleLevelBiz.class);

	/**
	 * Returns only the group ids, in the order given; a null list yields an empty list.
	 */
	private static List<Integer> buildGroups(List<WytGroups> groups) {
		List<Integer> gids = new ArrayList<Integer>();
		if(groups==null){
			return gids;
		}
		for (WytGroups group : groups) {
			gids.add(group.getId());
		}
		return gids;
	}

	/**
	 * For each stored relation, the remark is looked up by the other user's id, and a reverse
	 * query finds the other side's group. Example: for relation 5→9, remark key 9 gives the
	 * display name, and getByUserIdOtherId(9, 5) gives the group that user 9 keeps user 5 in. This
	 * costs one query per relation; null input yields an empty list.
	 */
	private static List<UserRelation> buildUserRelations(List<WytUserRelations> userRelationsDB,Map<Integer,WytUserRemark> uremark) {
		List<UserRelation> userRelations = new ArrayList<UserRelation>();
		if(userRelationsDB==null){
			return userRelations;
		}
		for (WytUserRelations wytUserRelations : userRelationsDB) {
			UserRelation userRelation = new UserRelation();
			userRelation.setUserID(wytUserRelations.getWytUserByUserId().getId());
			userRelation.setOtherID(wytUserRelations.getWytUserByOtherId().getId());
			userRelation.setUserSelfGroup(wytUserRelations.getSelfGroupId());
			WytUserRemark remark=null;
			if(uremark!=null){
				remark = uremark.get(userRelation.getOtherID());
			}
			if(remark!=null){
				userRelation.setRemark(remark.getDisplayName());
			}
			WytUserRelations inFriendGroupRelation=userRelationBiz.getByUserIdOtherId(userRelation.getOtherID(), userRelation.getUserID());
			if(inFriendGroupRelation!=null){
				userRelation.setOtherSelfGroup(inFriendGroupRelation.getSelfGroupId());
			}
			userRelations.add(userRelation);
		}
		return userRelations;
	}

	/**
	 * Copies the user's own groups into a fresh list (null becomes empty) and maps each to id,
	 * parent id, name and position.
	 */
	private static List<UserGroup> buildUserSelfGroups(
			List<WytSelfGroup> uselfGroups, Integer uid,
			List<WytSelfGroup> sysDefaultSelfGroup) {
		List<UserGroup> userGoups = new ArrayList<UserGroup>();
		List<WytSelfGroup> selfGroups = new ArrayList<WytSelfGroup>();
		if (uselfGroups != null) {
			selfGroups.addAll(uselfGroups);
		}
		for (WytSelfGroup wytSelfGroup : selfGroups) {
			userGoups.add(new UserGroup(wytSelfGroup.getId(), wytSelfGroup
					.getParentid(), wytSelfGroup.getGroupName(), wytSelfGroup
					.getPosition()));
		}
		return userGoups;
	}


	/**
	 * Touching the class here builds the context through the static fields before printing every
	 * user.
	 */
	public static void main(String[] args) {
		System.out.println(getInstance().getBean(
				IWytUserBiz.class).getAll());
	}
	
	/**
	 * A corporation already present in the cluster is skipped entirely, including its settings,
	 * branches and staff.
	 */
	private static void loadCorpToCluster(WytCorpInfo corpInfo) {
		Integer corpId = corpInfo.getId();
		if (!CorpInfoManager.getInstance().clusterExists(
				corpId)) {
			CorpInfoManager.getInstance().addCorpInfo(
					new CorpInfo(corpInfo.getId(), corpInfo
							.getWytUser().getId(), corpInfo
							.getStructureVersion(), corpInfo
							.getCorpCode(), corpInfo
							.getShortName(), corpInfo.getLogo(),corpInfo.getAccount()));
			loadCorpSettingToCluster(corpId);
			UserInfoManager userInfoManager = UserInfoManager.getInstance();
			// 加载部门
			List<WytCorpBranchs> corpBranchses = wytCorpBranchsBiz
					.getByCorpId(corpId);
			List<BranchsInfo> branchsInfoList = new ArrayList<BranchsInfo>();
			// A branch whose code is DEFAULT is kept only when the cache manager allows loading
			// the default branch. Example: with that flag false, branches DEFAULT and SALES leave
			// only SALES.
			for (WytCorpBranchs corpBranchs : corpBranchses) {
				if (CacheManager.getInstance()
						.getLoadDefaultBranch()) {
					BranchsInfo branchsInfo = converterDBToCluster(corpBranchs);
					branchsInfoList.add(branchsInfo);
				} else {
					if (!corpBranchs.getBranchCode().equals(
							"DEFAULT")) {
						BranchsInfo branchsInfo = converterDBToCluster(corpBranchs);
						branchsInfoList.add(branchsInfo);
					}
				}
			}
			// 加载部门到缓存集群
			BranchsInfoManager.getInstance().addBranchsInfo(
					branchsInfoList);
			// 加载员工
			List<CorpUserInfo> corpUserInfoList = new ArrayList<CorpUserInfo>();
			// Staff are read only for the branches kept above, so users of a skipped DEFAULT
			// branch are not added here.
			for (BranchsInfo branchsInfo : branchsInfoList) {
				List<WytCorpUser> corpUsers = wytCorpUserBiz
						.getByBranchId(branchsInfo.getId());
				for (WytCorpUser corpUser : corpUsers) {
					corpUserInfoList
							.add(converterDBToCluster(userInfoManager,
									corpUser));
				}
			}
			// 加载员工到缓存集群
			CorpUserInfoManager.getInstance().addCorpUserInfo(
					corpUserInfoList);
		}
	}

	/**
	 * Copies id, corp id, parent id, name and position; the branch code is not carried over.
	 */
	private static BranchsInfo converterDBToCluster(WytCorpBranchs corpBranchs) {
		BranchsInfo branchsInfo = new BranchsInfo();
		branchsInfo.setId(corpBranchs.getId());
		branchsInfo.setCorpId(corpBranchs.getCorpId());
		branchsInfo.setParentId(corpBranchs.getParentId());
		branchsInfo.setBranchsName(corpBranchs.getBranchName());
		branchsInfo.setPos(corpBranchs.getPosition());
		return branchsInfo;
	}

	/**
	 * Returns null for a null input. A user missing from the user cache is loaded first, but
	 * getUserInfo can still return null when that load stopped early or the user row was absent.
	 */
	private static CorpUserInfo converterDBToCluster(
			UserInfoManager userInfoManager, WytCorpUser corpUser) {
		if(corpUser==null){
			return null;
		}
		if (!userInfoManager.clusterExists(corpUser.getId()
				.getUserId())) {
			loadUserToCluster(corpUser.getId().getUserId());
		}
		UserInfo userInfo = userInfoManager.getUserInfo(corpUser
				.getId().getUserId());
		CorpUserInfo corpUserInfo = new CorpUserInfo();
		corpUserInfo.setId(corpUser.getId().getUserId());
		corpUserInfo.setCorpId(corpUser.getWytCorpInfo().getId());
		corpUserInfo.setBranchsId(corpUser.getId().getBranchId());
		if (userInfo != null) {
			corpUserInfo.setLoginName(userInfo.getLoginName());
			corpUserInfo.setLoginNumber(userInfo.getLoginNumber());
			corpUserInfo.setAllowNameLogin(userInfo.isAllowNameLogin());
			corpUserInfo.setHeadFileName(userInfo.getHeadFileName());
			corpUserInfo.setSex(userInfo.getSex());
		} else {
			// With no cached user, the head file name is an empty string, sex is 0, and login
			// fields stay unset.
			corpUserInfo.setHeadFileName("");
			corpUserInfo.setSex(0);
		}
		// The true name comes from the card found for this user with the second argument 2; an
		// empty string is used when no card is found.
		WytUserCard wytUserCard = wytUserCardBiz
				.findByUserId(corpUser.getId().getUserId(),
						2);
		if (wytUserCard != null) {
			corpUserInfo.setTrueName(wytUserCard.getTrueName());
		} else {
			corpUserInfo.setTrueName("");
		}
		// Watchword, deleted flag and login name come from the cached user; login name is set
		// again here with the same value.
		if (userInfo != null) {
			corpUserInfo.setWatchword(userInfo.getWatchword());
			corpUserInfo.setDeleted(userInfo.isDeleted());
			corpUserInfo.setLoginName(userInfo.getLoginName());
		}
		corpUserInfo.setPos(corpUser.getPosition());
		return corpUserInfo;
	}

	/**
	 * 更新单个企业信息到缓存 ID
	 */
	public static void loadCorpToCluster(Integer corpId ) {
		// An unknown id leaves the cache untouched.
		WytCorpInfo corpInfo = wytCorpInfoBiz.getById(corpId);
		// 更新企业信息
		if (corpInfo != null) {
			loadCorpToCluster(corpInfo);
		}
	}

	/**
	 * 更新单个员工信息到缓存 USER_ID
	 */
	public static void loadCorpUserToCluster(int userId) {
		// When the user has no corporate record the converter returns null, and that null is what
		// gets passed to addCorpUserInfo.
		UserInfoManager userInfoManager = UserInfoManager.getInstance();
		CorpUserInfoManager.getInstance().addCorpUserInfo(
				converterDBToCluster(userInfoManager, wytCorpUserBiz
						.getCorpUserByUserId(userId)));
	}

	/**
	 * 更新单个部门信息到缓存 BRANCHS_ID
	 */
	public static void loadBranchsToCluster(Integer branchsId) {
		// Applies the same DEFAULT-branch rule as full corporation loading, so a single-branch
		// refresh cannot add a branch that the bulk load would leave out.
		WytCorpBranchs corpBranchs = wytCorpBranchsBiz
				.get(branchsId);
		if (corpBranchs != null) {
			if (CacheManager.getInstance()
					.getLoadDefaultBranch()) {
				BranchsInfo branchsInfo = converterDBToCluster(corpBranchs);
				BranchsInfoManager.getInstance().addBranchsInfo(
						branchsInfo);
			} else {
				if (!corpBranchs.getBranchCode().equals(
						"DEFAULT")) {
					BranchsInfo branchsInfo = converterDBToCluster(corpBranchs);
					BranchsInfoManager.getInstance().addBranchsInfo(
							branchsInfo);
				}
			}
		}
	}

	public static void loadCorpSettingToCluster(WytCorpSetting corpSetting) {
		// A null setting is ignored, so a corporation without settings adds nothing to the
		// settings cache.
		if (corpSetting != null) {
			CorpSettingInfo corpSettingInfo = new CorpSettingInfo(
					corpSetting.getId(), corpSetting.getMiniPage(),
					corpSetting.isAllowDisplayStructure(),
					corpSetting.getIcon(), corpSetting.isAllowContact(),
					corpSetting.isAllowSearch(),
					corpSetting.isAllowChangeDisplayName(),
					corpSetting.getAccountPrefix(),
					corpSetting.getJoinChar(),
					corpSetting.getCorpUserSort());
			CorpSettingInfoManager.getInstance().addSetting(corpSettingInfo);
		}
	}

	public static void loadCorpSettingToCluster(Integer id) {
		// Fetches the settings through the corp-info bean, then the null check in the other
		// overload decides whether anything is cached.
		WytCorpSetting corpSetting = wytCorpInfoBiz
				.getCorpSettings(id);
		loadCorpSettingToCluster(corpSetting);
	}

}
