/*
 * Extends AbstractDiskFile with the sharing disk directory that holds the file, linked through
 * DirectoryID.
 */
package cn.com.midelia.wyt.model.po.std;

import cn.com.midelia.wyt.model.po.base.AbstractDiskFile;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 共享硬盘文件
 */
@Entity
@Table(name = "WYT_SharingDiskFile")
public class WytSharingDiskFile extends AbstractDiskFile {
	private static final long serialVersionUID = 4751208366190352817L;

	/**
	 * Lazy, so the directory row is read only when first accessed; the type allows only a
	 * WytSharingDiskDirectory, never a network disk directory.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "DirectoryID")
	private WytSharingDiskDirectory directory;// 所在目录

	public WytSharingDiskDirectory getDirectory() {
		return directory;
	}

	public void setDirectory(WytSharingDiskDirectory directory) {
		this.directory = directory;
	}
}
