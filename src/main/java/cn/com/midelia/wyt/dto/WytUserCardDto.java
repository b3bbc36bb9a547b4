/*
 * Holds the edited fields of one user's card as a plain serializable bean. userId and cardType
 * select the card, and the other thirteen strings carry its content. No setter checks, trims or
 * converts its value, so a null or empty string reaches the reader exactly as it was set. A caller
 * that saves the card has to decide itself which of these fields may be left empty.
 */
package cn.com.midelia.wyt.dto;

import java.io.Serializable;

/**
 * 名片修改表单: the card fields a user edits, for the card of userId and cardType.
 */
public class WytUserCardDto implements Serializable {

	/**
	 * Kept fixed so that serialized forms stay readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Declared as Integer rather than int, so an id that was never set reads null instead of 0 and
	 * can be told apart from a real value.
	 */
	private Integer userId;// 用户ID
	private Integer cardType;// 名片类型
	private String name;// 真实姓名
	private String englishName;// 英文名
	private String mainProduct;// 主营产品
	private String bumen;// 部门
	private String zhiwei;// 职位
	private String tel;// 电话
	private String mobile;// 手机
	private String email;// 邮箱
	private String education;// 学历
	private String selfdomName;// 个人介绍
	private String professional;// 专业
	private String personalHomePage;// 个人主页
	private String graduate;// 毕业学校

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	/**
	 * Declared as Integer for the same reason as userId: a missing card type reads null, not 0.
	 */
	public Integer getCardType() {
		return cardType;
	}

	public void setCardType(Integer cardType) {
		this.cardType = cardType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public String getMainProduct() {
		return mainProduct;
	}

	public void setMainProduct(String mainProduct) {
		this.mainProduct = mainProduct;
	}

	public String getBumen() {
		return bumen;
	}

	public void setBumen(String bumen) {
		this.bumen = bumen;
	}

	public String getZhiwei() {
		return zhiwei;
	}

	public void setZhiwei(String zhiwei) {
		this.zhiwei = zhiwei;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getSelfdomName() {
		return selfdomName;
	}

	public void setSelfdomName(String selfdomName) {
		this.selfdomName = selfdomName;
	}

	public String getProfessional() {
		return professional;
	}

	public void setProfessional(String professional) {
		this.professional = professional;
	}

	public String getPersonalHomePage() {
		return personalHomePage;
	}

	public void setPersonalHomePage(String personalHomePage) {
		this.personalHomePage = personalHomePage;
	}

	public String getGraduate() {
		return graduate;
	}

	public void setGraduate(String graduate) {
		this.graduate = graduate;
	}
}
