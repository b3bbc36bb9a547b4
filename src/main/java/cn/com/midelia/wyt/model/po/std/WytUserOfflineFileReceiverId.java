/*
 * Composite key value pairing an offline file id with a receiver user id. equals and hashCode
 * compare both fields by value and treat null as a value, so separately built keys with the same
 * ids match in a hash set or a persistence context.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * 离线文件接收者主键: 文件ID与接收者用户ID
 */
@Embeddable
public class WytUserOfflineFileReceiverId implements Serializable {
	private static final long serialVersionUID = -7102281903370938146L;

	@Column(name = "FileID")
	private Long fileId;// 离线文件ID

	@Column(name = "ReceiverID")
	private Integer receiver;// 接收者用户ID

	/**
	 * JPA needs a no-argument constructor to create the key when it loads a row.
	 */
	public WytUserOfflineFileReceiverId() {
		super();
	}

	public WytUserOfflineFileReceiverId(Long fileId, Integer receiver) {
		super();
		this.fileId = fileId;
		this.receiver = receiver;
	}

	public Long getFileId() {
		return fileId;
	}

	public void setFileId(Long fileId) {
		this.fileId = fileId;
	}

	public Integer getReceiver() {
		return receiver;
	}

	public void setReceiver(Integer receiver) {
		this.receiver = receiver;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof WytUserOfflineFileReceiverId)) {
			return false;
		}
		WytUserOfflineFileReceiverId other = (WytUserOfflineFileReceiverId) o;
		// A null field equals only null, so (5, null) equals (5, null) but not (5, 7).
		return (fileId == null ? other.fileId == null : fileId.equals(other.fileId))
				&& (receiver == null ? other.receiver == null : receiver.equals(other.receiver));
	}

	@Override
	public int hashCode() {
		// A null field counts as 0; for fileId 2 and receiver 3 the hash is 2*31+3 = 65.
		return (fileId == null ? 0 : fileId.hashCode()) * 31 + (receiver == null ? 0 : receiver.hashCode());
	}
}
