/*
 * Maps a user's membership of one branch, keyed by branch ID and user ID, holding the corporation,
 * name and pinyin fields and the position in the branch. The branch and user references reuse the
 * key's columns read-only, so only the key decides which branch and user a row belongs to. clone
 * gives a copy its own key, so the copy can be retargeted.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 企业用户(用户在企业部门中的资料)
 */
@Entity
@Table(name = "WYT_CorpUser")
public class WytCorpUser implements Serializable, Cloneable {
	private static final long serialVersionUID = 2150812397870813542L;

	@EmbeddedId
	private WytCorpUserId id;// 主键：部门ID与用户ID

	/**
	 * Read-only over the key's BranchID column, so setWytCorpBranchs changes only the in-memory
	 * object; the public constructor leaves this reference null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "BranchID", insertable = false, updatable = false)
	private WytCorpBranchs wytCorpBranchs;// 所在部门

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "UserID", insertable = false, updatable = false)
	private WytUser wytUser;// 用户

	/**
	 * Unlike the branch and user references, this field is the one CorpID is written from.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CorpID")
	private WytCorpInfo wytCorpInfo;// 所在企业

	private String loginName;// 登录名

	private String displayName;// 昵称

	private String displayNamePinYin;// 昵称拼音

	private String displayNamePinYinSimple;// 昵称拼音首字母

	private String trueName;// 真实姓名

	private String trueNamePinYin;// 真实姓名拼音

	private String trueNamePinYinSimple;// 真实姓名拼音首字母

	private Integer sex;// 性别

	private Integer cardSex;// 工作名片性别

	/**
	 * A boxed Long, so a row built with the no-argument constructor has a null position until it
	 * is set.
	 */
	private Long position;// 部门内排序位置

	public WytCorpUser() {
		super();
	}

	/**
	 * Login name, display name and sex are copied from the user, as the user updates keep them in
	 * step.
	 */
	public WytCorpUser(Integer corpId, Integer branchId, WytUser wytUser, Long position) {
		super();
		// Reads wytUser.getId() at once, so wytUser must be non-null and should already carry its
		// ID; a null ID yields a key with a null userId.
		this.id = new WytCorpUserId(branchId, wytUser.getId());
		// Builds a WytCorpInfo with only its id set, which is enough for persistence to write
		// CorpID. The object's other fields are null, so reading them from this instance gives
		// nothing.
		this.wytCorpInfo = new WytCorpInfo();
		this.wytCorpInfo.setId(corpId);
		this.wytUser = wytUser;
		this.loginName = wytUser.getLoginName();
		this.displayName = wytUser.getDisplayName();
		this.sex = wytUser.getSex();
		this.position = position;
	}

	/**
	 * Shallow copy with its own key object, so changing the copy's branch leaves this row's key
	 * alone.
	 */
	@Override
	public WytCorpUser clone() {
		try {
			// Object.clone copies every field by reference, so the copy shares wytCorpBranchs,
			// wytUser and wytCorpInfo with this instance.
			WytCorpUser copy = (WytCorpUser) super.clone();
			// Reads the parts of id, so cloning an instance whose id is null throws
			// NullPointerException.
			copy.id = new WytCorpUserId(id.getBranchId(), id.getUserId());
			return copy;
		} catch (CloneNotSupportedException e) {
			// Not reachable, because the class implements Cloneable; wrapping keeps the checked
			// exception out of the override's signature.
			throw new IllegalStateException(e);
		}
	}

	public WytCorpUserId getId() {
		return id;
	}

	public void setId(WytCorpUserId id) {
		this.id = id;
	}

	public WytCorpBranchs getWytCorpBranchs() {
		return wytCorpBranchs;
	}

	public void setWytCorpBranchs(WytCorpBranchs wytCorpBranchs) {
		this.wytCorpBranchs = wytCorpBranchs;
	}

	public WytUser getWytUser() {
		return wytUser;
	}

	public void setWytUser(WytUser wytUser) {
		this.wytUser = wytUser;
	}

	public WytCorpInfo getWytCorpInfo() {
		return wytCorpInfo;
	}

	public void setWytCorpInfo(WytCorpInfo wytCorpInfo) {
		this.wytCorpInfo = wytCorpInfo;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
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

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getTrueNamePinYin() {
		return trueNamePinYin;
	}

	public void setTrueNamePinYin(String trueNamePinYin) {
		this.trueNamePinYin = trueNamePinYin;
	}

	public String getTrueNamePinYinSimple() {
		return trueNamePinYinSimple;
	}

	public void setTrueNamePinYinSimple(String trueNamePinYinSimple) {
		this.trueNamePinYinSimple = trueNamePinYinSimple;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public Integer getCardSex() {
		return cardSex;
	}

	public void setCardSex(Integer cardSex) {
		this.cardSex = cardSex;
	}

	public Long getPosition() {
		return position;
	}

	public void setPosition(Long position) {
		this.position = position;
	}
}
