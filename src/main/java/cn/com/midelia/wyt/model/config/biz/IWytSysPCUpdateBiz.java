package cn.com.midelia.wyt.model.config.biz;

import cn.com.midelia.wyt.model.po.enumtype.Platform;
import cn.com.midelia.wyt.model.po.enumtype.VersionType;
import cn.com.midelia.wyt.model.po.std.WytSysPcupdate;

/**
 * Client upgrade packages, and the test group that gets the beta ones.
 */
public interface IWytSysPCUpdateBiz {

	/**
	 * Whether the user is in the test group: the setting PCUpdateTesters lists their ids,
	 * separated by commas.
	 */
	boolean isTester(Integer userId);

	/**
	 * The package of the highest version for that version type and platform, only among the
	 * forced ones when forced; null when there is none.
	 */
	WytSysPcupdate getLastPCUpdate(VersionType versionType, Platform platform, boolean forced);
}
