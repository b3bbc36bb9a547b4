/*
 * Maps a sharing disk directory with a generated Long key and its creating WytUser, linked lazily
 * through CreaterID. WytSharingDiskFile rows point at it through DirectoryID; unlike the network
 * disk directory, it stores no name, parent, size or time.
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
 * 共享硬盘目录
 */
@Entity
@Table(name = "WYT_SharingDiskDirectory")
public class WytSharingDiskDirectory implements Serializable {
	private static final long serialVersionUID = -3286571934807127604L;

	@Id
	@GeneratedValue
	private Long id;// 主键

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CreaterID")
	private WytUser creater;// 创建者

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public WytUser getCreater() {
		return creater;
	}

	public void setCreater(WytUser creater) {
		this.creater = creater;
	}
}
