/*
 * Maps a corporation's profile row: its level, industry and creating user as lazily fetched
 * many-to-one references, plus descriptive, contact and branding text, an organisation-structure
 * version and the Long values lft and rgt. The association fields own their foreign key columns,
 * so setting them changes the stored references.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 企业信息
 */
@Entity
@Table(name = "WYT_CorpInfo")
public class WytCorpInfo implements Serializable {
	private static final long serialVersionUID = 6790128573021453319L;

	/**
	 * Null until persisted; the provider picks the generation strategy because none is named.
	 */
	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * Fetched lazily, so the level row is read when first accessed rather than together with the
	 * corporation.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CorpLevelID")
	private WytCorpLevel wytCorpLevel;// 企业级别

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "IndustryID")
	private WytBaseIndustry wytBaseIndustry;// 所属行业

	/**
	 * Unlike the UserID join in WytCorpUser, this column is writable, so setWytUser changes the
	 * stored creator.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "UserID")
	private WytUser wytUser;// 企业创建者(主帐号)

	private String corpName;// 企业名称

	private String shortName;// 企业简称

	private String adddress;// 企业地址

	private String country;// 国家

	private String province;// 省份

	private String city;// 城市(县区)

	private String district;// 地区(市)

	/**
	 * Raises the generated column length to 4000 characters; String columns otherwise default to
	 * 255.
	 */
	@Column(length = 4000)
	private String introduce;// 企业简介

	/**
	 * The Java name and the column name differ: JPQL queries use mainProduct, while native SQL
	 * uses MainManagement.
	 */
	@Column(name = "MainManagement")
	private String mainProduct;// 主营业务

	private String tel;// 电话

	private String fax;// 传真

	private String email;// 电子邮件

	private String postcode;// 邮编

	private String url;// 企业网址

	private String corpCode;// 企业编码

	private String account;// 企业帐号

	private String logo;// 企业标志

	/**
	 * Starts at 0 on objects built with new, so a new corporation is stored with version 0 unless
	 * set; as an Integer it can still be set to null.
	 */
	private Integer structureVersion = 0;// 组织结构版本

	/**
	 * Neither constructor sets lft or rgt, so both stay null on a new corporation until setLft and
	 * setRgt are called.
	 */
	private Long lft;// 嵌套集合左值

	private Long rgt;// 嵌套集合右值

	public WytCorpInfo() {
		super();
	}

	/**
	 * Takes fifteen arguments, most of them Strings, bound by position in this order, so swapping
	 * two String arguments compiles but stores them in the wrong columns. district is not a
	 * parameter, city comes right before introduce, and id, url, corpCode, account, logo, lft and
	 * rgt are left unset.
	 */
	public WytCorpInfo(WytCorpLevel wytCorpLevel, WytBaseIndustry wytBaseIndustry, WytUser wytUser, String corpName,
			String shortName, String adddress, String country, String province, String city, String introduce,
			String mainProduct, String tel, String fax, String email, String postcode) {
		super();
		this.wytCorpLevel = wytCorpLevel;
		this.wytBaseIndustry = wytBaseIndustry;
		this.wytUser = wytUser;
		this.corpName = corpName;
		this.shortName = shortName;
		this.adddress = adddress;
		this.country = country;
		this.province = province;
		this.city = city;
		this.introduce = introduce;
		this.mainProduct = mainProduct;
		this.tel = tel;
		this.fax = fax;
		this.email = email;
		this.postcode = postcode;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public WytCorpLevel getWytCorpLevel() {
		return wytCorpLevel;
	}

	public void setWytCorpLevel(WytCorpLevel wytCorpLevel) {
		this.wytCorpLevel = wytCorpLevel;
	}

	public WytBaseIndustry getWytBaseIndustry() {
		return wytBaseIndustry;
	}

	public void setWytBaseIndustry(WytBaseIndustry wytBaseIndustry) {
		this.wytBaseIndustry = wytBaseIndustry;
	}

	public WytUser getWytUser() {
		return wytUser;
	}

	public void setWytUser(WytUser wytUser) {
		this.wytUser = wytUser;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getAdddress() {
		return adddress;
	}

	public void setAdddress(String adddress) {
		this.adddress = adddress;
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

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getMainProduct() {
		return mainProduct;
	}

	public void setMainProduct(String mainProduct) {
		this.mainProduct = mainProduct;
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

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	/**
	 * The accessor pair is named URL, so JavaBeans introspection sees a property called URL.
	 * Persistence uses field access on url because the annotations sit on fields.
	 */
	public String getURL() {
		return url;
	}

	public void setURL(String url) {
		this.url = url;
	}

	public String getCorpCode() {
		return corpCode;
	}

	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public Integer getStructureVersion() {
		return structureVersion;
	}

	public void setStructureVersion(Integer structureVersion) {
		this.structureVersion = structureVersion;
	}

	public Long getLft() {
		return lft;
	}

	public void setLft(Long lft) {
		this.lft = lft;
	}

	public Long getRgt() {
		return rgt;
	}

	public void setRgt(Long rgt) {
		this.rgt = rgt;
	}
}
