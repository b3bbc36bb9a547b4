/*
 * JPA entity for WYT_UserOfflineFileReceiver, linking one offline file to one receiving user. The
 * embedded key holds both ids and is the only thing written. The two lazy associations read the
 * same FileID and ReceiverID columns but never write them.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 离线文件的接收者
 */
@Entity
@Table(name = "WYT_UserOfflineFileReceiver")
public class WytUserOfflineFileReceiver implements Serializable {
	private static final long serialVersionUID = 3670042981853329617L;

	/**
	 * This key is the only source of FileID and ReceiverID on insert, so it must be set before
	 * saving.
	 */
	@EmbeddedId
	private WytUserOfflineFileReceiverId id;// 主键：文件ID与接收者ID

	/**
	 * insertable and updatable are false, so setOfflineFile alone never changes the stored file;
	 * change id.fileId instead.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "FileID", insertable = false, updatable = false)
	private WytUserOfflineFile offlineFile;// 离线文件

	/**
	 * ReceiverID is read-only here as well; the stored receiver comes from id.receiver.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ReceiverID", insertable = false, updatable = false)
	private WytUser receiver;// 接收者

	public WytUserOfflineFileReceiverId getId() {
		return id;
	}

	public void setId(WytUserOfflineFileReceiverId id) {
		this.id = id;
	}

	public WytUserOfflineFile getOfflineFile() {
		return offlineFile;
	}

	public void setOfflineFile(WytUserOfflineFile offlineFile) {
		this.offlineFile = offlineFile;
	}

	public WytUser getReceiver() {
		return receiver;
	}

	public void setReceiver(WytUser receiver) {
		this.receiver = receiver;
	}
}
