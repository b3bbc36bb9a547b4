/*
 * Maps one network disk directory: name, parent directory id, creator, size in bytes, a default
 * flag and creation time in epoch milliseconds. The tree is kept through the plain parentDir id
 * rather than an association, and WytNetworkDiskFile rows point back here through DirectoryID. No
 * inheritance strategy is declared, so the subclass WytNetworkDiskDirectoryPersonal shares this
 * table under the JPA single-table default, told apart by a discriminator column.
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
 * 网络硬盘目录
 */
@Entity
@Table(name = "WYT_NetworkDiskDirectory")
public class WytNetworkDiskDirectory implements Serializable {
	private static final long serialVersionUID = -6307956687872664034L;

	@Id
	@GeneratedValue
	private Long id;// 主键

	private String dirName;// 目录名

	/**
	 * Only an id is stored, so walking up the tree takes one lookup per level; 0 marks a top-level
	 * directory.
	 */
	private Long parentDir;// 上级目录ID，根目录为0

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CreaterID")
	private WytUser creater;// 创建者

	/**
	 * Starts at 0L, so a new directory reports zero bytes instead of null.
	 */
	private Long totalSize = 0L;// 目录大小(字节)

	private boolean isDefault;// 是否系统默认目录

	private Long createTime;// 创建时间戳(毫秒)

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDirName() {
		return dirName;
	}

	public void setDirName(String dirName) {
		this.dirName = dirName;
	}

	public Long getParentDir() {
		return parentDir;
	}

	public void setParentDir(Long parentDir) {
		this.parentDir = parentDir;
	}

	public WytUser getCreater() {
		return creater;
	}

	public void setCreater(WytUser creater) {
		this.creater = creater;
	}

	public Long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(Long totalSize) {
		this.totalSize = totalSize;
	}

	public boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
