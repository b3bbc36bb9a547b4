package cn.com.midelia.wyt.model.user.dao.support;

import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.im.cluster.logic.IUserLogic;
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
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/** 用户信息DAO实现类 */
@Repository
public class WytUserDao extends BaseDao<WytUser, Integer> implements IWytUserDao
{
	private static Log log = LogFactory.getLog(WytUserDao.class);
	@Resource
	private IWytCorpBranchsDao wytCorpBranchsDao;

	@Resource
	private IConfigDao configDao;

	@Resource
	private IWytNetworkDiskDirectoryDao wytNetworkDiskDirectoryDao;

	@Resource
	private IWytSharingDiskDao wytSharingDiskDao;

	@Resource
	private IWytCorpRoleDao wytCorpRoleDao;

	@Resource
	private IWytCorpUserDao wytCorpUserDao;

	@Resource
	private ISingleChatLogsDao singleChatLogsDao;

	@Resource
	private IWytGroupsDao wytGroupsDao;
	
	@Resource
	IUserLogic userLogic;
	
	@Resource
	private IWytIMNumberDao wytIMNumberDao;
	
	@Resource
	private IWytUserRoleLevelDao wytUserRoleLevelDao;
	
	@Override
	public List<WytUser> getUsersFuzzy(String condition) {
		String hql = "from WytUser where loginName like ? or  displayName like ?";
		return getCommonDao().find(hql, new Object[] { "%" + condition + "%", "%" + condition + "%" });
	}
	
	@Override
	public List<WytUser> select()
	{
		return createCriteria().list();
	}

	@Override
	public void delete(Integer id)
	{
		userLogic.quitUser(id, "帐号被回收!");
		WytUser user = selectPk(id);
		user.setDeleted(true);
		user.clear();
		//删除后的密码处理
		WytSysConfiguration config = configDao.getConfig("RESTORE_PASSWORD");
		user.setPassword(config.getValue());

		// 处理关联表wyt_corp_user
		wytCorpUserDao.clear(user);
		// 如果还有名片信息：移走两种名片信息
		try
		{
			getCommonDao().delete(WytUserCard.class, new WytUserCardId(id, 1));
			getCommonDao().delete(WytUserCard.class, new WytUserCardId(id, 2));
		}
		catch (Exception e)
		{
			// 名片不存在时忽略
		}

		singleChatLogsDao.clear(id);

		wytGroupsDao.deleteByUser(id);
	}

	@Override
	public void listPage(WytUser o, PageResult pageResult)
	{
		String hql = "from WytUser where 1=1 and deleted=false ";
		List<Object> params = new ArrayList<Object>();
		if (o != null)
		{
			hql += " and (";
			int count = 0;
			boolean add = false;
			if (StringUtils.isNotBlank(o.getLoginName()))
			{
				hql += " loginName like ? ";
				params.add("%" + o.getLoginName() + "%");
				add = true;
				count++;
			}
			if (StringUtils.isNotBlank(o.getLoginNumber()))
			{
				if (add) {
					hql += " or ";
				}
				hql += " loginNumber like ?";
				params.add("%" + o.getLoginNumber() + "%");
				add = true;
				count++;
			}
			else
			{
				add = false;
			}
			if (StringUtils.isNotBlank(o.getDisplayName()))
			{
				if (add) {
					hql += " or ";
				}
				hql += " displayName like ?";
				params.add("%" + o.getDisplayName() + "%");
				add = true;
				count++;
			}
			else
			{
				add = false;
			}
			if (count > 0){
				hql += ")";
			}
			else {
				hql += "1=1)";
			}
			if (StringUtils.isNotBlank(o.getMobile())) {
				hql += " and id in (select id.id from WytUserCard wuc where wuc.id.cardType=1 and wuc.mobile like ?)";
				params.add("%"+o.getMobile()+"%");
			}
		}
		getCommonDao().listPage(hql, pageResult, params);
	}

	@Override
	public void listPageBySearch(WytUser o, PageResult pageResult)
	{
		List<Object> params = new ArrayList<Object>();
		String hql = "from WytUser where 1=1 and deleted=false";
		if (o != null)
		{
			if (o.getAge() != null && o.getAge() > 0)
			{
				Integer age = o.getAge();
				if (age == 19) {
					hql += " and age<20";
				}
				if (age == 50) {
					hql += " and age>=50";
				}
				if (age > 19 && age < 50)
				{
					Integer ageTo = age + 4;
					hql += " and age between " + age + " and " + ageTo;
				}
			}
			if (o.getSex() != null && o.getSex() > 0)
			{
				hql += " and sex =?";
				params.add(o.getSex());
			}
			if (o.getLoginName() != null && !o.getLoginName().equals(""))
			{
				hql += " and ( loginName like ? or displayName like ?)";
				params.add("%" + o.getLoginName() + "%");
				params.add("%" + o.getLoginName() + "%");
			}
		}
		getCommonDao().listPage(hql, pageResult, params);
	}

	@Override
	public List<String> getExistsLoginNumber(){
		String hql=null;
		if(isOracle()||isSQLServer()){
			hql = "select loginNumber from WytUser where loginNumber is not null";
		}else{
			hql = "select loginNumber from WytUser where loginNumber <> ''";
		}
		return getCommonDao().find(hql);
	}
	
	@Override
	public WytUser getByLoginName(String loginName)
	{
		return (WytUser) createCriteria(Restrictions.eq("loginName", loginName).ignoreCase()).uniqueResult();
	}

	@Override
	public void saveUserRegister(Integer opId, WytUser user, WytCorpUser corpUser, WytCorpUserRole... roles)
	{
		// 标识企业用户
		user.setCorpUser(true);

		// 保存用户信息
		getCommonDao().save(user);

		// 查询一下原分支机构下是否存在员工，再来关联用户和分支机构的关系
		Integer count = Integer.parseInt(getCommonDao().uniqueResult("select count(*) from WytCorpUser where id.branchId=?",
				new Object[] { corpUser.getId().getBranchId() }).toString());
		Long max = 1000L;
		if (count > 0)
		{
			// 当前分支机构有员工的时候，取得最大的排序号，并加上1000，取得当前分支机构下面给添加的用户的排序号
			max = (Long) getCommonDao().uniqueResult("select max(position) from WytCorpUser where id.branchId=?",
					new Object[] { corpUser.getId().getBranchId() });
			max += 1000;
		}
		else
		{
			// 当前分支机构员工为零的时候，判定当前分支机构是不是子分支机构，如果是子分支机构
			if (wytCorpBranchsDao.isLeafBranchs(corpUser.getId().getBranchId())) {
				// 必须把子分支机构容器的标识修改一下
				wytCorpBranchsDao.updateSetLeafBranchs(corpUser.getId().getBranchId(), false);
			}
		}

		WytCorpUser corpUserTemp = new WytCorpUser(corpUser.getWytCorpInfo().getId(), corpUser.getId().getBranchId(), user, max);
		// 保存部门用户关联数据
		getCommonDao().save(corpUserTemp);
		corpUser = corpUserTemp;
		// 插入用户的企业角色数据
		if (roles == null || roles.length == 0) {
			// 默认职务分配
			roles = new WytCorpUserRole[2];
		}

		// 部门用户默认角色
		String roleName = configDao.getConfig("DefaultBranchUserRoleName").getValue();
		Integer roleId = wytCorpRoleDao.getIdByName(roleName, corpUser.getWytCorpInfo().getId());
		roles[0] = new WytCorpUserRole(roleId, user.getId(), opId);
		// 企业用户
		roleName = configDao.getConfig("DefaultCorpUserRoleName").getValue();
		roleId = wytCorpRoleDao.getIdByName(roleName, corpUser.getWytCorpInfo().getId());
		roles[1] = new WytCorpUserRole(roleId, user.getId(), opId);

		// 保存企业用户角色信息
		for (WytCorpUserRole userRole : roles) {
			getCommonDao().save(new WytCorpUserRole(userRole.getId().getRoleId(), user.getId(), userRole.getGrantId()));
		}

		// 保存两种名片的复制信息
		getCommonDao().save(new WytUserCard(user.getId(), user.getDisplayName(), user.getSex(), new Integer(1)));
		getCommonDao().save(new WytUserCard(user.getId(), user.getDisplayName(), user.getSex(), new Integer(2)));
		getCommonDao().save(WytUserState.init(user.getId()));
		//注册成功，给注册人自动创建默认网络硬盘目录和默认目录
		//默认目录网络硬盘
		WytNetworkDiskDirectoryPersonal p = new WytNetworkDiskDirectoryPersonal("网络硬盘", user.getId(), 0l) ;
		getCommonDao().save(p);
		//查找默认目录配置
		JSONArray dirs = null;
		try {

			WytSysConfiguration config = configDao.getConfig("SysDefaultPersonalDiskDirectories") ;
			String defaultDisk = "[]" ;
			if(config!=null){
				defaultDisk = config.getValue() ;
			}
			dirs = JSONArray.fromObject(defaultDisk);
		} catch (JSONException e) {
			throw new RulesException(2000220004);
		}
		int x=0;
		if(dirs.size()>0){
			for (int i = 0; i < dirs.size(); i++) {
				try {
					JSONObject dir = dirs.getJSONObject(i);
					String dirName =	dir.getString("dirName");
					// 如果网络硬盘目录名称次重复，则修改isDefault=true,否则执行新增
					x=0;
					WytNetworkDiskDirectoryPersonal ddp =	new WytNetworkDiskDirectoryPersonal(dirName, user.getId(),p.getId()) ;
					ddp.setIsDefault(true);
					if(wytNetworkDiskDirectoryDao.isDirNameExists(user.getId(), dirName, true, p.getId())){
						getCommonDao().executeUpdate("update WytNetworkDiskDirectoryPersonal set isDefault=true where dirName=? and creater.id=? and parentDir=?", dirName,user.getId(),p.getId());
					}else{
						wytNetworkDiskDirectoryDao.createDirectory(ddp) ;
					}
					
					x++;
					if(x%5==0){
						getCommonDao().flushAll();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		}

	}
	
	public void updateSyncCorpUser()
	{
		List<WytUser> users = getCommonDao().find("from WytUser");

		for (WytUser u : users) {
			getCommonDao().executeUpdate("update WytCorpUser set loginName=?,displayName=?,sex=? where id.userId=?",
					u.getLoginName(), u.getDisplayName(), u.getSex(), u.getId());
		}
	}
	
	public void modify(WytUser user)
	{
		WytUser u = (WytUser) getCommonDao().load(WytUser.class, user.getId());
		u.setDisplayName(user.getDisplayName());
		u.setEnable(user.isEnable());
		u.setHeadFileName(user.getHeadFileName());
		u.setSex(user.getSex());
		u.setWatchword(user.getWatchword());
		super.update(u);
		syncCorpUser(user);
	}
	
	private void syncCorpUser(WytUser u) {
		getCommonDao().executeUpdate("update WytCorpUser set loginName=?,displayName=?,sex=? where id.userId=? ", u.getLoginName(), u.getDisplayName(),
			u.getSex(), u.getId());
	}

	public boolean isLoginNameExists(Integer uid, String loginName)
	{
		// 第一步，验证用户名的数量
		Integer count = Integer.parseInt(getCommonDao().uniqueResult("select count(*) from WytUser where lower(loginName)=lower(?)", new Object[] { loginName })
				.toString());
		if (uid == null) {
			return count > 0;
		}
		if (count > 0)
		{
			// 取得用户id，并判定当前修改的帐号是否会和数据库中记录的User id相等
			Integer id = (Integer) getCommonDao().uniqueResult("select id from WytUser where lower(loginName)=lower(?)", new Object[] { loginName });
			return !id.equals(uid.intValue());
		}
		return false;
	}
	
	public WytUser getByIdentityID(String identityID)
	{
		Object obj = getCommonDao()
			.uniqueResult("from WytUser wu where wu.identityID=?", new Object[] { identityID });
		if (obj == null) {
			return null;
		}else {
			return (WytUser) obj;
		}
	}
	
	public void updateIdentityID(String identityID, Integer id)
	{
		getCommonDao().executeUpdate("update WytUser set identityID=? where id=?", identityID, id);
	}
	
	public List<WytUser> getFriendsFuzzy(String loginName, String mobile, String displayName)
	{
		String hql = "from WytUser where 1=1 and deleted=false";
		List<Object> params = new ArrayList<Object>();
		if ((loginName != null) && (!loginName.equals(""))) {
			hql = hql + " and loginName=? ";
			params.add(loginName);
		}
		if ((mobile != null) && (!mobile.equals(""))) {
		  hql = hql + " and mobile=? ";
		  params.add(mobile);
		}
		if ((displayName != null) && (!displayName.equals(""))){
			hql = hql + " and displayName like ?";
			params.add("%" + displayName + "%");
		}
		return getCommonDao().find(hql, params.toArray());
	}

	public boolean isUIDExists(Integer id)
	{
		Object obj = getCommonDao().uniqueResult("select count(*) from WytUser where id=?", new Object[] { id });
		if (obj == null) {
			return false;
		}
		Integer count = Integer.parseInt(obj.toString());
		return count > 0;
	}

	@Override
	public void listPageForExactValue(WytUser wytUser, PageResult pageResult)
	{
		String sql = "from WytUser where 1=1 and deleted=false";
		List<Object> params = new ArrayList<Object>();
		if (StringUtils.isNotBlank(wytUser.getLoginName()))
		{
			sql += " and loginName = ?";
			params.add(wytUser.getLoginName());
		}
		else if (StringUtils.isNotBlank(wytUser.getDisplayName()))
		{
			sql += " and displayName = ?";
			params.add(wytUser.getDisplayName());
		}
		getCommonDao().listPage(sql, pageResult, params);
	}
	
	@Override
	public void update(WytUser wytUser, WytUserCard wytUserCard)
	{
		update(wytUser);
		WytUserCard wuc = (WytUserCard) getCommonDao().load(WytUserCard.class, new WytUserCardId(wytUser.getId(), new Integer(1)));
		wuc.setAge(wytUserCard.getAge());
		wuc.setBirthday(wytUserCard.getBirthday());
		wuc.setBlood(wytUserCard.getBlood());
		wuc.setCountry(wytUserCard.getCountry());
		wuc.setProvince(wytUserCard.getProvince());
		wuc.setCity(wytUserCard.getCity());

		getCommonDao().update(wuc);

		syncCorpUser(wytUser);
	}

	public Integer getUserSex(Integer uid)
	{
		return (Integer) getCommonDao().uniqueResult("select sex from WytUser where id=?", new Object[] { uid });
	}

	public void listSysPage(WytUser wytUser, PageResult pageResult)
	{
		String hql = "from WytUser where 1=1 and deleted=false";
		List<Object> params = new ArrayList<Object>();
		if (wytUser != null)
		{
			WytUserCondition user = (WytUserCondition) wytUser;
			if (StringUtils.isNotBlank(user.getLoginName())) {
				hql += " and loginName like ?";
				params.add("%" + user.getLoginName() + "%");
			}
			if (StringUtils.isNotBlank(user.getDisplayName())) {
				hql += " and displayName like ?";
				params.add("%" + user.getDisplayName() + "%");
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

	// 删除用户全信息（如果用户有物理性硬盘则需要判定是否也需要删除）
	public void deleteUserAll(Integer userId)
	{
		// 用户日志
		getCommonDao().executeUpdate("delete WytUserLog where id=?", userId);
		// 状态
		getCommonDao().executeUpdate("delete WytUserState where id=?", userId);
		// 名片
		getCommonDao().executeUpdate("delete WytUserCard where id.id=?", userId);
		// 等级
		getCommonDao().executeUpdate("delete WytUserLevelRelation where id.userId=?", userId);
		// 部门用户
		getCommonDao().executeUpdate("delete WytCorpUser where id.userId=?", userId);
		// 删除用户
		super.delete(userId);
	}

	@Override
	public void getPageList(WytUser t, PageResult pageResult)
	{
		WytUserCondition wuc = (WytUserCondition) t;
		String hql = "from WytUser where 1=1 and anonymous=false";
		List<Object> params = new ArrayList<Object>();
		if (wuc.getSelectType() == 1)
		{
			if (StringUtils.isNotBlank(t.getLoginName()))
			{
				// 按登录名
				hql += " and loginName=?";
				params.add(t.getLoginName().replaceAll("'", ""));
			}
			else if (StringUtils.isNotBlank(t.getUserDetails().getEmail()))
			{
				// 按邮箱
				hql += " and id in (select id.id from WytUserCard wuc where wuc.id.cardType=1 and wuc.email=?)";
				params.add(t.getUserDetails().getEmail().replaceAll("'", ""));
			}
			else if (StringUtils.isNotBlank(t.getUserDetails().getMobile()))
			{
				// 按手机
				hql += " and id in (select id.id from WytUserCard wuc where wuc.id.cardType=1 and wuc.mobile=?)";
				params.add(t.getUserDetails().getMobile().replaceAll("'", ""));
			}
		}
		else if (StringUtils.isNotBlank(t.getDisplayName()))
		{
			// 按显示名
			hql += " and displayName like ?";
			params.add("%" + t.getDisplayName().replaceAll("'", "") + "%");
		}
		getCommonDao().listPage(hql, pageResult, params);
	}
	
	/**模糊查询  账号、昵称或者 登陆次数、时间大于dname的人
	 * @param dname 
	 * @param flag 1：模糊查询账号,2:模糊查询昵称,3:登陆次数,4:时间(min)
	 * @param pageResult
	 */
	@Override
	public void FuzzQueryUser(String dname, int flag, PageResult pageResult) {
		List<Object> params=new ArrayList<Object>();
		String hql = "from WytUser u where 1=1";
		if(dname!=null&&""!=dname&&!"".equals(dname)){
			if(flag==1){
				hql+=" and u.loginName like ?";
				params.add("%"+dname+"%");
			}
			if (flag==2) {
				hql+=" and u.displayName like ?";
				params.add("%"+dname+"%");
			}
			if (flag==3) {
				hql+="and u.id in(select id from WytUserState where loginFrequency>?)";
				params.add(Integer.parseInt(dname));
			}
			if (flag==4) {
				hql+="and u.id in(select wytUser.id from WytUserLog group by wytUser.id having floor(sum(exitTime-loginTime)/60000)>?)";
				params.add(Integer.parseInt(dname));
			}
		}
		hql+=" order by u.id desc";
		getCommonDao().listPage(hql, pageResult,params);
	}

	/**
	 * 得到人员列表(按在线时间倒序排序)
	 * @param pageResult
	 */
	@Override
	public void getList(PageResult pageResult) {
		String _sql = "from WytUser w order by w.onlineTime desc";
		getCommonDao().listPage(_sql, pageResult);
	}
	
	public void getAllList(PageResult pageResult) {
		String _sql = "from WytUser";
		getCommonDao().listPage(_sql, pageResult);
	}
	/**
	 * CORP后台用户自助修改
	 * @see cn.com.midelia.wyt.model.user.dao.IWytUserDao#updateUserInfo(cn.com.midelia.wyt.model.po.std.WytUser)
	 */
	public void updateUserInfo(WytUser wytUser) {
		WytUser u = (WytUser) getCommonDao().load(WytUser.class, wytUser.getId());
		u.setDisplayName(wytUser.getDisplayName());
		u.setSex(wytUser.getSex());
		syncCorpUser(wytUser);
		super.update(u);
	}

	@Override
	public int compareUser(Integer initiator, Integer responsor) {
		//1.如果initiator是企业管理员则返回1
		List<WytCorpRole> roleInitor = null;
		if(wytCorpRoleDao.isCorpAdmin(initiator, roleInitor))
		{
			return 1;
		}
		else
		{
			//1.如果initiator不是分支机构管理员或者responsor是企业管理员则返回-1
			if(!wytCorpRoleDao.isBranchAdmin(initiator, roleInitor)||wytCorpRoleDao.isCorpAdmin(responsor, roleInitor))
			{
				return -1;
			}
			else
			{
				//2.如果responsor不是分支机构管理员，返回1
				if(!wytCorpRoleDao.isBranchAdmin(responsor, roleInitor))
				{
					return 1;
				}
				else
				{
					//2.1查询出对方用户所属分支机构，如果你的分支机构有管理操作他的能力，返回1
					Integer branchId2 = wytCorpUserDao.getByUserId(responsor).getId().getBranchId();
	
					List<Integer> canMngBranchs = wytCorpBranchsDao.getCanMngBranchs(initiator);
	
					if(canMngBranchs.indexOf(branchId2)!=-1)
					{
						return 1;
					}
					else
					{
						return -1;
					}
				}
			}
		}
	}

	public void updateAddRule(WytUser wytUser) {
		int type = wytUser.getAddFriendType();
		if(type ==3){
			getCommonDao().executeUpdate("update WytUser set addFriendType=?,validateQuestion=?,validateAnswer=? where id=?", wytUser.getAddFriendType(),wytUser.getAddFriendQuestion(),wytUser.getAddFriendQuestionAnswer(),wytUser.getId());
		}else
		{
			getCommonDao().executeUpdate("update WytUser set addFriendType=? where id=?", wytUser.getAddFriendType(),wytUser.getId());
		}
	}
	
	@Override
	public void saveImportData(WytUser user,List<WytUser> users) {
		//所属企业
		Integer corpId = user.getCorpUserInfo().getWytCorpInfo().getId();
		//当前创建记录的用户
		Integer cuid = user.getCorpUserInfo().getId().getUserId();
		//需要创建的用户
		WytUser willAddUser = null;
		//待生成的企业对象
		WytCorpUser willAddCorpUser = null;
		//具体属于哪个分支的人
		Integer willAddUserBranchId = 0;
		//用户对象是否已经存在
		boolean exists = false;
		for (WytUser wytUser : users) {
			willAddUser = wytUser;
			willAddCorpUser = wytUser.getCorpUserInfo();
			willAddUserBranchId = wytUser.getBranchId();
			willAddUser.setCorpUser(true);
			//企业用户默认允许可以使用用户名登陆
			willAddUser.setAllowNameLogin(true);	
			//默认是否允许被联系人添加
			willAddUser.setAllowContact(user.isAllowContact());	
			//默认是否允许被系统搜索到
			willAddUser.setAllowSearch(user.isAllowSearch());
			
			
			exists = this.isLoginNameExists(null, willAddUser.getLoginName());
			
			if(exists){
				WytUser dbUser = this.getByLoginName(willAddUser.getLoginName());
				
				//是否允许被联系人添加
				dbUser.setAllowContact(willAddUser.isAllowContact());
				//是否允许被系统搜索到
				dbUser.setAllowSearch(willAddUser.isAllowSearch());
				
				//设置用户的姓名、性别
				dbUser.setDisplayName(willAddUser.getDisplayName());
				dbUser.setSex(willAddUser.getSex());
				//年龄
				dbUser.setAge(willAddUser.getAge());
				
				WytCorpUser cuser = wytCorpUserDao.getByUserId(dbUser.getId());
				
				//如果已经存在该账号，还需要判断他是否属于该企业，如果不属于则需要创建关系
				if(cuser==null)
				{
					this.saveCorpUser(corpId, willAddUserBranchId, dbUser, willAddCorpUser, cuid, dbUser);
				}
				
				cuser = wytCorpUserDao.getByUserId(dbUser.getId());
				
				cuser.setDisplayName(willAddUser.getDisplayName());
				cuser.setTrueName(willAddUser.getUserDetails()!=null&&!StringUtils.isBlank(willAddUser.getUserDetails().getTrueName())?willAddUser.getUserDetails().getTrueName():willAddUser.getDisplayName());
				cuser.setSex(willAddUser.getSex());
			}else
			{
				//获取唯一数字帐号
				String d = wytIMNumberDao.random();
				//数字帐号
				willAddUser.setLoginNumber(d);
				wytIMNumberDao.distribute(d);
				//保存用户
				getCommonDao().save(willAddUser);
				//保存会话
				flushAll();
				this.saveCorpUser(corpId, willAddUserBranchId, willAddUser, willAddCorpUser, cuid, willAddUser);
			}
		}
	}
	
	public void saveCorpUser(Integer corpId ,Integer willAddUserBranchId,WytUser willAddUser,WytCorpUser willAddCorpUser,Integer cuid ,WytUser wytUser)
	{
		Long count = (Long) getCommonDao().uniqueResult("select count(*) from WytCorpUser where id.branchId=?",
				new Object[] { willAddUserBranchId });
		//pos的默认值，第一个默认为1000，以后依次累加
		Long max = 1000L;
		
		if (count > 0)
		{
			max = (Long) getCommonDao().uniqueResult("select max(position) from WytCorpUser where id.branchId=?",
					new Object[] { willAddUserBranchId });
			max = max + 1000;
		}
		else
		{
			// 当前分支机构员工为零的时候，判定当前分支机构是不是子分支机构，如果是子分支机构
			if (wytCorpBranchsDao.isLeafBranchs(willAddUserBranchId)) {
				// 必须把子分支机构容器的标识修改一下
				wytCorpBranchsDao.updateSetLeafBranchs(willAddUserBranchId, false);
			}
		}

		WytCorpUser corpUserTemp = new WytCorpUser(corpId, willAddUserBranchId, willAddUser, max);
		corpUserTemp.setWytUser(willAddUser);
		// 保存部门用户关联数据
		commonDao.save(corpUserTemp);
		commonDao.flushAll();
		
		willAddCorpUser = corpUserTemp;

		// 插入用户的企业角色数据
		WytCorpUserRole[] roles = new WytCorpUserRole[2];
		// 部门用户默认角色
		String roleName = configDao.getConfig("DefaultBranchUserRoleName").getValue();
		Integer roleId = wytCorpRoleDao.getIdByName(roleName, willAddCorpUser.getWytCorpInfo().getId());
		roles[0] = new WytCorpUserRole(roleId, willAddUser.getId(), cuid);
		// 企业用户
		roleName = configDao.getConfig("DefaultCorpUserRoleName").getValue();
		roleId = wytCorpRoleDao.getIdByName(roleName, corpId);
		roles[1] = new WytCorpUserRole(roleId, willAddUser.getId(), cuid);

		// 保存企业用户角色信息
		for (WytCorpUserRole userRole : roles)
		{
			getCommonDao().save(new WytCorpUserRole(userRole.getId().getRoleId(), willAddUser.getId(), userRole.getGrantId()));
		}
		
		//赋初始值
		WytUserRoleLevel wytUserRoleLevel=new WytUserRoleLevel();
		wytUserRoleLevel.setId(new WytUserRoleLevelId(wytUser.getId(),1));//分配角色
		wytUserRoleLevel.setLevel(1);		//分配级别
		commonDao.save(wytUserRoleLevel);

		// 保存两种名片的复制信息
		getCommonDao().save(
				new WytUserCard(willAddUser.getId(), willAddUser.getDisplayName(), willAddUser.getSex(), new Integer(1)));
		getCommonDao().save(
				new WytUserCard(willAddUser.getId(), willAddUser.getDisplayName(), willAddUser.getSex(), new Integer(2)));
		getCommonDao().save(WytUserState.init(willAddUser.getId()));
		
		flushAll();
	}
	
	public LRValue getLRValue(Integer id)
	{
		Object obj = getCommonDao().uniqueResult("select lft,rgt from WytUser where id=?", new Object[] { id });
		Object[] lv = (Object[]) obj;
		return new LRValue(((Long) lv[0]).longValue(), ((Long) lv[1]).longValue());
	}

	public void updateRMinus(Integer id, Long n)
	{
		getCommonDao().executeUpdate("update WytUser set rgt=rgt-? where id=?", new Object[] { n, id });
	}

	public void updateRPlus(Integer id)
	{
		getCommonDao().executeUpdate("update WytUser set rgt=rgt+2 where id=?", new Object[] { id });
	}

	/** 删除用户*/
	public boolean deleteUser(Integer userId)
	{
		try 
		{
			getCommonDao().executeUpdate("delete WytUserLog where wytUser.id=?", userId);
			getCommonDao().executeUpdate("delete WytUserState where id=?", userId);
			getCommonDao().executeUpdate("delete WytUserCard where id.id=?", userId);
			getCommonDao().executeUpdate("delete WytUserLevelRelation where id.userId=?", userId);
			getCommonDao().executeUpdate("delete WytUserOfflineFileReceiver where id.receiver=?", userId);
			getCommonDao().executeUpdate("delete WytUserRemark where id.userId=? or id.otherId=?",userId,userId);
			getCommonDao().executeUpdate("delete WytUserRoleLevel where id.user.id=?",userId);
			getCommonDao().executeUpdate("delete WytUserVisible where id.userId=? or id.otherId=?",userId,userId);
			getCommonDao().executeUpdate("delete WytUserRelations where id.userId=? or id.otherId=?",userId,userId);
			
			List<ShortMessage> smList = getCommonDao().find("from ShortMessage sm where sm.user.id=?",new Object[] { userId });
			for (ShortMessage sm : smList) {
				getCommonDao().delete(ShortMessage.class, sm.getId());
			}
			
			getCommonDao().executeUpdate("delete WytGroupsUser where id.userId=?",userId);
			getCommonDao().executeUpdate("delete WytGroupsValidate where userId=?",userId);
			getCommonDao().executeUpdate("delete WytGroupMessages where id.userId=?",userId);
			getCommonDao().executeUpdate("delete WytGroupValidateMessage where id.userId=?",userId);
			
			getCommonDao().executeUpdate("delete WytCorpIndustryApplicationsEvents where id.userId=?",userId);
			getCommonDao().executeUpdate("delete WytUserOfflineFile where sender.id=?",userId);
			getCommonDao().executeUpdate("delete WytUserOfflineFileReceiver where receiver.id=?",userId);
			getCommonDao().executeUpdate("delete WytSelfGroup where wytUser.id=?",userId);
			getCommonDao().executeUpdate("delete WytGroupMessageLogs where sender.id=?",userId);
			getCommonDao().executeUpdate("delete WytChatLogs where receiver.id=? or sender.id=?",userId,userId);
			getCommonDao().executeUpdate("delete WytMeeting where wytUser.id=? or master.id=?",userId,userId);
			
			wytNetworkDiskDirectoryDao.clearNetworkDiskDirectoryByUserId(userId);
			wytSharingDiskDao.clearSharingDiskByUserId(userId);
			
			getCommonDao().delete(WytUser.class,userId);
		}
		catch (Exception e) {
			log.error(e.getMessage());
			return false;
		}
		return true;
	}
	
	/*
	 * 删除用户全信息<br>
	 * 此方法会把所有和receiver相关的数据完全删除，使用时需慎重！
	 * @param receiver 用户id
	 * @return
	 */
	private boolean deleteUserAllInfo(Integer receiver) {
		try {
			//第1步，删除共享硬盘下的目录，同时删除所有用户角色信息
			
			//删除共享目录下的目录
			getCommonDao().executeUpdate("delete from WytSharingDiskDirectory wur where wur.creater.id=?", receiver);
			//删除共享目录用户角色
			getCommonDao().executeUpdate("delete from WytSharingDiskUserRole wur where wur.user.id=? or wur.granter.id=?", receiver,receiver);
			//删除共享目录角色
			getCommonDao().executeUpdate("delete from WytSharingDiskRole wur where wur.creater.id=?", receiver);
			//删除共享目录
			getCommonDao().executeUpdate("delete from WytSharingDisk wur where wur.creater.id=?", receiver);
			
			List<WytGroups> wytGroups = getCommonDao().find("from WytGroups wsd where wsd.wytUser.id=?",new Object[] { receiver });
			
			//删除群成员关系
			for (WytGroups wytGroups2 : wytGroups) {
				log.debug(wytGroups2.getId());
				getCommonDao().executeUpdate("delete from WytGroupsUser wur where wur.wytUser.id=? or wur.wytGroups.id=?", receiver,wytGroups2.getId());
			}
			if(wytGroups.size()==0)
			{
				getCommonDao().executeUpdate("delete from WytGroupsUser wur where wur.wytUser.id=?", receiver);
			}
			
			getCommonDao().executeUpdate("delete from WytMessage wur where wur.wytUser.id=? or wur.wytUserOtherId.id=?", receiver,receiver);

			getCommonDao().executeUpdate("delete from WytGroupMessageLogs wur where wur.wytUserId.id=?", receiver);
			getCommonDao().executeUpdate("delete from WytGroupMessages wur where wur.wytUserId.id=?", receiver);
			getCommonDao().executeUpdate("delete from WytGroups wur where wur.wytUser.id=?", receiver);
			
			
			getCommonDao().executeUpdate("delete from WytNetworkDiskFile wur where wur.uploader.id=?", receiver);
			getCommonDao().executeUpdate("delete from WytNetworkDiskDirectory wur where wur.creater.id=?", receiver);
			
			
			getCommonDao().executeUpdate("delete from WytSelfGroup wur where wur.wytUser.id=?", receiver);
			getCommonDao().executeUpdate("delete from KftClientGuestTeam wur where wur.wytUser.id=?", receiver);
			
			
		} catch (DataAccessException e) {
			throw new RulesException(2000200001);
		}
		return true;
	}
	
	public boolean deleteUserAllInfo(Integer userId,Integer receiver){
		if (userId.equals(receiver)) {
			throw new RulesException(1000001);
		}

		// 判定user比responsor的级别高，且同属一个企业
		if (compareUser(userId, receiver) != 1) {
			throw new RulesException(1000003);
		} 
		
		return deleteUserAllInfo(receiver);
	}
	public void uploadLoginName(WytUser user)
	{
		getCommonDao().executeUpdate("update WytUser set loginName=? where id=?", user.getLoginName(), user.getId());
		getCommonDao().executeUpdate("update WytCorpUser set loginName=? where id.userId=?", user.getLoginName(), user.getId());
	}

	public int[] getAllUserIds()
	{
		List<Integer> list = getCommonDao().find("select user.id from WytUser user");
		int[] ids = new int[list.size()];
		for (int i = 0; i < list.size(); i++) {
			ids[i] = list.get(i).intValue();
		}
		return ids;
	}

	public void clearUserData(Integer userId)
	{
		try
		{
			WytUser wytUser = (WytUser) getCommonDao().get(WytUser.class, userId);
			// 用户日志
			getCommonDao().executeUpdate("delete WytUserLog where wytUser.id=?", userId);
			// 状态
			getCommonDao().executeUpdate("delete WytUserState where id=?", userId);
			// 名片
			getCommonDao().executeUpdate("delete WytUserCard where id.id=?", userId);
			// 等级
			getCommonDao().executeUpdate("delete WytUserLevelRelation where id.userId=?", userId);
			getCommonDao().executeUpdate("delete WytUserOfflineFileReceiver where id.receiver=?", userId);
			getCommonDao().executeUpdate("delete WytUserRemark where id.userId=? or id.otherId=?",userId,userId);
			getCommonDao().executeUpdate("delete WytUserRoleLevel where id.user.id=?",userId);
			getCommonDao().executeUpdate("delete WytUserVisible where id.userId=? or id.otherId=?",userId,userId);
			getCommonDao().executeUpdate("delete WytUserRelations where id.userId=? or id.otherId=?",userId,userId);
			List<ShortMessage> smList = getCommonDao().find("from ShortMessage sm where sm.user.id=?",new Object[] { userId });
			for (ShortMessage sm : smList) {
				getCommonDao().delete(ShortMessage.class, sm.getId());
			}
			getCommonDao().executeUpdate("delete WytGroupsUser where id.userId=?",userId);
			getCommonDao().executeUpdate("delete WytGroupsValidate where userId=?",userId);
			getCommonDao().executeUpdate("delete WytGroupMessages where id.userId=?",userId);
			getCommonDao().executeUpdate("delete WytGroupValidateMessage where id.userId=?",userId);
			getCommonDao().executeUpdate("delete WytCorpIndustryApplicationsEvents where id.userId=?",userId);
			getCommonDao().executeUpdate("delete WytUserOfflineFile where sender.id=?",userId);
			getCommonDao().executeUpdate("delete WytUserOfflineFileReceiver where receiver.id=?",userId);
			getCommonDao().executeUpdate("delete WytSelfGroup where wytUser.id=?",userId);
			getCommonDao().executeUpdate("delete WytGroupMessageLogs where sender.id=?",userId);
			getCommonDao().executeUpdate("delete WytChatLogs where receiver.id=? or sender.id=?",userId,userId);
			getCommonDao().executeUpdate("delete WytMeeting where wytUser.id=? or master.id=?",userId,userId);
			//订单
			getCommonDao().executeUpdate("delete Transaction where user.id=?",userId);
			wytUser.clear();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**按登录名或显示名模糊分页查询用户（按注册时间倒序）
	 * @param key 查询关键字
	 * @param pageResult 分页结果
	 */
	public void getNotCorpUser(String key,PageResult pageResult)
	{
		String hql = "from WytUser user where (user.loginName like ? or user.displayName like ?) order by registeredTime desc";
		List<Object> params = new ArrayList<Object>();
		params.add("%" + key + "%");
		params.add("%" + key + "%");
		commonDao.listPage(hql, pageResult, params);
	}
	
	@SuppressWarnings("unchecked")
	public List<WytUser> GetRandomUser(Integer userID) {
		DetachedCriteria dc = DetachedCriteria.forClass(WytUser.class,"u");
		if(this.isSupportSpecialDB())
		{
			//mysql使用rand()随机,oracle使用SYS_GUID()，sqlserver使用newid()
			String sql = " id not in(select OtherID from  WYT_UserRelations where UserID= "+String.valueOf(userID)+") and id<>"+String.valueOf(userID)+" and anonymous<>true";
			if(isMySQL())
				sql +="  order by rand()";
			else if (isOracle())
				sql += " order by sys_guid()";
			else sql +=" order by newid()";
			dc.add(Restrictions.sqlRestriction(sql));
		}
		Criteria c = dc.getExecutableCriteria(getCommonDao().getInstance().getCurrentSession());
		c.setMaxResults(10);
		return c.list();
	}

	/**根据邮箱查询用户信息
	 * @param email 邮箱
	 * @return WytUser
	 */
	public WytUser getUserInfoByEmail(String email){
		return (WytUser)getCommonDao().uniqueResult("from WytUser where email=?",new Object[]{email});
	}
	
	/**根据手机号查询用户信息
	 * @param moble 手机号
	 * @return WytUser
	 */
	public WytUser getUserInfoByMoble(String moble){
		return (WytUser)getCommonDao().uniqueResult("from WytUser where mobile=?",new Object[]{moble});
	}

	public void saveCorpUserRegister(Integer opId, WytUser user, WytCorpUser corpUser, WytCorpUserRole... roles)
	{
		// 标识企业用户
		user.setCorpUser(true);

		// 查询一下原分支机构下是否存在员工，再来关联用户和分支机构的关系
		Integer count = Integer.parseInt(getCommonDao().uniqueResult("select count(*) from WytCorpUser where id.branchId=?",
				new Object[] { corpUser.getId().getBranchId() }).toString());
		Long max = 1000L;
		if (count > 0)
		{
			// 当前分支机构有员工的时候，取得最大的排序号，并加上1000，取得当前分支机构下面给添加的用户的排序号
			max = (Long) getCommonDao().uniqueResult("select max(position) from WytCorpUser where id.branchId=?",
					new Object[] { corpUser.getId().getBranchId() });
			max += 1000;
		}
		else
		{
			// 当前分支机构员工为零的时候，判定当前分支机构是不是子分支机构，如果是子分支机构
			if (wytCorpBranchsDao.isLeafBranchs(corpUser.getId().getBranchId())) {
				// 必须把子分支机构容器的标识修改一下
				wytCorpBranchsDao.updateSetLeafBranchs(corpUser.getId().getBranchId(), false);
			}
		}

		WytCorpUser corpUserTemp = new WytCorpUser(corpUser.getWytCorpInfo().getId(), corpUser.getId().getBranchId(), user, max);
		// 保存部门用户关联数据
		getCommonDao().save(corpUserTemp);
		corpUser = corpUserTemp;
		// 插入用户的企业角色数据
		if (roles == null || roles.length == 0) {
			// 默认职务分配
			roles = new WytCorpUserRole[2];
		}

		// 部门用户默认角色
		String roleName = configDao.getConfig("DefaultBranchUserRoleName").getValue();
		Integer roleId = wytCorpRoleDao.getIdByName(roleName, corpUser.getWytCorpInfo().getId());
		roles[0] = new WytCorpUserRole(roleId, user.getId(), opId);
		// 企业用户
		roleName = configDao.getConfig("DefaultCorpUserRoleName").getValue();
		roleId = wytCorpRoleDao.getIdByName(roleName, corpUser.getWytCorpInfo().getId());
		roles[1] = new WytCorpUserRole(roleId, user.getId(), opId);

		// 保存企业用户角色信息
		for (WytCorpUserRole userRole : roles) {
			getCommonDao().save(new WytCorpUserRole(userRole.getId().getRoleId(), user.getId(), userRole.getGrantId()));
		}

		// 保存两种名片的复制信息
		getCommonDao().save(new WytUserCard(user.getId(), user.getDisplayName(), user.getSex(), new Integer(1)));
		getCommonDao().save(new WytUserCard(user.getId(), user.getDisplayName(), user.getSex(), new Integer(2)));
		getCommonDao().save(WytUserState.init(user.getId()));
		//注册成功，给注册人自动创建默认网络硬盘目录和默认目录
		//默认目录网络硬盘
		WytNetworkDiskDirectoryPersonal p = new WytNetworkDiskDirectoryPersonal("网络硬盘", user.getId(), 0l) ;
		getCommonDao().save(p);
		//查找默认目录配置
		JSONArray dirs = null;
		try {
			JSONArray jsondirs = JSONArray.fromObject(configDao.getConfig("SysDefaultPersonalDiskDirectories").getValue());
			dirs = jsondirs;
		} catch (JSONException e) {
			throw new RulesException(2000220004);
		}
		int x=0;
		if(dirs.size()>0){
			for (int i = 0; i < dirs.size(); i++) {
				try {
					JSONObject dir = dirs.getJSONObject(i);
					String dirName =	dir.getString("dirName");
					// 如果网络硬盘目录名称次重复，则修改isDefault=true,否则执行新增
					x=0;
					WytNetworkDiskDirectoryPersonal ddp =	new WytNetworkDiskDirectoryPersonal(dirName, user.getId(),p.getId()) ;
					ddp.setIsDefault(true);
					if(wytNetworkDiskDirectoryDao.isDirNameExists(user.getId(), dirName, true, p.getId())){
						getCommonDao().executeUpdate("update WytNetworkDiskDirectoryPersonal set isDefault=true where dirName=? and creater.id=? and parentDir=?", dirName,user.getId(),p.getId());
					}else{
						wytNetworkDiskDirectoryDao.createDirectory(ddp) ;
					}
					
					x++;
					if(x%5==0){
						getCommonDao().flushAll();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		}
		
	}

	public boolean isEmailExists(String email, Integer uid) {
		if((Long)getCommonDao().uniqueResult("select count(*) from WytUser where lower(email)=lower(?) and deleted=false", new Object[]{email})>0){
			
			//存在邮箱，则判定是不是当前用户所绑定的邮箱，如果不是，则存在其他用户已经绑定这个邮箱
			if(uid==null){
				return true;
			}else{
				Integer existsUid = (Integer) getCommonDao().uniqueResult("select id from WytUser where lower(email)=lower(?) and deleted=false", new Object[]{email});
				if(existsUid.equals(uid)){
					return false;
				}else{
					return true;
				}
			}
			
			
		}else{
			
			//没有邮箱
			return false;
		}
		
		
	}

	@Override
	public void getUsers(String searchContent, PageResult pageResult) {
		String hql = "from WytUser u where 1=1 and deleted=false";
		List<Object> params = new ArrayList<Object>();
		if(searchContent !=null&& !"".equals(searchContent)){
			hql+=" and u.loginName like ?";
			params.add("%"+searchContent+"%");
			hql+=" or u.displayName like ?";
			params.add("%"+searchContent+"%");
		}
		this.getCommonDao().listPage(hql, pageResult, params);
	}

	@Override
	protected Class<WytUser> getEntityClass() 
	{
		return WytUser.class;
	}

	@Override
	public WytUser login(String account)
	{
		return getByAccount(account);
	}
	
	@Override
	public WytUser init(String loginNumber,String loginName,String password,String displayName, Integer sex)
	{
		

		//获取唯一数字帐号
		if(StringUtils.isBlank(loginNumber))
		{
			loginNumber = wytIMNumberDao.random();
			//数字帐号
			wytIMNumberDao.distribute(loginNumber);
		}
	
		if(ConfigurationManager.getInstance().is("IS_PASSWORD_MD5ENCRYPT")){
			password = MD5Encrypt.encode(password);
		}
		WytUser u = new WytUser(loginNumber,loginName,password,displayName,sex);
		insert(u);
		this.bindDefaultMemberRoleLevel(u);
		return u;
	}
	
	private void bindDefaultMemberRoleLevel(WytUser u)
	{
		Integer roleId = 1;
		Integer roleLevelId = 1;
		
		WytUserRoleLevel userRoleLevel = new WytUserRoleLevel();
		WytRoleLevel roleLevel = new WytRoleLevel();
		roleLevel.setId(roleLevelId);
		userRoleLevel.setLevel(roleLevel);
		
		WytUserRoleLevelId id = new WytUserRoleLevelId();
		WytRole role = new WytRole();
		role.setId(roleId);
		id.setRole(role);
		id.setUser(u);
		userRoleLevel.setId(id);
		
		wytUserRoleLevelDao.insert(userRoleLevel);
	}
	
	@Override
	public WytLevelAuthority getCorpMaxMan(int id){
		Object object = getCommonDao().uniqueResult("from WytLevelAuthority where levelId=?",new Object[]{id});
		return (WytLevelAuthority)object;
	}
	
	@Override
	public WytCorpInfo getCorpNowMan(int id){
		Object object = getCommonDao().uniqueResult("from WytCorpInfo where id=?",new Object[]{id});
		return (WytCorpInfo)object;
	}

	@Override
	public Object getUniqueColumnByProperty(String columnName,String property,String value)
	{
		return getCommonDao().uniqueResult("select " + columnName + " from WytUser where " + property + "=?",new Object[]{value});
	}

	@Override
	public WytUser getWytUserByActiveKey(String activeKey) {
		return (WytUser) getSession().createQuery("from WytUser u where u.activeKey=? ").setParameter(0, activeKey).uniqueResult();
	}
	private String wyt_userTableName = null;
	private String wyt_user_stateTableName = null;
	private String wyt_corp_userTableName = null;
	private String wytCorpInfoTableName = null;
	
	//初始化相关对象表名
	private void iniTableName()
	{
		if (wyt_userTableName == null) wyt_userTableName = this.getTableName(WytUser.class); 
		if (wyt_user_stateTableName == null) wyt_user_stateTableName = this.getTableName(WytUserState.class);
		if (wyt_corp_userTableName == null) wyt_corp_userTableName = this.getTableName(WytCorpUser.class);
		if (wytCorpInfoTableName == null) wytCorpInfoTableName = this.getTableName(WytCorpInfo.class);
	}
	
	// searcher 参数此处没有任何作用，只是为了继承接口
	@Override
	public void searchForEnterprise(Integer searcher,Integer corpID, WytUser conidtion, PageResult pageResult)
	{
		this.iniTableName();
		
		List<Object> params = new ArrayList<Object>();
		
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
				if(UserManager.online()<=0) return;
				sql += " and " + wyt_userTableName + ".id in (select ID from " + wyt_user_stateTableName + " where State<>0 and State<>3)";
			}
			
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
		
		String tempSQL = "";
		SqlRowSet wytUserSqlRowSet;
		if(this.isMySQL())
		{
			sql = "SELECT " + wyt_userTableName + ".* " + sql + " order by OnlineTime desc, LoginFrequency desc ," + wyt_userTableName + ".ID desc";
			tempSQL = sql + " LIMIT " + String.valueOf(pageResult.getStart()) + "," + String.valueOf(pageResult.getPageSize());
			wytUserSqlRowSet = getJdbcTemplate().queryForRowSet(tempSQL, params.toArray());
		}
		else if(!this.isOracle()){
			// sql Server
			tempSQL = "SELECT top " + String.valueOf(pageResult.getPageSize()) + " " + wyt_userTableName + ".* " + sql;

			tempSQL+=" and " + wyt_userTableName + ".ID not in (select top " + String.valueOf(pageResult.getStart()) + " " + wyt_userTableName + ".ID " + sql + " order by OnlineTime desc, LoginFrequency desc ," + wyt_userTableName + ".ID desc ";
			tempSQL += ") order by OnlineTime desc, LoginFrequency desc ," + wyt_userTableName + ".ID desc";
			
			List<Object> params1 = new ArrayList<Object>();
			for(int i=0;i<params.size();i++)
				params1.add(params.get(i));
			for(int i=0;i<params.size();i++)
				params1.add(params.get(i));
			wytUserSqlRowSet = getJdbcTemplate().queryForRowSet(tempSQL, params1.toArray());
		}else{
			sql = "SELECT " + wyt_userTableName + ".* " + sql + " order by nvl(OnlineTime,0) desc, nvl(LoginFrequency,0) desc ," + wyt_userTableName + ".ID desc";
			tempSQL = "	select * from (select a1.*,rownum rwn from (select * from (" + sql + ")) a1 where rownum<=" + String.valueOf(pageResult.getPageSize() + pageResult.getStart()) + ") where rwn>" + String.valueOf(pageResult.getStart());
			
			wytUserSqlRowSet = getJdbcTemplate().queryForRowSet(tempSQL, params.toArray());
		}
		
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

	// searcher 参数此处没有任何作用，只是为了继承接口
	@Override
	public void search(Integer searcher,Integer corpID, WytUser conidtion, PageResult pageResult)
	{
		this.iniTableName();
		
		List<Object> params = new ArrayList<Object>();
		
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
			if(wuc.getSex() == 0) sql += " and (1=1";	//性别为“不限”
			else sql += " and (Sex=" + wuc.getSex();
			
			if(wuc!= null && wuc.getOnline()!=null && wuc.getOnline())
			{
				if(UserManager.online()<=0) return;
				sql += " and " + wyt_userTableName + ".id in (select ID from " + wyt_user_stateTableName + " where State<>0 and State<>3)";
			}
			
			if(StringUtils.isNotBlank(wuc.getHomeProvince()))
			{
				sql += " and homeProvince=?";
				params.add(wuc.getHomeProvince());
			}
			
			if(StringUtils.isNotBlank(wuc.getHomeDistrict()))
			{
				sql += " and homeDistrict=?";
				params.add(wuc.getHomeDistrict());
			}
			
			if(StringUtils.isNotBlank(wuc.getHomeCity()))
			{
				sql += " and homeCity=?";
				params.add(wuc.getHomeCity());
			}
			
			if(StringUtils.isNotBlank(wuc.getCurrentAddressProvince()))
			{
				sql += " and currentAddressProvince=?";
				params.add(wuc.getCurrentAddressProvince());
			}
			
			if(StringUtils.isNotBlank(wuc.getCurrentAddressDistrict()))
			{
				sql += " and currentAddressDistrict=?";
				params.add(wuc.getCurrentAddressDistrict());
			}
			
			if(StringUtils.isNotBlank(wuc.getCurrentAddressCity()))
			{
				sql += " and currentAddressCity=?";
				params.add(wuc.getCurrentAddressCity());
			}
			
			if(wuc.getAgeLine()>0)
			{
				switch(wuc.getAgeLine())
				{
				case 1:sql += " and (age>=16 and age <=22)";
					break;
				case 2:sql += " and (age>=23 and age <=30)";
					break;
				case 3:sql += " and (age>=31 and age <=40)";
					break;
				case 4:sql += " and age>=41";
					break;
				}
			}
			
			sql += ")";
		}
		
		// 取总记录数据
		pageResult.setTotalRecord(getJdbcTemplate().queryForInt("select count(*)  " + sql, params.toArray()));
		
		String tempSQL = "";
		SqlRowSet wytUserSqlRowSet;
		if(this.isMySQL())
		{
			sql = "SELECT " + wyt_userTableName + ".* " + sql + " order by OnlineTime desc, LoginFrequency desc ," + wyt_userTableName + ".ID desc";
			tempSQL = sql + " LIMIT " + String.valueOf(pageResult.getStart()) + "," + String.valueOf(pageResult.getPageSize());
			wytUserSqlRowSet = getJdbcTemplate().queryForRowSet(tempSQL, params.toArray());
		}
		else if(!this.isOracle()){
			// sql Server
			tempSQL = "SELECT top " + String.valueOf(pageResult.getPageSize()) + " " + wyt_userTableName + ".* " + sql;

			tempSQL+=" and " + wyt_userTableName + ".ID not in (select top " + String.valueOf(pageResult.getStart()) + " " + wyt_userTableName + ".ID " + sql + " order by OnlineTime desc, LoginFrequency desc ," + wyt_userTableName + ".ID desc ";
			tempSQL += ") order by OnlineTime desc, LoginFrequency desc ," + wyt_userTableName + ".ID desc";
			
			List<Object> params1 = new ArrayList<Object>();
			for(int i=0;i<params.size();i++)
				params1.add(params.get(i));
			for(int i=0;i<params.size();i++)
				params1.add(params.get(i));
			wytUserSqlRowSet = getJdbcTemplate().queryForRowSet(tempSQL, params1.toArray());
		}else{
			sql = "SELECT " + wyt_userTableName + ".* " + sql + " order by nvl(OnlineTime,0) desc, nvl(LoginFrequency,0) desc ," + wyt_userTableName + ".ID desc";
			tempSQL = "	select * from (select a1.*,rownum rwn from (select * from (" + sql + ")) a1 where rownum<=" + String.valueOf(pageResult.getPageSize() + pageResult.getStart()) + ") where rwn>" + String.valueOf(pageResult.getStart());
			
			wytUserSqlRowSet = getJdbcTemplate().queryForRowSet(tempSQL, params.toArray());
		}
		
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
	public WytUser getByAccount(String account)
	{
		if(RegexPattern.isEmail(account))
		{
			Object o = commonDao.uniqueResult("from WytUser where lower(email)=lower(?) and allowEmailLogin=true", new Object[]{account});
			if(o!=null)
				return (WytUser) o;
		}
		if(RegexPattern.isMobile(account))
		{
			Object o = commonDao.uniqueResult("from WytUser where mobile=? and allowMobileLogin=true", new Object[]{account});
			if(o!=null)
				return (WytUser) o;
		}
		Object o = commonDao.uniqueResult("from WytUser where lower(loginName)=lower(?) and allowNameLogin=true", new Object[]{account});
		if(o!=null)
			return (WytUser) o;
		o = commonDao.uniqueResult("from WytUser where loginNumber=?", new Object[]{account});
		if(o!=null)
			return (WytUser) o;
		return null;
	}

	@Override
	public void getNotCorpUser(String key, PageResult pageResult,boolean isState)
	{
		String hql = "from WytUser user where (user.loginName like ? or user.displayName like ?) ";
		if (isState)
		{
			// 需要用户在线才搜索
			hql += "and id in(select id from WytUserState state where state.state <> 0) ";
		}
		hql += "order by registeredTime desc";
		List<Object> params = new ArrayList<Object>();
		params.add("%" + key + "%");
		params.add("%" + key + "%");
		commonDao.listPage(hql, pageResult, params);
	}

}
