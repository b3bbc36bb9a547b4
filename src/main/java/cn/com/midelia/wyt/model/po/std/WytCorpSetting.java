/*
 * Maps per-corporation settings that share the corporation's ID as key: the mini page JSON,
 * visibility and contact switches, account prefix settings and the user sort mode. Field
 * initialisers give the defaults a settings object has when built with new; a loaded row takes its
 * values from the database instead.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 企业设置，主键即企业ID
 */
@Entity
@Table(name = "WYT_CorpSetting")
public class WytCorpSetting implements Serializable {
	private static final long serialVersionUID = -4894123164937811297L;

	/**
	 * Not generated, so the caller must set it to the corporation's ID before persisting. Two
	 * settings objects with the same ID map to the same row.
	 */
	@Id
	private Integer id;// 主键，与企业ID相同

	/**
	 * JSON text longer than 4000 characters exceeds the generated column length.
	 */
	@Column(length = 4000)
	private String miniPage;// 迷你页配置(JSON)

	/**
	 * Structure display starts off, while contact, search and display-name changes start allowed,
	 * so a new corporation hides its structure until this is set to true.
	 */
	private boolean allowDisplayStructure = false;// 是否显示组织结构

	private String icon;// 企业图标

	private boolean allowContact = true;// 是否允许外部联系

	private boolean allowSearch = true;// 是否允许被搜索

	private boolean allowChangeDisplayName = true;// 是否允许修改昵称

	private String accountPrefix;// 帐号前缀

	private String joinChar;// 前缀连接符

	private int corpUserSort = 0;// 企业用户排序方式

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getMiniPage() {
		return miniPage;
	}

	public void setMiniPage(String miniPage) {
		this.miniPage = miniPage;
	}

	public boolean isAllowDisplayStructure() {
		return allowDisplayStructure;
	}

	public void setAllowDisplayStructure(boolean allowDisplayStructure) {
		this.allowDisplayStructure = allowDisplayStructure;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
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

	public String getAccountPrefix() {
		return accountPrefix;
	}

	public void setAccountPrefix(String accountPrefix) {
		this.accountPrefix = accountPrefix;
	}

	public String getJoinChar() {
		return joinChar;
	}

	public void setJoinChar(String joinChar) {
		this.joinChar = joinChar;
	}

	public int getCorpUserSort() {
		return corpUserSort;
	}

	public void setCorpUserSort(int corpUserSort) {
		this.corpUserSort = corpUserSort;
	}
}
