/*
 * Carries a corporation's basic fields plus a structure version, and can write itself into the
 * cluster cache. refreshStructureUser first raises the version and publishes an SQL update of it
 * to the global topic, then caches the object, so the cache holds the new number.
 */
package cn.com.midelia.im.cluster.cache.corp;

import cn.com.midelia.im.cluster.database.SqlDataBase;
import cn.com.midelia.im.cluster.topic.GlobalTopicManager;

import java.io.Serializable;

/**
 * <p> 标题: 集团信息类  </p>
 */
public class CorpInfo implements Serializable {

	private static final long serialVersionUID = 948345048202650311L;

	private Integer id;
	/**
	 * Must be non-null before refreshStructureUser, which unboxes it to add one; the full
	 * constructor takes it as given.
	 */
	private Integer structureVersion = 0;
	private Integer creater;
	private String corpCode;
	private String corpAccount;
	private String logo;
	private String shortName;

	public void refreshCorpInfo() {
		CorpInfoManager.getInstance().addCorpInfo(this);
	}

	/**
	 * <pre>
	 * 重新设置集团用户与部门信息版本号,并更新集群
	 * </pre>
	 */
	public void refreshStructureUser() {
		this.refreshStructureUserVersion();
		CorpInfoManager.getInstance().addCorpInfo(this);
	}

	/**
	 * Only recaches the object; the version is left alone.
	 */
	public void refresh() {
		this.refreshCorpInfo();
	}

	/**
	 * <pre>
	 * 将版本号自增并更新数据库
	 * </pre>
	 */
	private void refreshStructureUserVersion() {
		// Example: version 3 becomes 4, and the published statement carries 4 and this id; only
		// the local object changes until addCorpInfo writes it to the cache.
		this.structureVersion += 1;
		GlobalTopicManager.publish(new SqlDataBase("update WytCorpInfo set structureVersion=? where id=?",this.getStructureVersion(),this.getId()));
	}
	
	public CorpInfo(){
		super();
	}
	
	public CorpInfo(Integer id,Integer creater,Integer structureVersion,String corpCode,String shortName,String logo,String corpAccount){
		super();
		this.id = id;
		this.creater = creater;
		this.structureVersion = structureVersion;
		this.corpCode = corpCode;
		this.shortName = shortName;
		this.logo = logo;
		this.corpAccount = corpAccount;
	}

	public Integer getId() {
		return id;
	}

	public Integer getCreater() {
		return creater;
	}

	public Integer getStructureVersion() {
		return structureVersion;
	}

	public String getCorpCode() {
		return corpCode;
	}

	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getShortName() {
		return shortName;
	}

	public String getCorpAccount() {
		return corpAccount;
	}

	public void setCorpAccount(String corpAccount) {
		this.corpAccount = corpAccount;
	}
}
