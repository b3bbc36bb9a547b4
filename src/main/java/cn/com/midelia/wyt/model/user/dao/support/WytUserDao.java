/*
 * User-account data access on top of BaseDao, mixing HQL through getCommonDao() with raw SQL
 * through a JdbcTemplate; queries are assembled as strings whose ? placeholders are bound from
 * lists filled in the same order as the clauses. Registration and import create the user with a
 * corp-user row, default corp roles, cards of types 1 and 2 and an initial state row. delete
 * empties an account but keeps its row, while deleteUser and deleteUserAll remove dependent rows
 * before the user row. The two search methods cache mapped table names, count matches, page them
 * per database and copy rows into new WytUser objects.
 */
package cn.com.midelia.wyt.model.user.dao.support;

import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.im.cluster.logic.IUserLogic;
import cn.com.midelia.im.cluster.user.AddFriendTypeEnum;
import cn.com.midelia.util.LRValue;
import cn.com.midelia.util.MD5Encrypt;
import cn.com.midelia.util.PageResult;
import cn.com.midelia.util.RegexPattern;
import cn.com.midelia.util.RulesException;
import cn.com.midelia.util.WytUserCondition;
import cn.com.midelia.wyt.model.chat.dao.ISingleChatLogsDao;
import cn.com.midelia.wyt.model.config.dao.IConfigDao;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpBranchsDao;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpRoleDao;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpUserDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.disk.network.dao.IWytNetworkDiskDirectoryDao;
import cn.com.midelia.wyt.model.disk.sharing.dao.IWytSharingDiskDao;
import cn.com.midelia.wyt.model.group.dao.IWytGroupsDao;
import cn.com.midelia.wyt.model.number.dao.IWytIMNumberDao;
import cn.com.midelia.wyt.model.po.std.ShortMessage;
import cn.com.midelia.wyt.model.po.std.WytCorpInfo;
import cn.com.midelia.wyt.model.po.std.WytCorpRole;
import cn.com.midelia.wyt.model.po.std.WytCorpUser;
import cn.com.midelia.wyt.model.po.std.WytCorpUserRole;
import cn.com.midelia.wyt.model.po.std.WytGroups;
import cn.com.midelia.wyt.model.po.std.WytLevelAuthority;
import cn.com.midelia.wyt.model.po.std.WytNetworkDiskDirectoryPersonal;
import cn.com.midelia.wyt.model.po.std.WytRole;
import cn.com.midelia.wyt.model.po.std.WytRoleLevel;
import cn.com.midelia.wyt.model.po.std.WytSysConfiguration;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserCard;
import cn.com.midelia.wyt.model.po.std.WytUserCardId;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevel;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevelId;
import cn.com.midelia.wyt.model.po.std.WytUserState;
import cn.com.midelia.wyt.model.user.dao.IWytUserDao;
import cn.com.midelia.wyt.model.user.dao.IWytUserRoleLevelDao;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository
public class WytUserDao extends BaseDao<WytUser, Integer> implements IWytUserDao {

	/**
	 * Logger used by deleteUser and by the private deleteUserAllInfo.
	 */
	private static Log log = LogFactory.getLog(WytUserDao.class);

	/**
	 * Used for the leaf flag when a branch gets its first corp user and for the list of branches
	 * uid may manage in compareUser.
	 */
	@Resource
	private IWytCorpBranchsDao wytCorpBranchsDao;

	/**
	 * Source of the settings read here: RESTORE_PASSWORD, the two default role names and
	 * SysDefaultPersonalDiskDirectories.
	 */
	@Resource
	private IConfigDao configDao;

	@Resource
	private IWytNetworkDiskDirectoryDao wytNetworkDiskDirectoryDao;

	@Resource
	private IWytSharingDiskDao wytSharingDiskDao;

	/**
	 * Resolves default role names to ids within a corp and answers the corp-admin and branch-admin
	 * checks in compareUser.
	 */
	@Resource
	private IWytCorpRoleDao wytCorpRoleDao;

	@Resource
	private IWytCorpUserDao wytCorpUserDao;

	@Resource
	private ISingleChatLogsDao singleChatLogsDao;

	@Resource
	private IWytGroupsDao wytGroupsDao;

	/**
	 * Called only by delete, with the user id and a message, before any account data is changed.
	 */
	@Resource
	IUserLogic userLogic;

	/**
	 * random() yields a login number, and distribute(...) is called with each number handed to a
	 * new user in saveImportData; init calls it only for generated numbers.
	 */
	@Resource
	private IWytIMNumberDao wytIMNumberDao;
	
	/**
	 * Used only to insert the default role-level row in bindDefaultMemberRoleLevel.
	 */
	@Resource
	private IWytUserRoleLevelDao wytUserRoleLevelDao;

	@Override
	public List<WytUser> getUsersFuzzy(String keyWords) {
		// Contains-match on loginName or displayName with the same pattern bound to both
		// placeholders, so "li" becomes "%li%". Deleted and anonymous users are not filtered out,
		// and a null keyword becomes the pattern "%null%" through StringBuilder.append.
		String keyWord = new StringBuilder("%").append(keyWords).append("%").toString();
		String hql = "from WytUser where loginName like ? or  displayName like ?";
		return getCommonDao().find(hql, new Object[] { keyWord, keyWord });
	}

	@Override
	public List<WytUser> select() {
		// An empty Criterion array means no restriction, so every WytUser row is listed, deleted
		// ones included.
		return createCriteria(new Criterion[0]).list();
	}

	@Override
	public void delete(Integer primaryKey) {
		// Soft removal: the row stays, marked deleted and emptied by clear(), with its password
		// replaced by the RESTORE_PASSWORD setting. quitUser runs first, before any account data
		// is changed; corp-user data, both user cards, single-chat logs and group ownership are
		// then handled in turn.
		userLogic.quitUser(primaryKey, "帐号被回收!");
		// 只进行清空操作
		 WytUser user = selectPk(primaryKey);
		user.setDeleted(true);
		user.clear();
		// The RESTORE_PASSWORD setting must exist; its value is stored as the password as is, with
		// no encoding applied here.
		WytSysConfiguration config = configDao.getConfig("RESTORE_PASSWORD");
		user.setPassword(config.getValue());
		// 清空企业人脉
		wytCorpUserDao.clear(user);
		// 删除名片夹隐藏信息
		try
		{
		// Card deletions share one try block whose exceptions are ignored: if the type-1 delete
		// throws, the type-2 delete is skipped, but the chat-log and group steps below still run.
		commonDao.delete(WytUserCard.class, new WytUserCardId(primaryKey, new Integer(1)));
		commonDao.delete(WytUserCard.class, new WytUserCardId(primaryKey, new Integer(2)));
		}catch(Exception ex){}
		// 删除聊天记录
		singleChatLogsDao.clear(primaryKey);
		// 清空群主权限到其他人
		wytGroupsDao.deleteByUser(primaryKey);
	}

	@Override
	public void listPage(WytUser t, PageResult pageResult) {
		// Filters non-deleted users. Non-blank loginName, loginNumber and displayName become
		// contains-matches joined by or inside one parenthesised group, which is (1=1) when all
		// three are blank. For loginName "ab" and displayName "cd" the text gets and ( loginName
		// like ? or displayName like ?) with "%ab%" and "%cd%". A null t pages every non-deleted
		// user.
		String hql = "from WytUser where 1=1 and deleted=false ";
		List<Object> params = new ArrayList<Object>();
		if (t != null) {
			hql += " and (";
			int count = 0;
			boolean add = false;
			if (StringUtils.isNotBlank(t.getLoginName())) {
				hql += " loginName like ? ";
				params.add(new StringBuilder("%").append(t.getLoginName()).append("%").toString());
				add = true;
				count++;
			}
			if (StringUtils.isNotBlank(t.getLoginNumber())) {
				// The or before loginNumber depends on add, which is true only when loginName was
				// appended; the or before displayName depends on count, so it appears whenever any
				// earlier term exists.
				if (add) {
					hql += " or ";
				}
				hql += " loginNumber like ?";
				params.add(new StringBuilder("%").append(t.getLoginNumber()).append("%").toString());
				add = true;
				count++;
			} else {
				add = false;
			}
			if (StringUtils.isNotBlank(t.getDisplayName())) {
				if (count > 0) {
					hql += " or ";
				}
				hql += " displayName like ?";
				params.add(new StringBuilder("%").append(t.getDisplayName()).append("%").toString());
				add = true;
				count++;
			} else {
				add = false;
			}
			if (count > 0) {
				hql += ")";
			} else {
				hql += "1=1)";
			}
			if (StringUtils.isNotBlank(t.getMobile())) {
				// A non-blank mobile is matched against the type-1 user card rather than the user
				// row, and is and-ed with the name group.
				hql += " and id in (select id.id from WytUserCard wuc where wuc.id.cardType=1 and wuc.mobile like ?)";
				params.add(new StringBuilder("%").append(t.getMobile()).append("%").toString());
			}
		}
		getCommonDao().listPage(hql, pageResult, params);
	}

	@Override
	public void listPageBySearch(WytUser t, PageResult pageResult) {
		// Conditions are and-ed over non-deleted users; a null t, or a t with no usable fields,
		// pages every non-deleted user.
		List<Object> params = new ArrayList<Object>();
		String hql = "from WytUser where 1=1 and deleted=false";
		if (t != null) {
			// 年龄查询
			if (t.getAge() != null && t.getAge() > 0) {
				// Age works as a band code: 19 means under 20, 50 means 50 and over, and 20 to 49
				// selects a five-year window from the given age, so 25 gives between 25 and 29.
				// Other positive values, such as 10 or 60, add no age condition. Age is written
				// into the text as a literal, while sex and name use placeholders.
				Integer age = t.getAge();
				if (age == 19) {
					hql = hql + " and age<20";
				}
				if (age == 50) {
					hql = hql + " and age>=50";
				}
				if (age > 19 && age < 50) {
					Integer ageTo = age + 4;
					hql = hql + " and age between " + age + " and " + ageTo;
				}
			}
			// 性别查询
			if (t.getSex() != null && t.getSex() > 0) {
				// Only a positive sex is filtered; null or 0 means any sex.
				hql = hql + " and sex =?";
				params.add(t.getSex());
			}

			// 昵称查询
			if (t.getLoginName()!=null&&!t.getLoginName().equals("")) {
				// The login-name field is searched in both loginName and displayName, so the same
				// pattern is bound twice.
				hql = hql + " and ( loginName like ? or displayName like ?)";
				params.add(new StringBuilder("%").append(t.getLoginName()).append("%").toString());
				params.add(new StringBuilder("%").append(t.getLoginName()).append("%").toString());
			}

		}

		getCommonDao().listPage(hql, pageResult, params);
	}

	@Override
	public List<String> getExistsLoginNumber() {
		String hql = null;
		// On Oracle, where an empty string is stored as null, and on SQL Server the filter is is
		// not null; other databases use <> '', which drops nulls too because a comparison with
		// null is never true. Deleted users' numbers are included.
		if (isOracle()||isSQLServer()) {
			hql = "select loginNumber from WytUser where loginNumber is not null";
		} else {
			hql = "select loginNumber from WytUser where loginNumber <> ''";
		}
		return getCommonDao().find(hql);
	}

	@Override
	public WytUser getByLoginName(String loginName) {
		// Case-insensitive equality through Criteria over all users, deleted ones included;
		// uniqueResult gives null when nothing matches and throws when more than one row matches.
		return (WytUser) createCriteria(new Criterion[] { Restrictions.eq("loginName", loginName).ignoreCase() }).uniqueResult();
	}

	@Override
	public void saveUserRegister(Integer opId, WytUser user, WytCorpUser corpUser, WytCorpUserRole... roles) {
		// The user row is saved first because every later record is built from user.getId().
		user.setCorpUser(true);
		getCommonDao().save(user);
		// New corp users go after the branch's highest position in steps of 1000: with positions
		// 1000 and 2000 the next is 3000, and an empty branch starts at 1000. Only an empty branch
		// has its leaf flag checked and cleared. The count is read through toString, so any
		// numeric type returned by the query works.
		Integer count = Integer.parseInt(getCommonDao().uniqueResult("select count(*) from WytCorpUser where id.branchId=?",
				new Object[] { corpUser.getId().getBranchId() }).toString());
		Long max = (long) 1000;
		if (count > 0) {
			max = (Long) getCommonDao().uniqueResult("select max(position) from WytCorpUser where id.branchId=?",
					new Object[] { corpUser.getId().getBranchId() });
			max = max + 1000;
		} else
		// 判断如果当前部门是一个树叶部门,就把当前部门叶子属性去掉
		if (wytCorpBranchsDao.isLeafBranchs(corpUser.getId().getBranchId())) {
			wytCorpBranchsDao.updateSetLeafBranchs(corpUser.getId().getBranchId(), false);
		}
		// A fresh WytCorpUser is built from the passed one's corp id and branch id only; the
		// corpUser parameter is then pointed at the saved copy, so the role lookups below use its
		// corp info.
		WytCorpUser corpUserTemp = new WytCorpUser(corpUser.getWytCorpInfo().getId(), corpUser.getId().getBranchId(), user, max);
		getCommonDao().save(corpUserTemp);
		corpUser = corpUserTemp;
		// 加入班级默认的角色“普通成员”
		if (roles == null || roles.length == 0) {
			roles = new WytCorpUserRole[2];
			String roleName = configDao.getConfig("DefaultBranchUserRoleName").getValue();
			Integer roleId = wytCorpRoleDao.getIdByName(roleName, corpUser.getWytCorpInfo().getId());
			roles[0] = new WytCorpUserRole(roleId, user.getId(), opId);
			// 加入企业默认的角色“普通成员”
			roleName = configDao.getConfig("DefaultCorpUserRoleName").getValue();
			roleId = wytCorpRoleDao.getIdByName(roleName, corpUser.getWytCorpInfo().getId());
			roles[1] = new WytCorpUserRole(roleId, user.getId(), opId);
		}
		// Each role is saved as a new WytCorpUserRole keyed to this user; from a passed role only
		// the role id and grant id are kept.
		for (WytCorpUserRole userRole : roles) {
			getCommonDao().save(new WytCorpUserRole(userRole.getId().getRoleId(), user.getId(), userRole.getGrantId()));
		}
		// Every registered user gets two cards, types 1 and 2, seeded with displayName and sex,
		// plus its initial state row.
		getCommonDao().save(new WytUserCard(user.getId(), user.getDisplayName(), user.getSex(), new Integer(1)));
		getCommonDao().save(new WytUserCard(user.getId(), user.getDisplayName(), user.getSex(), new Integer(2)));
		getCommonDao().save(WytUserState.init(user.getId()));

		// 加入网络硬盘的默认目录
		WytNetworkDiskDirectoryPersonal p = new WytNetworkDiskDirectoryPersonal("网络硬盘",
				user.getId(), (long) 0);
		// The personal disk root has parent 0 and is saved before the defaults so its id can be
		// their parent.
		getCommonDao().save(p);
		JSONArray dirs = null;
		try {
			// SysDefaultPersonalDiskDirectories holds a JSON array of objects with a dirName; when
			// the setting is missing "[]" is used and no directories are made. Text that is not a
			// valid JSON array raises RulesException 2000220004.
			WytSysConfiguration config = configDao.getConfig("SysDefaultPersonalDiskDirectories");
			String defaultDisk = "[]";
			if (config != null) {
				defaultDisk = config.getValue();
			}
			dirs = JSONArray.fromObject(defaultDisk);
		} catch (JSONException e) {
			throw new RulesException(2000220004);
		}
		if (dirs.size() > 0) {
			for (int i = 0; i < dirs.size(); i++) {
				try {
					// An existing directory of the same name under the root is marked default by
					// an update, otherwise a new default directory is created; an entry without
					// dirName has its exception printed and is skipped while later entries
					// continue.
					JSONObject dir = dirs.getJSONObject(i);
					String dirName = dir.getString("dirName");
					count = 0;
					WytNetworkDiskDirectoryPersonal ddp = new WytNetworkDiskDirectoryPersonal(dirName, user.getId(), p.getId());
					ddp.setIsDefault(true);
					if (wytNetworkDiskDirectoryDao.isDirNameExists(user.getId(), dirName, true, p.getId())) {
						// 以前是空目录的话,直接将其设置下
						getCommonDao()
								.executeUpdate(
										"update WytNetworkDiskDirectoryPersonal set isDefault=true where dirName=? and creater.id=? and parentDir=?",
										dirName, user.getId(), p.getId());
					} else {
						wytNetworkDiskDirectoryDao.createDirectory(ddp);
					}
					count++;
					if (count % 5 == 0) {
						getCommonDao().flushAll();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void updateSyncCorpUser() {
		// Copies loginName, displayName and sex from every user, deleted ones too, onto its
		// corp-user rows, issuing one update per user; users without corp-user rows change
		// nothing.
		List<WytUser> users = getCommonDao().find("from WytUser");
		for (WytUser u : users) {
			getCommonDao().executeUpdate("update WytCorpUser set loginName=?,displayName=?,sex=? where id.userId=?",
					u.getLoginName(), u.getDisplayName(), u.getSex(), u.getId());
		}
	}

	public void modify(WytUser t) {
		// Only displayName, enable, headFileName, sex and watchword are copied from t onto the
		// loaded row; other fields of t are ignored. The corp-user copy is then written from t,
		// including t's loginName, so t must carry the current login name.
		WytUser user = (WytUser) getCommonDao().load(WytUser.class, t.getId());
		user.setDisplayName(t.getDisplayName());
		user.setEnable(t.isEnable());
		user.setHeadFileName(t.getHeadFileName());
		user.setSex(t.getSex());
		user.setWatchword(t.getWatchword());
		super.update(user);
		syncCorpUser(t);
	}

	private void syncCorpUser(WytUser u) {
		// Keeps the loginName, displayName and sex duplicated on WytCorpUser equal to the values
		// given; modify, update(user, card) and updateUserInfo call it with the object they
		// received.
		getCommonDao().executeUpdate("update WytCorpUser set loginName=?,displayName=?,sex=? where id.userId=? ",
				u.getLoginName(), u.getDisplayName(), u.getSex(), u.getId());
	}

	public boolean isLoginNameExists(Integer uid, String loginName) {
		// Case-insensitive check over all users, deleted ones included. With a null uid any match
		// counts; with a uid the name counts as taken only when another id holds it, so for uid 7
		// a name held by 7 gives false and one held by 9 gives true.
		Integer count = Integer.parseInt(getCommonDao().uniqueResult("select count(*) from WytUser where lower(loginName)=lower(?)",
				new Object[] { loginName }).toString());
		if (uid == null) {
			return count > 0;
		} else if (count > 0) {
			Integer id = (Integer) getCommonDao().uniqueResult("select id from WytUser where lower(loginName)=lower(?)",
					new Object[] { loginName });
			return !id.equals(uid);
		} else {
			return false;
		}
	}

	public WytUser getByIdentityID(String identityID) {
		Object obj = getCommonDao().uniqueResult("from WytUser wu where wu.identityID=?", new Object[] { identityID });
		if (obj == null)
			return null;
		else {
			return (WytUser) obj;
		}
	}

	public void updateIdentityID(String identityID, Integer id) {
		getCommonDao().executeUpdate("update WytUser set identityID=? where id=?", identityID, id);
	}

	public List<WytUser> getFriendsFuzzy(String loginName, String mobile, String displayName) {
		// And-ed filter over non-deleted users: loginName and mobile must match exactly,
		// displayName is a contains-match. Null or empty arguments are skipped, so three empty
		// arguments list every non-deleted user.
		String hql = "from WytUser where 1=1 and deleted=false";
		List<Object> params = new ArrayList<Object>();
		if (loginName != null && !loginName.equals("")) {
			hql += " and loginName=? ";
			params.add(loginName);
		}
		if (mobile != null && !mobile.equals("")) {
			hql += " and mobile=? ";
			params.add(mobile);
		}
		if (displayName != null && !displayName.equals("")) {
			hql += " and displayName like ?";
			params.add(new StringBuilder("%").append(displayName).append("%").toString());
		}
		return getCommonDao().find(hql, params.toArray());
	}

	@Override
	public boolean isUIDExists(Integer id) {
		// Counts rows with that id regardless of the deleted flag; a null query result is treated
		// as not found.
		Object obj = getCommonDao().uniqueResult("select count(*) from WytUser where id=?", new Object[] { id });
		if (obj == null) {
			return false;
		} else {
			Integer count = Integer.parseInt(obj.toString());
			return count > 0;
		}
	}

	@Override
	public void listPageForExactValue(WytUser wytUser, PageResult pageResult) {
		// Exact match on loginName when it is non-blank, otherwise on displayName; with both blank
		// every non-deleted user is paged. wytUser itself must not be null.
		String hql = "from WytUser where 1=1 and deleted=false";
		List<Object> params = new ArrayList<Object>();
		if (StringUtils.isNotBlank(wytUser.getLoginName())) {
			hql += " and loginName = ?";
			params.add(wytUser.getLoginName());
		} else if (StringUtils.isNotBlank(wytUser.getDisplayName())) {
			hql += " and displayName = ?";
			params.add(wytUser.getDisplayName());
		}

		getCommonDao().listPage(hql, pageResult, params);
	}

	@Override
	public void update(WytUser wytUser, WytUserCard wytUserCard) {
		// this.update(wytUser) is the single-argument update for the user row, not this method.
		// Afterwards only age, birthday, blood, country, province and city are copied onto the
		// user's type-1 card, and the corp-user copy is synced from wytUser.
		this.update(wytUser);
		// 保存名片夹
		WytUserCard wuc = (WytUserCard) getCommonDao().load(WytUserCard.class,
				new WytUserCardId(wytUser.getId(), new Integer(1)));
		wuc.setAge(wytUserCard.getAge());
		wuc.setBirthday(wytUserCard.getBirthday());
		wuc.setBlood(wytUserCard.getBlood());
		wuc.setCountry(wytUserCard.getCountry());
		wuc.setProvince(wytUserCard.getProvince());
		wuc.setCity(wytUserCard.getCity());
		getCommonDao().update(wuc);
		syncCorpUser(wytUser);
	}

	public Integer getUserSex(Integer uid) {

		return (Integer) getCommonDao().uniqueResult("select sex from WytUser where id=?", new Object[] { uid });
	}

	public void listSysPage(WytUser wytUser, PageResult pageResult) {
		String hql = "from WytUser where 1=1 and deleted=false";
		List<Object> params = new ArrayList<Object>();
		if (wytUser != null) {
			// Casts to WytUserCondition, so callers must pass that subclass. Filters are and-ed
			// over non-deleted users: names are contains-matches, enabled is filtered only when
			// the flag is true, and the begin and end times are exclusive bounds on
			// registeredTime, bound as the strings given.
			WytUserCondition user = (WytUserCondition) wytUser;

			if (StringUtils.isNotBlank(user.getLoginName())) {
				hql += " and loginName like ?";
				params.add(new StringBuilder("%").append(user.getLoginName()).append("%").toString());
			}
			if (StringUtils.isNotBlank(user.getDisplayName())) {
				hql += " and displayName like ?";
				params.add(new StringBuilder("%").append(user.getDisplayName()).append("%").toString());
			}
			if (user.isEnable()) {
				hql += " and enabled=" + user.isEnable();
			}
			if (StringUtils.isNotBlank(user.getBeginTime())) {
				hql += " and registeredTime > ?";
				params.add(user.getBeginTime());
			}
			if (StringUtils.isNotBlank(user.getEndTime())) {
				hql += " and registeredTime < ?";
				params.add(user.getEndTime());
			}
		}
		getCommonDao().listPage(hql, pageResult, params);
	}

	public void deleteUserAll(Integer uid) {
		// Hard delete: log, state, card, level-relation and corp-user rows go first, then
		// super.delete removes the user row through BaseDao rather than through this class's soft
		// delete.
		getCommonDao().executeUpdate("delete WytUserLog where wytUser.id=?", uid);
		getCommonDao().executeUpdate("delete WytUserState where id=?", uid);
		getCommonDao().executeUpdate("delete WytUserCard where id.id=?", uid);
		getCommonDao().executeUpdate("delete WytUserLevelRelation where id.userId=?", uid);
		getCommonDao().executeUpdate("delete WytCorpUser where id.userId=?", uid);
		super.delete(uid);
	}

	@Override
	public void getPageList(WytUser t, PageResult pageResult) {
		// Casts to WytUserCondition and excludes anonymous users but not deleted ones. selectType
		// 1 is exact and uses the first non-blank of loginName, card email or card mobile, the
		// last two on the type-1 card, so t.getUserDetails() must be non-null when loginName is
		// blank; any other selectType is a displayName contains-match. Values go into the query
		// text with single quotes removed, so a'b is searched as ab, and no parameters are bound.
		WytUserCondition wuc = (WytUserCondition) t;
		String hql = "from WytUser where 1=1 and anonymous=false";
		// 精确查询
		if (wuc.getSelectType() == 1) {
			if (StringUtils.isNotBlank(t.getLoginName())) {
				hql += " and loginName='" + t.getLoginName().replaceAll("'", "") + "'";
			} else if (StringUtils.isNotBlank(t.getUserDetails().getEmail())) {
				hql += " and id in (select id.id from WytUserCard wuc where wuc.id.cardType=1 and wuc.email= '"
						+ t.getUserDetails().getEmail().replaceAll("'", "") + "')";
			} else if (StringUtils.isNotBlank(t.getUserDetails().getMobile())) {
				hql += " and id in (select id.id from WytUserCard wuc where wuc.id.cardType=1 and wuc.mobile = '"
						+ t.getUserDetails().getMobile().replaceAll("'", "") + "')";
			}
		} else {
			if (StringUtils.isNotBlank(t.getDisplayName())) {
				hql += " and displayName like '%" + t.getDisplayName().replaceAll("'", "") + "%'";
			}
		}
		getCommonDao().listPage(hql, pageResult);
	}

	@Override
	public void FuzzQueryUser(String dname, int flag, PageResult pageResult) {
		// With a non-empty dname, flag picks one condition: 1 is a loginName contains-match, 2 a
		// displayName contains-match, 3 keeps users whose loginFrequency exceeds dname as a
		// number, 4 keeps users whose summed exitTime-loginTime over their logs, divided by 60000
		// and floored, exceeds it. For flag 4 and dname "30", a sum of 1,830,000 floors to 30 and
		// is not kept, while 1,860,000 gives 31 and is. Flags 3 and 4 throw NumberFormatException
		// for non-numeric dname; other flags add nothing.
		List<Object> params = new ArrayList<Object>();
		String hql = "from WytUser u where 1=1";

		if (dname != null && "" != dname && !"".equals(dname)) {
			if (flag == 1) {// 根据用户名搜索
				hql += " and u.loginName like ?";
				params.add(new StringBuilder("%").append(dname).append("%").toString());
			}
			if (flag == 2) {// 根据昵称搜索
				hql += " and u.displayName like ?";
				params.add(new StringBuilder("%").append(dname).append("%").toString());
			}
			if (flag == 3) {// 批量建群中根据登录次数搜索
				hql += "and u.id in(select id from WytUserState where loginFrequency>?)";
				params.add(Integer.parseInt(dname));
			}
			if (flag == 4) {// 批量建群中根据在线时长搜索
				hql += "and u.id in(select wytUser.id from WytUserLog group by wytUser.id having floor(sum(exitTime-loginTime)/60000)>?)";
				params.add(Integer.parseInt(dname));
			}
		}
		// Results come newest id first and include deleted and anonymous users.
		hql += " order by u.id desc";
		getCommonDao().listPage(hql, pageResult, params);

	}

	@Override
	public void getList(PageResult pageResult) {
		// Pages all users, highest onlineTime first, with no deleted or anonymous filter.
		String hql = "from WytUser w order by w.onlineTime desc";
		this.getCommonDao().listPage(hql, pageResult);
	}

	public void getAllList(PageResult pageResult) {
		// Pages every user row with no ordering clause and no filter.
		String hql = "from WytUser";
		this.getCommonDao().listPage(hql, pageResult);
	}

	public void updateUserInfo(WytUser t) {

		// Copies only displayName and sex onto the loaded row; the corp-user copy is written from
		// t, including t's loginName, before the user row is updated.
		WytUser user = (WytUser) getCommonDao().load(WytUser.class, t.getId());
		user.setDisplayName(t.getDisplayName());
		user.setSex(t.getSex());
		syncCorpUser(t);
		super.update(user);
	}

	@Override
	public int compareUser(Integer uid, Integer otherId) {
		// Returns 1 when uid may act on otherId and -1 otherwise. A corp admin may act on anyone;
		// a branch admin may act on plain users and on branch admins whose branch is among
		// getCanMngBranchs(uid), never on a corp admin; anyone else gets -1. The roles list stays
		// null and is passed as is to every admin check.
		List<WytCorpRole> roles = null;
		// 判断用户是否总管理员
		if (wytCorpRoleDao.isCorpAdmin(uid, roles)) {
			return 1;
		} else if (wytCorpRoleDao.isBranchAdmin(uid, roles)) {
			// 判断用户为分支管理员,则可以踢分支管理员以下的人的
			// 对方是否是总管理员
			if (!wytCorpRoleDao.isCorpAdmin(otherId, roles)) {
				// 对方是否是分支管理员
				if (wytCorpRoleDao.isBranchAdmin(otherId, roles)) {
					// The other user's branch is taken from its corp-user row and looked up in the
					// list of branch ids uid may manage.
					Integer branchId2 = wytCorpUserDao.getByUserId(otherId).getId().getBranchId();
					List<Integer> canMngBranchs = wytCorpBranchsDao.getCanMngBranchs(uid);
					boolean canMng = canMngBranchs.indexOf(branchId2) != -1;
					// 对方的部门是否在我关联管理的部门之内
					if (canMng) {
						return 1;
					} else {
						return -1;
					}
				} else {
					// 不是分支管理员呀!可以
					return 1;
				}
			} else {
				return -1;
			}

		} else {
			return -1;
		}
	}

	public void updateAddRule(WytUser wytUser) {
		// When the type equals the question type, the validation question and answer are stored
		// with it; any other type updates only addFriendType and leaves the stored question and
		// answer unchanged.
		int type = wytUser.getAddFriendType();
		if (type == AddFriendTypeEnum.isQuestion().intValue()) {
			getCommonDao().executeUpdate(
					"update WytUser set addFriendType=?,validateQuestion=?,validateAnswer=? where id=?",
					wytUser.getAddFriendType(), wytUser.getAddFriendQuestion(), wytUser.getAddFriendQuestionAnswer(),
					wytUser.getId());
		} else {
			getCommonDao().executeUpdate("update WytUser set addFriendType=? where id=?", wytUser.getAddFriendType(),
					wytUser.getId());
		}
	}

	@Override
	public void saveImportData(WytUser user, List<WytUser> users) {
		// user is the importing operator: its corp id becomes the corp of the new rows, its user
		// id the grantor of their roles, and its allowContact and allowSearch flags are copied to
		// each imported user.
		Integer corpId = user.getCorpUserInfo().getWytCorpInfo().getId();
		Integer cuid = user.getCorpUserInfo().getId().getUserId();

		WytUser willAddUser = null;
		WytCorpUser willAddCorpUser = null;
		Integer willAddUserBranchId = 0;
		for (WytUser wytUser : users) {
			willAddUser = wytUser;
			willAddCorpUser = wytUser.getCorpUserInfo();
			willAddUserBranchId = wytUser.getBranchId();

			willAddUser.setCorpUser(true);
			willAddUser.setAllowNameLogin(true);
			willAddUser.setAllowContact(user.isAllowContact());
			willAddUser.setAllowSearch(user.isAllowSearch());
			// 判断用户是否存在
			boolean exists = this.isLoginNameExists(null, willAddUser.getLoginName());
			if (exists) {
				// 直接更新,检查此用户是否存在
				WytUser dbUser = this.getByLoginName(willAddUser.getLoginName());
				dbUser.setAllowContact(willAddUser.isAllowContact());
				dbUser.setAllowSearch(willAddUser.isAllowSearch());
				dbUser.setDisplayName(willAddUser.getDisplayName());
				dbUser.setSex(willAddUser.getSex());
				dbUser.setAge(willAddUser.getAge());
				WytCorpUser cuser = wytCorpUserDao.getByUserId(dbUser.getId());
				if (cuser == null) {
					saveCorpUser(corpId, willAddUserBranchId, dbUser, willAddCorpUser, cuid, dbUser);
				}
				cuser = wytCorpUserDao.getByUserId(dbUser.getId());
				cuser.setDisplayName(willAddUser.getDisplayName());
				// trueName comes from the imported user's details when they exist and are
				// non-blank, otherwise from its displayName.
				cuser
						.setTrueName(willAddUser.getUserDetails() != null
								&& !StringUtils.isBlank(willAddUser.getUserDetails().getTrueName()) ? willAddUser.getUserDetails()
								.getTrueName()
								: willAddUser.getDisplayName());
				cuser.setSex(willAddUser.getSex());
				continue;
			}

			// 生成一组IM号码
			if (!StringUtils.isNotBlank(willAddUser.getLoginNumber())) {
				// A blank login number is replaced by wytIMNumberDao.random(); either way
				// distribute is called with the number before the user is saved.
				String d = wytIMNumberDao.random();
				willAddUser.setLoginNumber(d);
				wytIMNumberDao.distribute(d);
			} else {
				String d = willAddUser.getLoginNumber();
				wytIMNumberDao.distribute(d);
			}
			getCommonDao().save(willAddUser);
			// Flushed before saveCorpUser so the new user row is written before the rows that
			// refer to it.
			flushAll();
			saveCorpUser(corpId, willAddUserBranchId, willAddUser, willAddCorpUser, cuid, willAddUser);
		}
	}

	public void saveCorpUser(Integer corpId, Integer willAddUserBranchId, WytUser willAddUser, WytCorpUser willAddCorpUser, Integer cuid,
			WytUser wytUser) {
		// Same position rule as saveUserRegister: max(position) + 1000 in a branch with members,
		// or 1000 in an empty branch, whose leaf flag is then cleared.
		Long count = (Long) getCommonDao().uniqueResult("select count(*) from WytCorpUser where id.branchId=?",
				new Object[] { willAddUserBranchId });
		Long max = (long) 1000;
		if (count > 0) {
			max = (Long) getCommonDao().uniqueResult("select max(position) from WytCorpUser where id.branchId=?",
					new Object[] { willAddUserBranchId });
			max = max + 1000;
		} else
		// 判断如果当前部门是一个树叶部门,就把当前部门叶子属性去掉
		if (wytCorpBranchsDao.isLeafBranchs(willAddUserBranchId)) {
			wytCorpBranchsDao.updateSetLeafBranchs(willAddUserBranchId, false);
		}
		// The corp-user row is saved and flushed before roles are resolved, and willAddCorpUser is
		// pointed at it so the branch role is looked up in that row's corp.
		WytCorpUser corpUserTemp = new WytCorpUser(corpId, willAddUserBranchId, willAddUser, max);
		corpUserTemp.setWytUser(willAddUser);
		this.commonDao.save(corpUserTemp);
		this.commonDao.flushAll();
		willAddCorpUser = corpUserTemp;
		// 加入班级默认的角色“普通成员”
		WytCorpUserRole[] roles = new WytCorpUserRole[2];
		String roleName = configDao.getConfig("DefaultBranchUserRoleName").getValue();
		Integer roleId = wytCorpRoleDao.getIdByName(roleName, willAddCorpUser.getWytCorpInfo().getId());
		roles[0] = new WytCorpUserRole(roleId, willAddUser.getId(), cuid);

		// 加入企业默认的角色“普通成员”
		roleName = configDao.getConfig("DefaultCorpUserRoleName").getValue();
		roleId = wytCorpRoleDao.getIdByName(roleName, corpId);
		roles[1] = new WytCorpUserRole(roleId, willAddUser.getId(), cuid);
		for (WytCorpUserRole userRole : roles) {
			getCommonDao().save(new WytCorpUserRole(userRole.getId().getRoleId(), willAddUser.getId(), userRole.getGrantId()));
		}

		// Each user added here also gets a WytUserRoleLevel keyed by its id and 1 with level 1,
		// then the type 1 and 2 cards and the initial state, all flushed at the end.
		WytUserRoleLevel wytUserRoleLevel=new WytUserRoleLevel();
		wytUserRoleLevel.setId(new WytUserRoleLevelId(wytUser.getId(), 1));
		wytUserRoleLevel.setLevel(1);
		this.commonDao.save(wytUserRoleLevel);
		getCommonDao().save(new WytUserCard(willAddUser.getId(), willAddUser.getDisplayName(), willAddUser.getSex(), new Integer(1)));
		getCommonDao().save(new WytUserCard(willAddUser.getId(), willAddUser.getDisplayName(), willAddUser.getSex(), new Integer(2)));
		getCommonDao().save(WytUserState.init(willAddUser.getId()));
		flushAll();

	}

	public LRValue getLRValue(Integer uid) {
		// Reads the lft and rgt columns of one user and casts both to Long for the LRValue.
		Object obj = getCommonDao().uniqueResult("select lft,rgt from WytUser where id=?", new Object[] { uid });
		Object[] lv = (Object[]) obj;
		return new LRValue((Long) lv[0], (Long) lv[1]);
	}

	public void updateRMinus(Integer uid, Long n) {
		// Lowers rgt of one user by n; updateRPlus below raises it by exactly 2, so rgt 10 becomes
		// 12.
		getCommonDao().executeUpdate("update WytUser set rgt=rgt-? where id=?", n, uid);
	}

	public void updateRPlus(Integer uid) {
		getCommonDao().executeUpdate("update WytUser set rgt=rgt+2 where id=?", uid);
	}

	public boolean deleteUser(Integer userId) {

		// Hard delete: rows referring to the user are removed first, in both directions for
		// remarks, visibility, relations and chat logs, then network and sharing disk data through
		// their DAOs, and the user row last. Short messages are deleted one entity at a time. Any
		// exception is logged by message and turns into false; statements already run are not
		// reverted by this method.
		try {
			getCommonDao().executeUpdate("delete WytUserLog where wytUser.id=?", userId);
			getCommonDao().executeUpdate("delete WytUserState where id=?", userId);
			getCommonDao().executeUpdate("delete WytUserCard where id.id=?", userId);
			getCommonDao().executeUpdate("delete WytUserLevelRelation where id.userId=?", userId);
			getCommonDao().executeUpdate("delete WytUserOfflineFileReceiver where id.receiver=?", userId);
			getCommonDao().executeUpdate("delete WytUserRemark where id.userId=? or id.otherId=?", userId, userId);
			getCommonDao().executeUpdate("delete WytUserRoleLevel where id.user.id=?", userId);
			getCommonDao().executeUpdate("delete WytUserVisible where id.userId=? or id.otherId=?", userId, userId);
			getCommonDao().executeUpdate("delete WytUserRelations where id.userId=? or id.otherId=?", userId, userId);

			List<ShortMessage> smList = getCommonDao().find("from ShortMessage sm where sm.user.id=?", new Object[] { userId });
			for (ShortMessage sm : smList) {
				getCommonDao().delete(ShortMessage.class, sm.getId());
			}

			getCommonDao().executeUpdate("delete WytGroupsUser where id.userId=?", userId);
			getCommonDao().executeUpdate("delete WytGroupsValidate where userId=?", userId);
			getCommonDao().executeUpdate("delete WytGroupMessages where id.userId=?", userId);
			getCommonDao().executeUpdate("delete WytGroupValidateMessage where id.userId=?", userId);
			getCommonDao().executeUpdate("delete WytCorpIndustryApplicationsEvents where id.userId=?", userId);
			getCommonDao().executeUpdate("delete WytUserOfflineFile where sender.id=?", userId);
			getCommonDao().executeUpdate("delete WytUserOfflineFileReceiver where receiver.id=?", userId);
			getCommonDao().executeUpdate("delete WytSelfGroup where wytUser.id=?", userId);
			getCommonDao().executeUpdate("delete WytGroupMessageLogs where sender.id=?", userId);
			getCommonDao().executeUpdate("delete WytChatLogs where receiver.id=? or sender.id=?", userId, userId);
			getCommonDao().executeUpdate("delete WytMeeting where wytUser.id=? or master.id=?", userId, userId);

			// 删除企业网络硬盘
			wytNetworkDiskDirectoryDao.clearNetworkDiskDirectoryByUserId(userId);
			wytSharingDiskDao.clearSharingDiskByUserId(userId);

			getCommonDao().delete(WytUser.class, userId);

		} catch (Exception e) {
			log.error(e.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * 清除用户相关的信息(群,网络硬盘目录,共享硬盘目录)
	 */
	private boolean deleteUserAllInfo(Integer receiver) {

		// Removes data the user created or took part in, but not the user row. Sharing-disk rows
		// go first; for each group the user created, memberships of that group and the user's own
		// memberships are deleted, and after the messages the groups themselves are deleted. A
		// DataAccessException becomes RulesException 2000200001; on success the result is always
		// true.
		try {

			// 共享硬盘目录
			getCommonDao().executeUpdate("delete from WytSharingDiskDirectory wur where wur.creater.id=?", receiver);
			getCommonDao().executeUpdate("delete from WytSharingDiskUserRole wur where wur.user.id=? or wur.granter.id=?", receiver,
					receiver);
			getCommonDao().executeUpdate("delete from WytSharingDiskRole wur where wur.creater.id=?", receiver);
			getCommonDao().executeUpdate("delete from WytSharingDisk wur where wur.creater.id=?", receiver);

			List<WytGroups> wytGroups = getCommonDao().find("from WytGroups wsd where wsd.wytUser.id=?", new Object[] { receiver });

			// 退出并删除用户创建的所有群组

			for (WytGroups wytGroups2 : wytGroups) {
				log.debug(wytGroups2.getId());
				getCommonDao().executeUpdate("delete from WytGroupsUser wur where wur.wytUser.id=? or wur.wytGroups.id=?", receiver,
						wytGroups2.getId());
			}
			// The loop above deletes the user's own memberships only when it created at least one
			// group, so this covers a user who created none.
			if (wytGroups.size() == 0) {
				getCommonDao().executeUpdate("delete from WytGroupsUser wur where wur.wytUser.id=?", receiver);
			}
			// 删除与该用户相关的聊天记录
			getCommonDao().executeUpdate("delete from WytMessage wur where wur.wytUser.id=? or wur.wytUserOtherId.id=?", receiver,
					receiver);
			// 删除与该用户群消息
			getCommonDao().executeUpdate("delete from WytGroupMessageLogs wur where wur.wytUserId.id=?", receiver);
			// 删除该用户的群留言
			getCommonDao().executeUpdate("delete from WytGroupMessages wur where wur.wytUserId.id=?", receiver);
			// 删除该用户创建的所有群
			getCommonDao().executeUpdate("delete from WytGroups wur where wur.wytUser.id=?", receiver);
			// 删除网络硬盘文件
			getCommonDao().executeUpdate("delete from WytNetworkDiskFile wur where wur.uploader.id=?", receiver);
			getCommonDao().executeUpdate("delete from WytNetworkDiskDirectory wur where wur.creater.id=?", receiver);
			// 删除自定义群
			getCommonDao().executeUpdate("delete from WytSelfGroup wur where wur.wytUser.id=?", receiver);
			// 删除交互信息
			getCommonDao().executeUpdate("delete from KftClientGuestTeam wur where wur.wytUser.id=?", receiver);

		} catch (DataAccessException e) {
			throw new RulesException(2000200001);
		}

		return true;
	}

	/**
	 * 删除用户
	 */
	public boolean deleteUserAllInfo(Integer userId, Integer receiver) {
		// Refuses to act on oneself and requires compareUser(userId, receiver) to return 1 before
		// clearing receiver's data; userId must not be null.
		if (userId.equals(receiver))
			throw new RulesException(1000001);
		if (compareUser(userId, receiver) != 1) {
			throw new RulesException(1000003);
		}
		return deleteUserAllInfo(receiver);
	}

	public void uploadLoginName(WytUser user) {
		// Writes the new login name to both the user row and its corp-user rows so the duplicated
		// copy stays equal.
		getCommonDao().executeUpdate("update WytUser set loginName=? where id=?", user.getLoginName(), user.getId());
		getCommonDao().executeUpdate("update WytCorpUser set loginName=? where id.userId=?", user.getLoginName(), user.getId());
	}

	public int[] getAllUserIds() {
		// Ids of every user, deleted ones included, unboxed into an int array in query order.
		List<Integer> list = getCommonDao().find("select user.id from WytUser user");
		int[] ids = new int[list.size()];
		for (int i = 0; i < list.size(); i++) {
			ids[i] = list.get(i);
		}
		return ids;
	}

	public void clearUserData(Integer userId) {
		// Deletes the same dependent rows as deleteUser plus Transaction rows, but keeps the user
		// row and only calls clear() on the loaded entity; disk data is left alone. Any exception
		// is printed and not rethrown, so a void return says nothing about success.
		try {

			WytUser wytUser = (WytUser) getCommonDao().get(WytUser.class, userId);

			getCommonDao().executeUpdate("delete WytUserLog where wytUser.id=?", userId);
			getCommonDao().executeUpdate("delete WytUserState where id=?", userId);
			getCommonDao().executeUpdate("delete WytUserCard where id.id=?", userId);
			getCommonDao().executeUpdate("delete WytUserLevelRelation where id.userId=?", userId);
			getCommonDao().executeUpdate("delete WytUserOfflineFileReceiver where id.receiver=?", userId);

			getCommonDao().executeUpdate("delete WytUserRemark where id.userId=? or id.otherId=?", userId, userId);
			getCommonDao().executeUpdate("delete WytUserRoleLevel where id.user.id=?", userId);
			getCommonDao().executeUpdate("delete WytUserVisible where id.userId=? or id.otherId=?", userId, userId);
			getCommonDao().executeUpdate("delete WytUserRelations where id.userId=? or id.otherId=?", userId, userId);

			List<ShortMessage> smList = getCommonDao().find("from ShortMessage sm where sm.user.id=?", new Object[] { userId });
			for (ShortMessage sm : smList) {
				getCommonDao().delete(ShortMessage.class, sm.getId());
			}

			getCommonDao().executeUpdate("delete WytGroupsUser where id.userId=?", userId);
			getCommonDao().executeUpdate("delete WytGroupsValidate where userId=?", userId);
			getCommonDao().executeUpdate("delete WytGroupMessages where id.userId=?", userId);
			getCommonDao().executeUpdate("delete WytGroupValidateMessage where id.userId=?", userId);
			getCommonDao().executeUpdate("delete WytCorpIndustryApplicationsEvents where id.userId=?", userId);
			getCommonDao().executeUpdate("delete WytUserOfflineFile where sender.id=?", userId);
			getCommonDao().executeUpdate("delete WytUserOfflineFileReceiver where receiver.id=?", userId);
			getCommonDao().executeUpdate("delete WytSelfGroup where wytUser.id=?", userId);
			getCommonDao().executeUpdate("delete WytGroupMessageLogs where sender.id=?", userId);
			getCommonDao().executeUpdate("delete WytChatLogs where receiver.id=? or sender.id=?", userId, userId);
			getCommonDao().executeUpdate("delete WytMeeting where wytUser.id=? or master.id=?", userId, userId);

			getCommonDao().executeUpdate("delete Transaction where user.id=?", userId);

			wytUser.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**按登录名或显示名模糊分页查询用户（按注册时间倒序）
	 * @param key 查询关键字
	 * @param pageResult 分页结果
	 */
	public void getNotCorpUser(String key,PageResult pageResult)
	{
		// Deleted and anonymous users are included, and a null key yields the pattern "%null%".
		String hql = "from WytUser user where (user.loginName like ? or user.displayName like ?) order by registeredTime desc";
		List<Object> params = new ArrayList<Object>();
		params.add("%" + key + "%");
		params.add("%" + key + "%");
		commonDao.listPage(hql, pageResult, params);
	}

	/**
	 * 按登录名或昵称搜索用户
	 */
	@Override
	public void getNotCorpUser(String keyStr, PageResult pageResult, boolean isState) {
		// With isState true, only users whose WytUserState.state is non-zero are kept, that is
		// users not in the offline state 0 that resetState sets.
		String hql = "from WytUser user where (user.loginName like ? or user.displayName like ?) ";
		if (isState) {
			hql += "and id in(select id from WytUserState state where state.state <> 0) ";
		}
		hql += "order by registeredTime desc";
		List<Object> params = new ArrayList<Object>();
		params.add(new StringBuilder("%").append(keyStr).append("%").toString());
		params.add(new StringBuilder("%").append(keyStr).append("%").toString());
		commonDao.listPage(hql, pageResult, params);
	}

	@SuppressWarnings("unchecked")
	public List<WytUser> GetRandomUser(Integer userID) {

		// Returns up to 10 users. Where isSupportSpecialDB() holds, a raw SQL restriction excludes
		// the user, anonymous users and every OtherID in the user's WYT_UserRelations rows,
		// ordering randomly with rand() on MySQL, sys_guid() on Oracle and newid() otherwise.
		// Elsewhere no restriction or ordering is added, so the first 10 rows the database returns
		// come back.
		DetachedCriteria dc = DetachedCriteria.forClass(WytUser.class, "u");
		if (isSupportSpecialDB()) {
			String sql = " id not in(select OtherID from  WYT_UserRelations where UserID= " + String.valueOf(userID) + ") and id<>"
					+ String.valueOf(userID) + " and anonymous<>true";

			if (isMySQL()) {
				sql += "  order by rand()";
			} else if (isOracle()) {
				sql = sql + " order by sys_guid()";
			} else {
				sql = sql + " order by newid()";
			}

			dc.add(Restrictions.sqlRestriction(sql));
		}

		// The detached criteria is bound to the current Hibernate session, which must be open when
		// this runs.
		Criteria c = dc.getExecutableCriteria(getCommonDao().getInstance().getCurrentSession());
		c.setMaxResults(10);
		
		return c.list();

	}

	public WytUser getUserInfoByEmail(String email) {
		// Exact email match with no deleted filter or login-flag check, unlike the
		// case-insensitive lookup in getByAccount.
		return (WytUser) getCommonDao().uniqueResult("from WytUser where email=?", new Object[] { email });
	}

	public WytUser getUserInfoByMoble(String moble) {
		// Exact mobile match with no deleted filter or login-flag check.
		return (WytUser) getCommonDao().uniqueResult("from WytUser where mobile=?", new Object[] { moble });
	}

	public void saveCorpUserRegister(Integer opId, WytUser user, WytCorpUser corpUser, WytCorpUserRole... roles) {
		// Same steps as saveUserRegister except that the user row is not saved here, so user must
		// already have an id, and the SysDefaultPersonalDiskDirectories setting has no "[]"
		// fallback.
		user.setCorpUser(true);

		Integer count = Integer.parseInt(getCommonDao().uniqueResult("select count(*) from WytCorpUser where id.branchId=?",
				new Object[] { corpUser.getId().getBranchId() }).toString());
		Long max = (long) 1000;
		if (count > 0) {
			max = (Long) getCommonDao().uniqueResult("select max(position) from WytCorpUser where id.branchId=?",
					new Object[] { corpUser.getId().getBranchId() });
			max = max + 1000;
		} else
		// 判断如果当前部门是一个树叶部门,就把当前部门叶子属性去掉
		if (wytCorpBranchsDao.isLeafBranchs(corpUser.getId().getBranchId())) {
			wytCorpBranchsDao.updateSetLeafBranchs(corpUser.getId().getBranchId(), false);
		}
		WytCorpUser corpUserTemp = new WytCorpUser(corpUser.getWytCorpInfo().getId(), corpUser.getId().getBranchId(), user, max);
		getCommonDao().save(corpUserTemp);
		corpUser = corpUserTemp;
		// 加入班级默认的角色“普通成员”
		if (roles == null || roles.length == 0) {
			roles = new WytCorpUserRole[2];
			String roleName = configDao.getConfig("DefaultBranchUserRoleName").getValue();
			Integer roleId = wytCorpRoleDao.getIdByName(roleName, corpUser.getWytCorpInfo().getId());
			roles[0] = new WytCorpUserRole(roleId, user.getId(), opId);

			// 加入企业默认的角色“普通成员”
			roleName = configDao.getConfig("DefaultCorpUserRoleName").getValue();
			roleId = wytCorpRoleDao.getIdByName(roleName, corpUser.getWytCorpInfo().getId());
			roles[1] = new WytCorpUserRole(roleId, user.getId(), opId);
		}
		for (WytCorpUserRole userRole : roles) {
			getCommonDao().save(new WytCorpUserRole(userRole.getId().getRoleId(), user.getId(), userRole.getGrantId()));
		}

		getCommonDao().save(new WytUserCard(user.getId(), user.getDisplayName(), user.getSex(), new Integer(1)));
		getCommonDao().save(new WytUserCard(user.getId(), user.getDisplayName(), user.getSex(), new Integer(2)));
		getCommonDao().save(WytUserState.init(user.getId()));

		// 加入网络硬盘的默认目录
		WytNetworkDiskDirectoryPersonal p = new WytNetworkDiskDirectoryPersonal("网络硬盘",
				user.getId(), (long) 0);
		getCommonDao().save(p);
		JSONArray dirs = null;
		try {
			dirs = JSONArray.fromObject(configDao.getConfig("SysDefaultPersonalDiskDirectories").getValue());
		} catch (JSONException e) {
			throw new RulesException(2000220004);
		}
		if (dirs.size() > 0) {
			for (int i = 0; i < dirs.size(); i++) {
				try {
					JSONObject dir = dirs.getJSONObject(i);
					String dirName = dir.getString("dirName");
					count = 0;
					WytNetworkDiskDirectoryPersonal ddp = new WytNetworkDiskDirectoryPersonal(dirName, user.getId(), p.getId());
					ddp.setIsDefault(true);
					if (wytNetworkDiskDirectoryDao.isDirNameExists(user.getId(), dirName, true, p.getId())) {
						// 以前是空目录的话,直接将其设置下
						getCommonDao()
								.executeUpdate(
										"update WytNetworkDiskDirectoryPersonal set isDefault=true where dirName=? and creater.id=? and parentDir=?",
										dirName, user.getId(), p.getId());
					} else {
						wytNetworkDiskDirectoryDao.createDirectory(ddp);
					}
					count++;
					if (count % 5 == 0) {
						getCommonDao().flushAll();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean isMobileExists(String mobile, int uid) {
		// True when a non-deleted user other than uid has exactly this mobile; the count is read
		// through Number so any numeric result type works.
		return ((Number) getCommonDao().uniqueResult("select count(*) from WytUser where mobile=? and id<>? and deleted=false",
				mobile, uid)).intValue() > 0;
	}

	@Override
	public Integer getIdBySmsExp(String smsExp) {
		// First matching id, or null when no user has that smsExp.
		List<Integer> ids = getCommonDao().get("select id from WytUser where smsExp=?", new Object[] { smsExp }, 0, 1);
		return ids.isEmpty() ? null : ids.get(0);
	}

	public boolean isEmailExists(String email, Integer uid) {
		// Case-insensitive over non-deleted users. A null uid counts any match; otherwise only a
		// match held by a different id counts, so a user keeping its own email gets false.
		if ((Long) getCommonDao().uniqueResult("select count(*) from WytUser where lower(email)=lower(?) and deleted=false",
				new Object[] { email }) > 0) {
			if (uid == null) {
				return true;

			} else {
				Integer existsUid = (Integer) getCommonDao().uniqueResult(
						"select id from WytUser where lower(email)=lower(?) and deleted=false", new Object[] { email });
				if (existsUid.equals(uid)) {

					return false;
				} else {

					return true;
				}

			}
		}

		return false;
	}

	/**
	 * 更据名称和昵称来模糊查找
	 */

	@Override
	public void getUsers(String searchContent, PageResult pageResult) {

		// Non-empty searchContent is a contains-match on loginName or displayName among
		// non-deleted users; null or empty pages every non-deleted user.
		String hql = "from WytUser u where 1=1 and deleted=false";
		List<Object> params = new ArrayList<Object>();
		if (searchContent != null && !"".equals(searchContent)) {
			hql += " and (u.loginName like ?";
			hql += " or u.displayName like ?)";
			params.add(new StringBuilder("%").append(searchContent).append("%").toString());
			params.add(new StringBuilder("%").append(searchContent).append("%").toString());
		}

		this.getCommonDao().listPage(hql, pageResult, params);
	}

	@Override
	protected Class<WytUser> getEntityClass() {
		return WytUser.class;
	}

	@Override
	public WytUser login(String account) {
		// Delegates entirely to getByAccount, so the account may be an email, mobile, login name
		// or login number.
		WytUser u = getByAccount(account);
		return u;
	}

	@Override
	public WytUser init(String loginNumber, String loginName, String password, String displayName, Integer sex) {
		// A blank login number is drawn with random() and passed to distribute; a supplied one is
		// used without calling distribute.
		if (StringUtils.isBlank(loginNumber)) {
			loginNumber = wytIMNumberDao.random();
			wytIMNumberDao.distribute(loginNumber);
		}

		// The password is MD5-encoded only when the IS_PASSWORD_MD5ENCRYPT setting is on;
		// otherwise it is stored as given.
		if (ConfigurationManager.getInstance().is("IS_PASSWORD_MD5ENCRYPT")) {
			password = MD5Encrypt.encode(password);
		}
		WytUser u = new WytUser(loginNumber, loginName, password, displayName, sex);
		// Inserted before the role level is bound, because that row is keyed by this user.
		this.insert(u);

		// 默认绑定普通队员
		bindDefaultMemberRoleLevel(u);
		return u;
	}

	private void bindDefaultMemberRoleLevel(WytUser u) {
		// The link is built from WytRole and WytRoleLevel objects that carry only their ids, both
		// 1, so the row refers to role id 1 and level id 1 without loading either.
		Integer roleId=1;
		Integer roleLevelId=1;
		
		WytUserRoleLevel userRoleLevel = new WytUserRoleLevel();
		WytRoleLevel roleLevel=new WytRoleLevel();
		roleLevel.setId(roleLevelId);
		userRoleLevel.setLevel(roleLevel);
		WytUserRoleLevelId id=new WytUserRoleLevelId();
		WytRole role=new WytRole();
		role.setId(roleId);
		id.setRole(role);
		id.setUser(u);
		userRoleLevel.setId(id);
		// 保存数据
		wytUserRoleLevelDao.insert(userRoleLevel);
	}
	
	
	@Override
	public WytLevelAuthority getCorpMaxMan(int id) {
		// Looks up the WytLevelAuthority whose levelId equals id.
		return (WytLevelAuthority) getCommonDao().uniqueResult("from WytLevelAuthority where levelId=?", new Object[] { id });
	}

	@Override
	public WytCorpInfo getCorpNowMan(int id) {
		// Looks up WytCorpInfo by primary key through HQL.
		return (WytCorpInfo) getCommonDao().uniqueResult("from WytCorpInfo where id=?", new Object[] { id });
	}

	@Override
	public Object getUniqueColumnByProperty(String columnName, String property, String value) {
		// columnName and property are written into the HQL text and only value is bound, so both
		// must be WytUser property names: ("email", "loginName", "bob") runs select email from
		// WytUser where loginName=? with "bob".
		return getCommonDao().uniqueResult(new StringBuilder("select ").append(columnName).append(" from WytUser where ").append(property)
				.append("=?").toString(), new Object[] { value });
	}

	@Override
	public WytUser getWytUserByActiveKey(String activeKey) {
		// Queries through the session directly; uniqueResult gives null for no match and throws
		// when several rows match.
		return (WytUser) this.getSession().createQuery("from WytUser u where u.activeKey=? ").setParameter(0, activeKey).uniqueResult();
	}

	// =========新搜索SQL=========
	private String wyt_userTableName = null;
	private String wyt_user_stateTableName = null;
	private String wyt_corp_userTableName = null;
	private String wytCorpInfoTableName = null;

	/**
	 * Resolves the mapped table names of WytUser, WytUserState, WytCorpUser and WytCorpInfo on
	 * first use and keeps them in these fields; both search methods call it first because their
	 * queries are raw SQL rather than HQL.
	 */
	private void iniTableName() {

		if (wyt_userTableName == null) {
			wyt_userTableName = getTableName(WytUser.class);
		}
		if (wyt_user_stateTableName == null) {
			wyt_user_stateTableName = getTableName(WytUserState.class);
		}
		if (wyt_corp_userTableName == null) {
			wyt_corp_userTableName = getTableName(WytCorpUser.class);
		}
		if (wytCorpInfoTableName == null) wytCorpInfoTableName = this.getTableName(WytCorpInfo.class);
	}

	// searcher 参数此处没有任何作用，只是为了继承接口
	@Override
	public void searchForEnterprise(Integer searcher,Integer corpID, WytUser conidtion, PageResult pageResult)
	{
		this.iniTableName();
		
		List<Object> params = new ArrayList<Object>();
		
		// Base rule: users not deleted and not anonymous who are personal users, or corp users
		// that allow search or, when corpID is positive, belong to that corp. With corpID 5 the
		// corp subquery is added and 5 becomes the first parameter; with 0 only AllowSearch=1
		// admits corp users.
		String sql = " from " + wyt_userTableName + " left join " + wyt_user_stateTableName + " on " + wyt_userTableName + ".ID="+ wyt_user_stateTableName +".ID"
				+ " where " + wyt_userTableName + ".IsDeleted=0 and Anonymous=0 and ( IsCorpUser=0 or (IsCorpUser=1 and (AllowSearch=1";	
		
		if(corpID>0){
			// 当前用户为企业用户且属于当前企业
			sql += " or " + wyt_userTableName + ".ID in (select UserID from  " + wyt_corp_userTableName + " where CorpID=?))))";
			params.add(corpID);
		}else{
			//当前用户为个人用户或为其它企业用户
			sql += ")))";
		}
		
		WytUserCondition wuc = (WytUserCondition) conidtion;
		
		// selectType 1 is exact: a non-blank login name is compared with the login number, and
		// with login name, mobile and email only where that login kind is allowed, binding the
		// value four times; otherwise the display name is compared exactly.
		if(wuc.getSelectType() == 1)
		{
			if(StringUtils.isNotBlank(wuc.getLoginName()))
			{
				sql += " and (LoginNumber=? or (LoginName=? and AllowNameLogin=1) or (Mobile=? and AllowMobileLogin=1) or (Email=? and AllowEmailLogin=1))";
				
				params.add(wuc.getLoginName());
				params.add(wuc.getLoginName());
				params.add(wuc.getLoginName());
				params.add(wuc.getLoginName());
			}else if(StringUtils.isNotBlank(wuc.getDisplayName())){
				sql += " and DisplayName=?";
				
				params.add(wuc.getDisplayName());
			}
		}else{
			if(wuc!= null && wuc.getOnline()!=null && wuc.getOnline())
			{
				// With the online filter on and UserManager.online() at zero or below, the method
				// returns without setting total or list, leaving pageResult as it was; otherwise
				// only users whose state is neither 0 nor 3 are kept.
				if(UserManager.online()<=0) return;
				sql += " and " + wyt_userTableName + ".id in (select ID from " + wyt_user_stateTableName + " where State<>0 and State<>3)";
			}
			
			// Any of company name, business, province, district or city adds one subquery over the
			// corp-info table whose conditions are and-ed; company name is a contains-match and
			// the location fields are exact.
			if(StringUtils.isNotBlank(wuc.getCompanyName()) || StringUtils.isNotBlank(wuc.getBusiness()) || 
					StringUtils.isNotBlank(wuc.getProvince()) || StringUtils.isNotBlank(wuc.getDistrict()) || 
					StringUtils.isNotBlank(wuc.getCity()))
			{
				sql +=	" and " + wyt_userTableName + ".id in (select UserID from " + wyt_corp_userTableName + " where CorpID in (select id from " + 
				       wytCorpInfoTableName + " where 1=1";
				if(StringUtils.isNotBlank(wuc.getCompanyName()))
				{
					sql += " and CorpName like ?";
					params.add("%" + wuc.getCompanyName() + "%");
				}
				if(StringUtils.isNotBlank(wuc.getBusiness())){
					sql += " and MainManagement like ?";
					params.add("%" + wuc.getBusiness());
				}
				if(StringUtils.isNotBlank(wuc.getProvince()))
				{
					sql += " and Province=?";
					params.add(wuc.getProvince());
				}
				if(StringUtils.isNotBlank(wuc.getDistrict()))
				{
					sql += " and District=?";
					params.add(wuc.getDistrict());
				}
				if(StringUtils.isNotBlank(wuc.getCity()))
				{
					sql += " and City=?";
					params.add(wuc.getCity());
				}
				
				sql += "))";
			}
		}
		
		// 取总记录数据
		pageResult.setTotalRecord(getJdbcTemplate().queryForInt("select count(*)  " + sql, params.toArray()));
		
		// The total above is counted with the same from and where text and parameters; the page
		// below is ordered by OnlineTime, LoginFrequency and ID, all descending.
		String tempSQL = "";
		SqlRowSet wytUserSqlRowSet;
		// MySQL uses LIMIT start,size, so start 20 and size 10 give rows 21 to 30.
		if(this.isMySQL())
		{
			sql = "SELECT " + wyt_userTableName + ".* " + sql + " order by OnlineTime desc, LoginFrequency desc ," + wyt_userTableName + ".ID desc";
			tempSQL = sql + " LIMIT " + String.valueOf(pageResult.getStart()) + "," + String.valueOf(pageResult.getPageSize());
			wytUserSqlRowSet = getJdbcTemplate().queryForRowSet(tempSQL, params.toArray());
		}
		else if(!this.isOracle()){
			// sql Server
			tempSQL = "SELECT top " + String.valueOf(pageResult.getPageSize()) + " " + wyt_userTableName + ".* " + sql;

			// SQL Server form: the top size rows whose ID is not among the first start IDs in the
			// same order, so start 20 and size 10 become top 10 not in top 20. The where text
			// appears twice, so its parameters are bound twice in params1.
			tempSQL+=" and " + wyt_userTableName + ".ID not in (select top " + String.valueOf(pageResult.getStart()) + " " + wyt_userTableName + ".ID " + sql + " order by OnlineTime desc, LoginFrequency desc ," + wyt_userTableName + ".ID desc ";
			tempSQL += ") order by OnlineTime desc, LoginFrequency desc ," + wyt_userTableName + ".ID desc";
			
			List<Object> params1 = new ArrayList<Object>();
			for(int i=0;i<params.size();i++)
				params1.add(params.get(i));
			for(int i=0;i<params.size();i++)
				params1.add(params.get(i));
			wytUserSqlRowSet = getJdbcTemplate().queryForRowSet(tempSQL, params1.toArray());
		}else{
			// Oracle: nvl orders null OnlineTime and LoginFrequency as 0; the outer queries keep
			// rownum up to start plus size and then drop the first start, so start 20 and size 10
			// keep rows 21 to 30.
			sql = "SELECT " + wyt_userTableName + ".* " + sql + " order by nvl(OnlineTime,0) desc, nvl(LoginFrequency,0) desc ," + wyt_userTableName + ".ID desc";
			tempSQL = "	select * from (select a1.*,rownum rwn from (select * from (" + sql + ")) a1 where rownum<=" + String.valueOf(pageResult.getPageSize() + pageResult.getStart()) + ") where rwn>" + String.valueOf(pageResult.getStart());
			
			wytUserSqlRowSet = getJdbcTemplate().queryForRowSet(tempSQL, params.toArray());
		}
		
		// Rows are copied field by field into new WytUser objects that no Hibernate session holds;
		// getInt and getBoolean return 0 or false for SQL NULL, so absent values appear that way.
		List<WytUser> wytUserList = new ArrayList<WytUser>(wytUserSqlRowSet.getRow());
		while(wytUserSqlRowSet.next())
		{
			WytUser wytUser = new WytUser();
			
			wytUser.setId(wytUserSqlRowSet.getInt("ID"));
			wytUser.setLoginName(wytUserSqlRowSet.getString("LoginName"));
			wytUser.setEnglishName(wytUserSqlRowSet.getString("EnglishName"));
			wytUser.setLoginNumber(wytUserSqlRowSet.getString("LoginNumber"));
			wytUser.setPassword(wytUserSqlRowSet.getString("Password"));
			wytUser.setSex(wytUserSqlRowSet.getInt("Sex"));
			wytUser.setDisplayName(wytUserSqlRowSet.getString("DisplayName"));
			wytUser.setWatchword(wytUserSqlRowSet.getString("Watchword"));
			wytUser.setHeadFileName(wytUserSqlRowSet.getString("HeadFileName"));
			wytUser.setAge(wytUserSqlRowSet.getInt("age"));
			wytUser.setCorpUser(wytUserSqlRowSet.getBoolean("isCorpUser"));
			wytUser.setEmail(wytUserSqlRowSet.getString("Email"));
			wytUser.setMobile(wytUserSqlRowSet.getString("Mobile"));
			wytUser.setAllowNameLogin(wytUserSqlRowSet.getBoolean("AllowNameLogin"));
			wytUser.setAllowMobileLogin(wytUserSqlRowSet.getBoolean("AllowMobileLogin"));
			wytUser.setAllowEmailLogin(wytUserSqlRowSet.getBoolean("AllowEmailLogin"));
			wytUser.setAddFriendType(wytUserSqlRowSet.getInt("AddFriendType"));
			wytUser.setAddFriendQuestion(wytUserSqlRowSet.getString("ValidateQuestion"));
			wytUser.setAddFriendQuestionAnswer(wytUserSqlRowSet.getString("ValidateAnswer"));
			wytUser.setBeaddGroupType(wytUserSqlRowSet.getInt("BeAddGroupType"));

			wytUserList.add(wytUser);
		}

		pageResult.setList(wytUserList);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void search(Integer searcher, Integer corpID, WytUser conidtion, PageResult pageResult) {
		iniTableName();
		List<Object> params = new ArrayList<Object>();

		// Same base rule and exact-search branch as searchForEnterprise.
		String sql = " from " + wyt_userTableName + " left join " + wyt_user_stateTableName + " on " + wyt_userTableName + ".ID="
				+ wyt_user_stateTableName + ".ID where " + wyt_userTableName + ".IsDeleted=0 and Anonymous=0 and ( IsCorpUser=0 or (IsCorpUser=1 and (AllowSearch=1";
		if (corpID > 0) {
			sql += " or " + wyt_userTableName + ".ID in (select UserID from  " + wyt_corp_userTableName + " where CorpID=?))))";
			params.add(corpID);
		} else {
			sql += ")))";
		}
		WytUserCondition wuc = (WytUserCondition) conidtion;

		if (wuc.getSelectType() == 1) {
			if (StringUtils.isNotBlank(wuc.getLoginName())) {
				sql += " and (LoginNumber=? or (LoginName=? and AllowNameLogin=1) or (Mobile=? and AllowMobileLogin=1) or (Email=? and AllowEmailLogin=1))";
				params.add(wuc.getLoginName());
				params.add(wuc.getLoginName());
				params.add(wuc.getLoginName());
				params.add(wuc.getLoginName());
			} else if (StringUtils.isNotBlank(wuc.getDisplayName())) {
				sql += " and DisplayName=?";
				params.add(wuc.getDisplayName());
			}
		} else {
			
			// The criteria branch opens a parenthesis with the sex filter, or 1=1 when sex is 0,
			// and closes it after the age band; sex is written as a literal, while the home and
			// current-address fields are bound exact matches.
			if (wuc.getSex() != 0) {
				sql += " and (Sex=" + wuc.getSex();
			} else {
				sql += " and (1=1";
			}
			if (wuc != null && wuc.getOnline() != null && wuc.getOnline()) {
				// Returns without touching pageResult when the online filter is on and
				// UserManager.online() is at zero or below.
				if (UserManager.online() <= 0) {
					return;
				}
				sql += " and " + wyt_userTableName + ".id in (select ID from " + wyt_user_stateTableName + " where State<>0 and State<>3)";
			}
			if (StringUtils.isNotBlank(wuc.getHomeProvince())) {
				sql += " and homeProvince=?";
				params.add(wuc.getHomeProvince());
			}
			if (StringUtils.isNotBlank(wuc.getHomeDistrict())) {
				sql += " and homeDistrict=?";
				params.add(wuc.getHomeDistrict());
			}
			if (StringUtils.isNotBlank(wuc.getHomeCity())) {
				sql += " and homeCity=?";
				params.add(wuc.getHomeCity());
			}
			if (StringUtils.isNotBlank(wuc.getCurrentAddressProvince())) {
				sql += " and currentAddressProvince=?";
				params.add(wuc.getCurrentAddressProvince());
			}

			if (StringUtils.isNotBlank(wuc.getCurrentAddressDistrict())) {
				sql += " and currentAddressDistrict=?";
				params.add(wuc.getCurrentAddressDistrict());
			}

			if (StringUtils.isNotBlank(wuc.getCurrentAddressCity())) {
				sql += " and currentAddressCity=?";
				params.add(wuc.getCurrentAddressCity());
			}
			// Age band codes: 1 is 16 to 22, 2 is 23 to 30, 3 is 31 to 40 and 4 is 41 and over,
			// all inclusive; any other value adds nothing.
			if (wuc.getAgeLine() > 0) {
				switch (wuc.getAgeLine()) {
				case 1:
					sql += " and (age>=16 and age <=22)";
					break;
				case 2:
					sql += " and (age>=23 and age <=30)";
					break;
				case 3:
					sql += " and (age>=31 and age <=40)";
					break;
				case 4:
					sql += " and age>=41";
					break;
				default:
					break;
				}
			}
			sql += ")";

		}

		// Counts with the same text and parameters; paging then follows the same three database
		// forms as searchForEnterprise.
		pageResult.setTotalRecord(this.getJdbcTemplate().queryForInt("select count(*)  " + sql, params.toArray()));
		String tempSQL = "";
		SqlRowSet wytUserSqlRowSet;
		if (isMySQL()) {
			sql = "SELECT " + wyt_userTableName + ".* " + sql + " order by OnlineTime desc, LoginFrequency desc ," + wyt_userTableName
					+ ".ID desc";
			tempSQL = sql + " LIMIT " + String.valueOf(pageResult.getStart()) + "," + String.valueOf(pageResult.getPageSize());
			wytUserSqlRowSet = this.getJdbcTemplate().queryForRowSet(tempSQL, params.toArray());
		}

		else if (!isOracle()) {
			tempSQL = "SELECT top " + String.valueOf(pageResult.getPageSize()) + " " + wyt_userTableName + ".* " + sql;
			tempSQL += " and " + wyt_userTableName + ".ID not in (select top " + String.valueOf(pageResult.getStart()) + " "
					+ wyt_userTableName + ".ID " + sql + " order by OnlineTime desc, LoginFrequency desc ," + wyt_userTableName
					+ ".ID desc " + ") order by OnlineTime desc, LoginFrequency desc ," + wyt_userTableName + ".ID desc";
			// 子查询中的条件需要再绑定一遍参数
			List<Object> params1 = new ArrayList<Object>();
			for (int i = 0; i < params.size(); i++) {
				params1.add(params.get(i));
			}
			for (int i = 0; i < params.size(); i++) {
				params1.add(params.get(i));
			}

			wytUserSqlRowSet = this.getJdbcTemplate().queryForRowSet(tempSQL, params1.toArray());
		} else {
			sql = "SELECT " + wyt_userTableName + ".* " + sql + " order by nvl(OnlineTime,0) desc, nvl(LoginFrequency,0) desc ,"
					+ wyt_userTableName + ".ID desc";
			tempSQL = "\tselect * from (select a1.*,rownum rwn from (select * from (" + sql + ")) a1 where rownum<="
					+ String.valueOf(pageResult.getPageSize() + pageResult.getStart()) + ") where rwn>" + String.valueOf(pageResult.getStart());
			wytUserSqlRowSet = this.getJdbcTemplate().queryForRowSet(tempSQL, params.toArray());
		}
		// Same row copy as searchForEnterprise, except that isCorpUser is not read, so the
		// corp-user flag keeps the WytUser default.
		List<WytUser> wytUserList = new ArrayList<WytUser>(wytUserSqlRowSet.getRow());
		while (wytUserSqlRowSet.next()) {
			WytUser wytUser = new WytUser();
			wytUser.setId(wytUserSqlRowSet.getInt("ID"));
			wytUser.setLoginName(wytUserSqlRowSet.getString("LoginName"));
			wytUser.setEnglishName(wytUserSqlRowSet.getString("EnglishName"));
			wytUser.setLoginNumber(wytUserSqlRowSet.getString("LoginNumber"));
			wytUser.setPassword(wytUserSqlRowSet.getString("Password"));
			wytUser.setSex(wytUserSqlRowSet.getInt("Sex"));
			wytUser.setDisplayName(wytUserSqlRowSet.getString("DisplayName"));
			wytUser.setWatchword(wytUserSqlRowSet.getString("Watchword"));
			wytUser.setHeadFileName(wytUserSqlRowSet.getString("HeadFileName"));
			wytUser.setAge(wytUserSqlRowSet.getInt("age"));
			wytUser.setEmail(wytUserSqlRowSet.getString("Email"));
			wytUser.setMobile(wytUserSqlRowSet.getString("Mobile"));
			wytUser.setAllowNameLogin(wytUserSqlRowSet.getBoolean("AllowNameLogin"));
			wytUser.setAllowMobileLogin(wytUserSqlRowSet.getBoolean("AllowMobileLogin"));
			wytUser.setAllowEmailLogin(wytUserSqlRowSet.getBoolean("AllowEmailLogin"));
			wytUser.setAddFriendType(wytUserSqlRowSet.getInt("AddFriendType"));
			wytUser.setAddFriendQuestion(wytUserSqlRowSet.getString("ValidateQuestion"));
			wytUser.setAddFriendQuestionAnswer(wytUserSqlRowSet.getString("ValidateAnswer"));
			wytUser.setBeaddGroupType(wytUserSqlRowSet.getInt("BeAddGroupType"));
			wytUserList.add(wytUser);
		}
		pageResult.setList(wytUserList);

	}

	@Override
	public WytUser getByAccount(String account) {

		// Tries identifiers in a fixed order and returns the first hit: email without case when
		// the account looks like an email and the user allows email login, then mobile when it
		// looks like a mobile and mobile login is allowed, then login name without case with name
		// login allowed, and last login number, which needs no flag. null means nothing matched.
		if (RegexPattern.isEmail(account)) {
			Object o = commonDao.uniqueResult("from WytUser where lower(email)=lower(?) and allowEmailLogin=true", new Object[] { account });

			if (o != null) {
				return (WytUser) o;
			}
		}

		if (RegexPattern.isMobile(account)) {
			Object o = commonDao.uniqueResult("from WytUser where mobile=? and allowMobileLogin=true", new Object[] { account });
			if (o != null) {
				return (WytUser) o;
			}
		}

		Object o = commonDao.uniqueResult("from WytUser where lower(loginName)=lower(?) and allowNameLogin=true", new Object[] { account });
		if (o != null) {
			return (WytUser) o;
		}

		o = commonDao.uniqueResult("from WytUser where loginNumber=?", new Object[] { account });

		if (o != null) {
			return (WytUser) o;
		}

		return null;
	}

}
