/*
 * Persists a user's card under a composite key of user, card type and an extra id, holding
 * personal details, contact data, company information and education. Because the key lives in
 * WytUserCardId, two cards of the same user differ by type or extra id. WytUser holds a card only
 * in a transient field, so a card is stored through this entity on its own.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 用户名片(个人、工作、群名片)
 */
@Entity
@Table(name = "WYT_UserCard")
public class WytUserCard implements Serializable {
	private static final long serialVersionUID = 2865034981527309718L;

	/**
	 * An embedded composite key; its equals and hashCode compare all three parts, which JPA relies
	 * on to match identities.
	 */
	@EmbeddedId
	private WytUserCardId id;// 主键

	private String trueName;// 真实姓名

	/**
	 * Starts at 0 like WytUser's sex, and the four-argument constructor can replace it with null.
	 */
	private Integer sex = 0;// 性别

	/**
	 * Age and birthday are separate fields; nothing in this class computes one from the other.
	 */
	private Integer age;// 年龄

	/**
	 * A timestamp column, so the time of day is kept along with the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date birthday;// 生日

	private String blood;// 血型

	private String country;// 国家

	private String province;// 省份

	private String city;// 城市

	/**
	 * These contact fields are independent of WytUser's own email and mobile columns, and nothing
	 * in this class copies between them.
	 */
	private String tel;// 电话

	private String fax;// 传真

	private String email;// 邮箱

	private String mobile;// 手机

	private String company;// 公司

	private String branch;// 部门

	private String duty;// 职务

	private String address;// 地址

	private String post;// 邮编

	private String personalHomePage;// 个人主页

	/**
	 * Holds at most 4000 characters in a schema built from this length, the same as selfIntro,
	 * while mainProduct allows 1000.
	 */
	@Column(length = 4000)
	private String indroduce;// 公司介绍

	@Column(length = 1000)
	private String mainProduct;// 主营产品

	@Column(length = 4000)
	private String selfIntro;// 自我介绍

	private String photo;// 照片

	private String education;// 学历

	private String professional;// 专业

	private String graduateSchool;// 毕业学校

	public WytUserCard() {
		super();
	}

	/**
	 * Takes the key as given; every other field keeps its default, which is 0 for sex and null for
	 * the rest.
	 */
	public WytUserCard(WytUserCardId id) {
		super();
		this.id = id;
	}

	public WytUserCard(Integer userId, String trueName, Integer sex, Integer cardType) {
		super();
		// Builds the key with the two-argument WytUserCardId constructor, so id2 stays 0: new
		// WytUserCard(7, name, 1, 1) gets key (7, 1, 0), and a card that needs a company or group
		// id must have its key set another way.
		this.id = new WytUserCardId(userId, cardType);
		this.trueName = trueName;
		this.sex = sex;
	}

	public WytUserCardId getId() {
		return id;
	}

	public void setId(WytUserCardId id) {
		this.id = id;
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

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getBlood() {
		return blood;
	}

	public void setBlood(String blood) {
		this.blood = blood;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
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

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getPersonalHomePage() {
		return personalHomePage;
	}

	public void setPersonalHomePage(String personalHomePage) {
		this.personalHomePage = personalHomePage;
	}

	public String getIndroduce() {
		return indroduce;
	}

	public void setIndroduce(String indroduce) {
		this.indroduce = indroduce;
	}

	public String getMainProduct() {
		return mainProduct;
	}

	public void setMainProduct(String mainProduct) {
		this.mainProduct = mainProduct;
	}

	public String getSelfIntro() {
		return selfIntro;
	}

	public void setSelfIntro(String selfIntro) {
		this.selfIntro = selfIntro;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getProfessional() {
		return professional;
	}

	public void setProfessional(String professional) {
		this.professional = professional;
	}

	public String getGraduateSchool() {
		return graduateSchool;
	}

	public void setGraduateSchool(String graduateSchool) {
		this.graduateSchool = graduateSchool;
	}
}
