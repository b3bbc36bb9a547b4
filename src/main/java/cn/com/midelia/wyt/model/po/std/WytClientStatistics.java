/*
 * Entity for one logged client action, such as a download of a given client version, together with
 * the requester's IP, browser and operating system. The full constructor fills every column except
 * the generated id; the no-argument one is the constructor JPA uses.
 */
package cn.com.midelia.wyt.model.po.std;

import cn.com.midelia.wyt.model.po.enumtype.ClientActionType;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 客户端(下载等)统计记录
 */
@Entity
@Table(name = "WYT_ClientStatistics")
public class WytClientStatistics implements Serializable {
	private static final long serialVersionUID = -1526386337405207474L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * A plain Integer, not a mapped relation, so no join to a version row is made and no link is
	 * checked here.
	 */
	private Integer versionId;// 客户端版本ID

	/**
	 * Stored by ordinal, so DOWNLOAD is written as 0. Reordering the constants of ClientActionType
	 * would change what the stored values mean.
	 */
	@Enumerated
	private ClientActionType actionType;// 动作类型

	private String ip;// 客户端IP

	private String browser;// 浏览器及版本

	private String os;// 操作系统及版本

	public WytClientStatistics() {
		super();
	}

	public WytClientStatistics(Integer versionId, ClientActionType actionType, String ip, String browser, String os) {
		super();
		this.versionId = versionId;
		this.actionType = actionType;
		this.ip = ip;
		this.browser = browser;
		this.os = os;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getVersionId() {
		return versionId;
	}

	public void setVersionId(Integer versionId) {
		this.versionId = versionId;
	}

	public ClientActionType getActionType() {
		return actionType;
	}

	public void setActionType(ClientActionType actionType) {
		this.actionType = actionType;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getBrowser() {
		return browser;
	}

	public void setBrowser(String browser) {
		this.browser = browser;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}
}
