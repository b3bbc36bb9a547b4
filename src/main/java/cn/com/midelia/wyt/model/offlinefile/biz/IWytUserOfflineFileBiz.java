package cn.com.midelia.wyt.model.offlinefile.biz;

import cn.com.midelia.wyt.model.po.std.WytUserOfflineFile;

/**
 * The offline files users upload for a user or a group.
 */
public interface IWytUserOfflineFileBiz {

	boolean isFileExists(Long fileId);

	/**
	 * The file with its sender loaded, or null.
	 */
	WytUserOfflineFile get(Long fileId);

	/**
	 * Saves a file sent to one user; the sender and the receiver may download it.
	 */
	void save(WytUserOfflineFile file, Integer sender, Integer receiver);

	/**
	 * Saves a file sent to a group; its members may download it.
	 */
	void save(WytUserOfflineFile file, Integer groupId);

	/**
	 * Records the block last received.
	 */
	void updateMoveIndex(Long fileId, Long blockIndex);

	/**
	 * Records a download by the receiver: one more receive, at the current time.
	 */
	void update(Long fileId, Integer receiver);
}
