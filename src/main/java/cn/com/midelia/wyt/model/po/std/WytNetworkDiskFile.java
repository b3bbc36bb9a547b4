/*
 * Extends AbstractDiskFile with the network disk directory that holds the file, linked lazily
 * through the DirectoryID column.
 */
package cn.com.midelia.wyt.model.po.std;

import cn.com.midelia.wyt.model.po.base.AbstractDiskFile;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 网络硬盘文件
 */
@Entity
@Table(name = "WYT_NetworkDiskFile")
public class WytNetworkDiskFile extends AbstractDiskFile {
	private static final long serialVersionUID = -1628680024061062390L;

	/**
	 * Typed as WytNetworkDiskDirectory, so a personal directory subclass instance can be
	 * referenced too; loading the file does not load the directory.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "DirectoryID")
	private WytNetworkDiskDirectory directory;// 所在目录

	public WytNetworkDiskDirectory getDirectory() {
		return directory;
	}

	public void setDirectory(WytNetworkDiskDirectory directory) {
		this.directory = directory;
	}
}
