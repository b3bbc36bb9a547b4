/*
 * Persists a messaging user: account identifiers, credentials, profile and location fields,
 * privacy and login switches, and friend-request settings, all added to the inherited User base
 * whose setId it calls. Online time is read by a formula from the user state table. Four transient
 * fields carry card, corporate, department and role data, and these live only on the object.
 * getDisplayAccount picks which identifier to show, and clear wipes profile data while leaving the
 * account usable.
 */
package cn.com.midelia.wyt.model.po.std;

import cn.com.midelia.wyt.model.po.base.User;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.Formula;

/**
 * 用户
 */
@Entity
@Table(name = "WYT_User")
public class WytUser extends User {
	private static final long serialVersionUID = 6204781893364525218L;

	/**
	 * getDisplayAccount falls back to this number when name login is off or the login name is
	 * blank.
	 */
	private String loginNumber;// IM号码

	private String loginName;// 登录名

	private String password;// 密码

	private String displayName;// 昵称

	/**
	 * The pinyin fields are stored as given and are not derived from displayName in this class;
	 * clear nulls all three.
	 */
	private String displayNamePinYin;// 昵称拼音

	private String displayNamePinYinSimple;// 昵称拼音首字母

	private String englishName;// 英文名

	/**
	 * Starts at 0, and clear resets it to 0 rather than null; the five-argument constructor can
	 * replace it with null.
	 */
	private Integer sex = 0;// 性别

	private Integer age;// 年龄

	@Temporal(TemporalType.TIMESTAMP)
	private Date gregorianBirth;// 公历生日

	/**
	 * clear sets this to null, so after clearing getWatchword returns null, not the empty default.
	 */
	private String watchword = "";// 个性签名, empty until the user sets one

	private String headFileName;// 头像

	private String email;// 邮箱

	/**
	 * These are the user's own columns, kept apart from the mobile and email on any WytUserCard.
	 */
	private String mobile;// 手机

	private String homeProvince;// 家乡省份

	private String homeDistrict;// 家乡地区

	private String homeCity;// 家乡城市

	private String currentAddressProvince;// 所在省份

	private String currentAddressDistrict;// 所在地区

	private String currentAddressCity;// 所在城市

	/**
	 * Set to the moment the object is constructed; a value loaded from the row replaces it.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date registeredTime = new Date();// 注册时间

	/**
	 * Primitive booleans default to false, so anonymous, deleted, corpUser and all six allow
	 * switches start off; only enabled starts true.
	 */
	private boolean anonymous;// 是否匿名用户

	/**
	 * This field is exposed as the bean property enable through isEnable and setEnable, not as
	 * enabled.
	 */
	private boolean enabled = true;// 是否可用(未锁定)

	/**
	 * The field is mapped to IsDeleted, so the column name differs from the field name; corpUser
	 * below maps to IsCorpUser in the same way.
	 */
	@Column(name = "IsDeleted")
	private boolean deleted;// 是否已删除

	@Column(name = "IsCorpUser")
	private boolean corpUser;// 是否企业用户

	/**
	 * Only this flag, together with a non-blank loginName, makes getDisplayAccount return the
	 * login name.
	 */
	private boolean allowNameLogin;// 允许用登录名登录

	private boolean allowMobileLogin;// 允许用手机登录

	private boolean allowEmailLogin;// 允许用邮箱登录

	private boolean allowContact;// 允许企业外的人联系

	private boolean allowSearch;// 允许企业外的人搜索

	private boolean allowChangeDisplayName;// 企业用户允许修改昵称

	/**
	 * Defaults to 0; clear leaves it as it is while it nulls the question and the answer.
	 */
	private Integer addFriendType = 0;// 加好友方式，3为回答问题

	/**
	 * This field is read and written through getAddFriendQuestion and setAddFriendQuestion, and
	 * validateAnswer goes through the AddFriendQuestionAnswer pair in the same way.
	 */
	private String validateQuestion;// 加好友的验证问题

	private String validateAnswer;// 加好友的验证答案

	/**
	 * This is a primitive, so it holds 0 until set.
	 */
	private int beaddGroupType;// 被加入群的方式

	/**
	 * Read from the user's state row, so ordering by it needs no copy in this table.
	 */
	@Formula("(select s.OnlineTime from WYT_UserState s where s.ID = ID)")
	private Long onlineTime;// 在线时长

	private Long lft;// 左值

	private Long rgt;// 右值

	private String identityID;// 认证标识

	private String activeKey;// 激活码

	private String smsExp;// 短信扩展号

	private String voipUName;// VOIP帐号

	/**
	 * Held in a plain string column like password; no transformation is applied in this class.
	 */
	private String voipUPass;// VOIP密码

	/**
	 * Transient, so it is not written to WYT_User; a card set here is lost when the user is
	 * reloaded and has to be saved through its own entity.
	 */
	@Transient
	private WytUserCard userDetails;// 名片详细资料(查询条件或导入数据)

	/**
	 * Transient as well, so like branchId below it exists only on this object.
	 */
	@Transient
	private WytCorpUser corpUserInfo;// 企业用户资料(导入时使用)

	@Transient
	private Integer branchId;// 所在部门(导入时使用)

	/**
	 * Transient, so it is null after loading until code fills it.
	 */
	@Transient
	private List<WytCorpUserRole> wytCorpUserRoles;// 用户的企业角色

	public WytUser() {
		super();
	}

	/**
	 * setId comes from User, and every other field keeps its default.
	 */
	public WytUser(Integer id) {
		super();
		setId(id);
	}

	/**
	 * The login name also serves as the display name.
	 */
	public WytUser(String loginName, String password) {
		super();
		this.loginName = loginName;
		this.password = password;
		this.displayName = loginName;
	}

	/**
	 * The sex argument replaces the default 0, and it does so even when it is null.
	 */
	public WytUser(String loginNumber, String loginName, String password, String displayName, Integer sex) {
		super();
		this.loginNumber = loginNumber;
		this.loginName = loginName;
		this.password = password;
		this.displayName = displayName;
		this.sex = sex;
	}

	/**
	 * 如果允许使用登录名登录且登录名不为空，返回登录名；否则返回IM号码
	 */
	public String getDisplayAccount() {
		// isBlank treats null, empty and whitespace-only names the same way: with allowNameLogin
		// true and loginName set to two spaces, loginNumber is returned, and with loginName
		// "admin" the result is "admin". The result can still be null if loginNumber was never
		// set.
		if (!allowNameLogin || StringUtils.isBlank(loginName)) {
			return loginNumber;
		}
		return loginName;
	}

	/**
	 * 清空个人资料: keeps id, account, password and the account flags; logins by mobile and
	 * email are turned off as those are cleared.
	 */
	public void clear() {
		// registeredTime, addFriendType, beaddGroupType, the SMS and VOIP fields and the transient
		// fields are also left as they are; only in-memory state changes until the entity is
		// saved.
		displayName = null;
		displayNamePinYin = null;
		displayNamePinYinSimple = null;
		englishName = null;
		sex = 0;
		age = null;
		gregorianBirth = null;
		watchword = null;
		headFileName = null;
		email = null;
		mobile = null;
		// These two switches are turned off because the mobile and email they rely on were just
		// nulled; name login stays as it was.
		allowMobileLogin = false;
		allowEmailLogin = false;
		homeProvince = null;
		homeDistrict = null;
		homeCity = null;
		currentAddressProvince = null;
		currentAddressDistrict = null;
		currentAddressCity = null;
		validateQuestion = null;
		validateAnswer = null;
	}

	public String getLoginNumber() {
		return loginNumber;
	}

	public void setLoginNumber(String loginNumber) {
		this.loginNumber = loginNumber;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayNamePinYin() {
		return displayNamePinYin;
	}

	public void setDisplayNamePinYin(String displayNamePinYin) {
		this.displayNamePinYin = displayNamePinYin;
	}

	public String getDisplayNamePinYinSimple() {
		return displayNamePinYinSimple;
	}

	public void setDisplayNamePinYinSimple(String displayNamePinYinSimple) {
		this.displayNamePinYinSimple = displayNamePinYinSimple;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public Date getGregorianBirth() {
		return gregorianBirth;
	}

	public void setGregorianBirth(Date gregorianBirth) {
		this.gregorianBirth = gregorianBirth;
	}

	public String getWatchword() {
		return watchword;
	}

	public void setWatchword(String watchword) {
		this.watchword = watchword;
	}

	public String getHeadFileName() {
		return headFileName;
	}

	public void setHeadFileName(String headFileName) {
		this.headFileName = headFileName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getHomeProvince() {
		return homeProvince;
	}

	public void setHomeProvince(String homeProvince) {
		this.homeProvince = homeProvince;
	}

	public String getHomeDistrict() {
		return homeDistrict;
	}

	public void setHomeDistrict(String homeDistrict) {
		this.homeDistrict = homeDistrict;
	}

	public String getHomeCity() {
		return homeCity;
	}

	public void setHomeCity(String homeCity) {
		this.homeCity = homeCity;
	}

	public String getCurrentAddressProvince() {
		return currentAddressProvince;
	}

	public void setCurrentAddressProvince(String currentAddressProvince) {
		this.currentAddressProvince = currentAddressProvince;
	}

	public String getCurrentAddressDistrict() {
		return currentAddressDistrict;
	}

	public void setCurrentAddressDistrict(String currentAddressDistrict) {
		this.currentAddressDistrict = currentAddressDistrict;
	}

	public String getCurrentAddressCity() {
		return currentAddressCity;
	}

	public void setCurrentAddressCity(String currentAddressCity) {
		this.currentAddressCity = currentAddressCity;
	}

	public Date getRegisteredTime() {
		return registeredTime;
	}

	public void setRegisteredTime(Date registeredTime) {
		this.registeredTime = registeredTime;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}

	public boolean isEnable() {
		return enabled;
	}

	public void setEnable(boolean enable) {
		this.enabled = enable;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean isCorpUser() {
		return corpUser;
	}

	public void setCorpUser(boolean corpUser) {
		this.corpUser = corpUser;
	}

	public boolean isAllowNameLogin() {
		return allowNameLogin;
	}

	public void setAllowNameLogin(boolean allowNameLogin) {
		this.allowNameLogin = allowNameLogin;
	}

	public boolean isAllowMobileLogin() {
		return allowMobileLogin;
	}

	public void setAllowMobileLogin(boolean allowMobileLogin) {
		this.allowMobileLogin = allowMobileLogin;
	}

	public boolean isAllowEmailLogin() {
		return allowEmailLogin;
	}

	public void setAllowEmailLogin(boolean allowEmailLogin) {
		this.allowEmailLogin = allowEmailLogin;
	}

	public boolean isAllowContact() {
		return allowContact;
	}

	public void setAllowContact(boolean allowContact) {
		this.allowContact = allowContact;
	}

	public boolean isAllowSearch() {
		return allowSearch;
	}

	public void setAllowSearch(boolean allowSearch) {
		this.allowSearch = allowSearch;
	}

	public boolean isAllowChangeDisplayName() {
		return allowChangeDisplayName;
	}

	public void setAllowChangeDisplayName(boolean allowChangeDisplayName) {
		this.allowChangeDisplayName = allowChangeDisplayName;
	}

	public Integer getAddFriendType() {
		return addFriendType;
	}

	public void setAddFriendType(Integer addFriendType) {
		this.addFriendType = addFriendType;
	}

	public String getAddFriendQuestion() {
		return validateQuestion;
	}

	public void setAddFriendQuestion(String addFriendQuestion) {
		this.validateQuestion = addFriendQuestion;
	}

	public String getAddFriendQuestionAnswer() {
		return validateAnswer;
	}

	public void setAddFriendQuestionAnswer(String addFriendQuestionAnswer) {
		this.validateAnswer = addFriendQuestionAnswer;
	}

	public int getBeaddGroupType() {
		return beaddGroupType;
	}

	public void setBeaddGroupType(int beaddGroupType) {
		this.beaddGroupType = beaddGroupType;
	}

	public String getSmsExp() {
		return smsExp;
	}

	public void setSmsExp(String smsExp) {
		this.smsExp = smsExp;
	}

	public String getVoipUName() {
		return voipUName;
	}

	public void setVoipUName(String voipUName) {
		this.voipUName = voipUName;
	}

	public String getVoipUPass() {
		return voipUPass;
	}

	public void setVoipUPass(String voipUPass) {
		this.voipUPass = voipUPass;
	}

	public WytUserCard getUserDetails() {
		return userDetails;
	}

	public void setUserDetails(WytUserCard userDetails) {
		this.userDetails = userDetails;
	}

	public WytCorpUser getCorpUserInfo() {
		return corpUserInfo;
	}

	public void setCorpUserInfo(WytCorpUser corpUserInfo) {
		this.corpUserInfo = corpUserInfo;
	}

	public Integer getBranchId() {
		return branchId;
	}

	public void setBranchId(Integer branchId) {
		this.branchId = branchId;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes to it show here.
	 */
	public List<WytCorpUserRole> getWytCorpUserRoles() {
		return wytCorpUserRoles;
	}

	public void setWytCorpUserRoles(List<WytCorpUserRole> wytCorpUserRoles) {
		this.wytCorpUserRoles = wytCorpUserRoles;
	}
}
