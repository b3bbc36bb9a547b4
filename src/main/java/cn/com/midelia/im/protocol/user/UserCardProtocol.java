/*
 * Holds a user's business-card text: English name, company, company info, address, main business,
 * personal home page and post, each a string under a lowercase JSON key. initialize sets all seven
 * to empty strings, and fromJson uses the empty string for any key it cannot read and resets
 * everything on null input. toJson writes all seven every time, so a round trip always produces
 * the full key set. MeUserInfoProtocol embeds one under "usercard" and rebuilds it on every parse.
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 用户名片
 */
public class UserCardProtocol extends BaseProtocol {

	private String englishName;
	private String company;
	private String companyInfo;
	private String companyAddress;
	private String companyMainBusiness;
	private String personalHomePage;
	private String post;

	public UserCardProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		englishName = "";
		company = "";
		companyInfo = "";
		companyAddress = "";
		companyMainBusiness = "";
		personalHomePage = "";
		post = "";
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompanyInfo() {
		return companyInfo;
	}

	public void setCompanyInfo(String companyInfo) {
		this.companyInfo = companyInfo;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public String getCompanyMainBusiness() {
		return companyMainBusiness;
	}

	public void setCompanyMainBusiness(String companyMainBusiness) {
		this.companyMainBusiness = companyMainBusiness;
	}

	public String getPersonalHomePage() {
		return personalHomePage;
	}

	public void setPersonalHomePage(String personalHomePage) {
		this.personalHomePage = personalHomePage;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("englishname", englishName);
		obj.put("company", company);
		obj.put("companyinfo", companyInfo);
		obj.put("companyaddress", companyAddress);
		obj.put("companymainbusiness", companyMainBusiness);
		obj.put("personalhomepage", personalHomePage);
		obj.put("post", post);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// Reached when the enclosing profile has no "usercard" object; the card then becomes all
		// empty strings.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		// optString turns a non-string value into its text form, so a number stored under one of
		// these keys comes back as a string such as "12".
		englishName = obj.optString("englishname", "");
		company = obj.optString("company", "");
		companyInfo = obj.optString("companyinfo", "");
		companyAddress = obj.optString("companyaddress", "");
		companyMainBusiness = obj.optString("companymainbusiness", "");
		personalHomePage = obj.optString("personalhomepage", "");
		post = obj.optString("post", "");
	}
}
