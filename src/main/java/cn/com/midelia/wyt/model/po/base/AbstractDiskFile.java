/*
 * Mapped superclass holding the columns shared by uploaded disk files: name, extension, uploader,
 * size, MD5 and block progress. Subclass entities inherit the generated Long id and all of these
 * mappings, and they add their own columns such as the directory.
 */
package cn.com.midelia.wyt.model.po.base;

import cn.com.midelia.wyt.model.po.std.WytUser;

import java.io.Serializable;

import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

/**
 * 硬盘文件: what a network-disk and a sharing-disk file both hold; each keeps its own directory.
 */
@MappedSuperclass
public abstract class AbstractDiskFile implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	private Long id;// 主键

	private String fileName;// 文件名

	private String extName;// 扩展名

	/**
	 * Lazy, so reading the uploader's fields needs an open session or an earlier fetch join.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "UploaderID")
	private WytUser uploader;// 上传者

	private Long totalSize;// 文件大小(字节)

	/**
	 * Compared with blockCount to tell how far a block-by-block upload has got.
	 * WytUserOfflineFileBiz.updateMoveIndex is the shown code that moves it forward.
	 */
	private Long blockIndex;// 已上传到第几块

	private Long blockCount;// 共分成几块

	private Long uploadDate;// 上传时间戳(毫秒)

	/**
	 * Kept as text exactly as set, so any comparison must use the same form of the digest.
	 */
	private String md5Key;// 文件MD5

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getExtName() {
		return extName;
	}

	public void setExtName(String extName) {
		this.extName = extName;
	}

	public WytUser getUploader() {
		return uploader;
	}

	public void setUploader(WytUser uploader) {
		this.uploader = uploader;
	}

	public Long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(Long totalSize) {
		this.totalSize = totalSize;
	}

	public Long getBlockIndex() {
		return blockIndex;
	}

	public void setBlockIndex(Long blockIndex) {
		this.blockIndex = blockIndex;
	}

	public Long getBlockCount() {
		return blockCount;
	}

	public void setBlockCount(Long blockCount) {
		this.blockCount = blockCount;
	}

	public Long getUploadDate() {
		return uploadDate;
	}

	public void setUploadDate(Long uploadDate) {
		this.uploadDate = uploadDate;
	}

	public String getMd5Key() {
		return md5Key;
	}

	public void setMd5Key(String md5Key) {
		this.md5Key = md5Key;
	}
}
