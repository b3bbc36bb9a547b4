package cn.com.midelia.wyt.model.user.biz;

import cn.com.midelia.wyt.model.po.std.WytUserRemark;

import java.util.Map;

/**
 * 好友备注
 */
public interface IWytUserRemarkBiz {

	/**
	 * Stores the remark, replacing the one the user gave that other user before.
	 */
	void save(WytUserRemark remark);

	/**
	 * The user's remarks keyed by the other user's id.
	 */
	Map<Integer, WytUserRemark> getRemarksForUser(Integer userId);

	/**
	 * The name userId gave otherId, or null.
	 */
	String getRemarkName(Integer userId, Integer otherId);
}
