/*
 * Holds one corp user's profile and login data as a serializable value in the cluster corp user
 * map, keyed by its id. Besides plain accessors, it works out the account name used for login and
 * can write itself back to the map and ask its corp to refresh.
 */
package cn.com.midelia.im.cluster.cache.corp;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * Instances are stored as values of a Hazelcast IMap, which is why the class is Serializable.
 * Setters change only this object until it is put into the map again, as refreshCorpUser and the
 * manager's setReceCorpState do.
 */
public class CorpUserInfo implements Serializable {

	private static final long serialVersionUID = 6797104493026940385L;

	private Integer id;

	private String loginName;

	private String loginNumber;

	private boolean allowNameLogin;

	private Integer corpId;

	private Integer branchsId;

	private String trueName;

	private Integer sex;

	private String watchword;

	private String headFileName;

	/**
	 * A user marked deleted stays in the map, but the manager's branch and corp list queries leave
	 * it out.
	 */
	private boolean deleted = false;

	private long pos;

	private boolean receCorpState;
	
	/**
	 * Cluster reads return copies, so this object is put back into the map first; only then does
	 * the owning corp, when it can be found, refresh its structure users.
	 */
	public void refreshCorpUser()
	{
		CorpUserInfoManager.getInstance().addCorpUserInfo(this);
		CorpInfo corpInfo = CorpInfoManager.getInstance().getCorpInfo(getCorpId());
		if (corpInfo != null)
			corpInfo.refreshStructureUser();
	}

	public boolean isAllowNameLogin() {
		return allowNameLogin;
	}

	public void setAllowNameLogin(boolean allowNameLogin) {
		this.allowNameLogin = allowNameLogin;
	}

	/**
	 * Gives the login number unless name login is allowed and the login name is not blank. For
	 * example, allowNameLogin true with a loginName of spaces still yields loginNumber, and with
	 * allowNameLogin false any login name is ignored.
	 */
	public String getAccount() {
		if (allowNameLogin == false) {
			return loginNumber;
		} else {
			if (StringUtils.isBlank(loginName)) {
				return loginNumber;
			} else {
				return loginName;
			}
		}
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getBranchsId() {
		return branchsId;
	}

	public void setBranchsId(Integer branchsId) {
		this.branchsId = branchsId;
	}

	public Integer getCorpId() {
		return corpId;
	}

	public void setCorpId(Integer corpId) {
		this.corpId = corpId;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getWatchword() {
		return watchword;
	}

	public void setWatchword(String watchword) {
		this.watchword = watchword;
	}

	/**
	 * Replaces a null name with an empty string in the field itself, so after this call the object
	 * holds "" rather than null; the setter can still store null.
	 */
	public String getHeadFileName() {
		if (headFileName == null)
			headFileName = "";
		return headFileName;
	}

	public void setHeadFileName(String headFileName) {
		this.headFileName = headFileName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public boolean isReceCorpState() {
		return receCorpState;
	}

	public void setReceCorpState(boolean receCorpState) {
		this.receCorpState = receCorpState;
	}

	public long getPos() {
		return pos;
	}

	public void setPos(long pos) {
		this.pos = pos;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public String getLoginNumber() {
		return loginNumber;
	}

	public void setLoginNumber(String loginNumber) {
		this.loginNumber = loginNumber;
	}

}
