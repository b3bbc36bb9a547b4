package cn.com.midelia.util;

import cn.com.midelia.wyt.model.po.std.WytUser;

/**
 * User search conditions: the user's own fields plus the search-only ones below.
 */
public class WytUserCondition extends WytUser {

	private static final long serialVersionUID = 1L;

	/** 1: exact search by account or display name; otherwise search by the conditions. */
	private int selectType;

	/** true: online users only. */
	private Boolean online;

	/** Age band: 1 is 16-22, 2 is 23-30, 3 is 31-40, 4 is 41 and over, 0 any age. */
	private int ageLine;

	/** Registration time range. */
	private String beginTime;

	private String endTime;

	/** Company conditions: company name, main business and the company's location. */
	private String companyName;

	private String business;

	private String province;

	private String district;

	private String city;

	public int getSelectType() {
		return selectType;
	}

	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}

	public Boolean getOnline() {
		return online;
	}

	public void setOnline(Boolean online) {
		this.online = online;
	}

	public int getAgeLine() {
		return ageLine;
	}

	public void setAgeLine(int ageLine) {
		this.ageLine = ageLine;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
