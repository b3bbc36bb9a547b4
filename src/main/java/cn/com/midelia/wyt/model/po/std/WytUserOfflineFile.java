/*
 * Stores one file a user sent for recipients who were offline, as a JPA entity on the
 * WYT_UserOfflineFile table. The sender is a lazy many-to-one link through the SenderID column.
 * The receiver rows own the one-to-many link through their offlineFile field. Transfer is
 * described by a block index, block count and block size, and delivery history by a receive count
 * and last receive time, both starting at 0.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * 客户端离线文件
 * 
 * @className WytUserOfflineFile
 */
@Entity
@Table(name = "WYT_UserOfflineFile")
public class WytUserOfflineFile implements Serializable {
	private static final long serialVersionUID = -8156395035336274407L;

	@Id
	@GeneratedValue
	private Long id;// 主键

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SenderID")
	private WytUser sender = new WytUser();// 文件发送者

	private String fileName;// 文件名

	/**
	 * The short constructors fill this with System.currentTimeMillis(), so it holds milliseconds
	 * since the epoch.
	 */
	private Long sendDate;// 发送日期时间戳

	private Long lastReceiveDate = 0L;// 上次接收时间戳，默认为0

	private Long receiveCount = 0L;// 接收次数，默认为0

	/**
	 * 7*24*60*60 gives 604800, the number of seconds in seven days.
	 */
	private Long maxSaveDate = 7 * 24 * 60 * 60L;// 离线文件数据的最大保存时间7天

	// 将文件化解成数据块进行传输的属性
	private Long blockIndex = 1L;// 第几块，传输第一块时1

	/**
	 * With the defaults a file is one block (index 1 of count 1) of 1024 bytes; blockIndex counts
	 * from 1, not 0.
	 */
	private Long blockCount = 1L;// 共分成几块

	private Long blockSize = 1024L;// 每块大小1024B

	/**
	 * mappedBy makes the receiver's offlineFile field the owning side; the list starts empty
	 * rather than null so callers can add to it before saving.
	 */
	@OneToMany(mappedBy = "offlineFile")
	private List<WytUserOfflineFileReceiver> wytUserOfflineFileReceivers = new ArrayList<WytUserOfflineFileReceiver>();// 接收者列表

	/**
	 * Only the three-argument constructor sets this and there is no setter, so every other
	 * constructor leaves it null.
	 */
	private String filePath;

	public String getFilePath() {
		return filePath;
	}

	public WytUserOfflineFile() {
		super();
	}

	/**
	 * Stamps sendDate with the current time and keeps the single-block defaults.
	 */
	public WytUserOfflineFile(Integer sender, String fileName) {
		super();
		this.sender.setId(sender);
		this.setFileName(fileName);
		this.sendDate = System.currentTimeMillis();
	}

	public WytUserOfflineFile(Integer sender, String fileName, String filePath) {
		super();
		this.sender.setId(sender);
		this.setFileName(fileName);
		this.sendDate = System.currentTimeMillis();
		this.filePath = filePath;
	}

	/**
	 * Copies each argument as given with no defaults applied, so a null counter replaces its 0
	 * default; filePath stays null and the receiver list stays the initial empty list.
	 */
	public WytUserOfflineFile(Long id, WytUser sender, String fileName, Long sendDate, Long lastReceiveDate,
	                          Long receiveCount, Long maxSaveDate, Long blockIndex, Long blockCount, Long blockSize) {
		super();
		this.id = id;
		this.sender = sender;
		this.fileName = fileName;
		this.sendDate = sendDate;
		this.lastReceiveDate = lastReceiveDate;
		this.receiveCount = receiveCount;
		this.maxSaveDate = maxSaveDate;
		this.blockIndex = blockIndex;
		this.blockCount = blockCount;
		this.blockSize = blockSize;
	}

	/**
	 * Same as the ten-argument form, but it also swaps in the given receiver list.
	 */
	public WytUserOfflineFile(Long id, WytUser sender, String fileName, Long sendDate, Long lastReceiveDate,
	                          Long receiveCount, Long maxSaveDate, Long blockIndex, Long blockCount, Long blockSize,
	                          List<WytUserOfflineFileReceiver> wytUserOfflineFileReceivers) {
		super();
		this.id = id;
		this.sender = sender;
		this.fileName = fileName;
		this.sendDate = sendDate;
		this.lastReceiveDate = lastReceiveDate;
		this.receiveCount = receiveCount;
		this.maxSaveDate = maxSaveDate;
		this.blockIndex = blockIndex;
		this.blockCount = blockCount;
		this.blockSize = blockSize;
		this.wytUserOfflineFileReceivers = wytUserOfflineFileReceivers;
	}

	/**
	 * For multi-block sends, e.g. blockIndex 1, blockCount 4, blockSize 1024; filePath stays null.
	 */
	public WytUserOfflineFile(Integer sender, String fileName, Long blockIndex, Long blockCount, Long blockSize) {
		super();
		this.sender.setId(sender);
		this.setFileName(fileName);
		this.sendDate = System.currentTimeMillis();
		this.blockCount = blockCount;
		this.blockIndex = blockIndex;
		this.blockSize = blockSize;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public WytUser getSender() {
		return sender;
	}

	public void setSender(WytUser sender) {
		this.sender = sender;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Long getSendDate() {
		return sendDate;
	}

	public void setSendDate(Long sendDate) {
		this.sendDate = sendDate;
	}

	public Long getLastReceiveDate() {
		return lastReceiveDate;
	}

	public void setLastReceiveDate(Long lastReceiveDate) {
		this.lastReceiveDate = lastReceiveDate;
	}

	public Long getReceiveCount() {
		return receiveCount;
	}

	public void setReceiveCount(Long receiveCount) {
		this.receiveCount = receiveCount;
	}

	public Long getMaxSaveDate() {
		return maxSaveDate;
	}

	public void setMaxSaveDate(Long maxSaveDate) {
		this.maxSaveDate = maxSaveDate;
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

	public Long getBlockSize() {
		return blockSize;
	}

	public void setBlockSize(Long blockSize) {
		this.blockSize = blockSize;
	}

	public List<WytUserOfflineFileReceiver> getWytUserOfflineFileReceivers() {
		return wytUserOfflineFileReceivers;
	}

	public void setWytUserOfflineFileReceivers(List<WytUserOfflineFileReceiver> wytUserOfflineFileReceivers) {
		this.wytUserOfflineFileReceivers = wytUserOfflineFileReceivers;
	}
}
