/*
 * Stores the limits granted to one corporation level: whether projects may be created, the network
 * and sharing disk quotas in bytes, and the head-count cap. The level is mapped twice over the
 * same levelId column, as a writable Integer and as a read-only lazy WytCorpLevel link.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 企业级别的权限
 */
@Entity
@Table(name = "WYT_LevelAuthority")
public class WytLevelAuthority implements Serializable {
	private static final long serialVersionUID = 2188789885928574666L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * This field is the one written to the levelId column; change it, not wytCorpLevel, to move
	 * the row to another level.
	 */
	private Integer levelId;// 企业级别ID

	/**
	 * Not insertable or updatable because levelId owns the column, so setting a different
	 * WytCorpLevel here does not change the stored row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "levelId", insertable = false, updatable = false)
	private WytCorpLevel wytCorpLevel;// 企业级别

	private boolean canCreateProject;// 可创建项目

	/**
	 * Bytes, so a quota of 1024 MB is stored as 1073741824; as a primitive long it is 0 on a new
	 * instance.
	 */
	private long maxDiskSize;// 网络硬盘上限(字节)

	private long maxSharingDiskSize;// 共享硬盘上限(字节)

	private int maxcorpHead;// 企业人数上限

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getLevelId() {
		return levelId;
	}

	public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	}

	public WytCorpLevel getWytCorpLevel() {
		return wytCorpLevel;
	}

	public void setWytCorpLevel(WytCorpLevel wytCorpLevel) {
		this.wytCorpLevel = wytCorpLevel;
	}

	public boolean isCanCreateProject() {
		return canCreateProject;
	}

	public void setCanCreateProject(boolean canCreateProject) {
		this.canCreateProject = canCreateProject;
	}

	public long getMaxDiskSize() {
		return maxDiskSize;
	}

	public void setMaxDiskSize(long maxDiskSize) {
		this.maxDiskSize = maxDiskSize;
	}

	public long getMaxSharingDiskSize() {
		return maxSharingDiskSize;
	}

	public void setMaxSharingDiskSize(long maxSharingDiskSize) {
		this.maxSharingDiskSize = maxSharingDiskSize;
	}

	public int getMaxcorpHead() {
		return maxcorpHead;
	}

	public void setMaxcorpHead(int maxcorpHead) {
		this.maxcorpHead = maxcorpHead;
	}
}
