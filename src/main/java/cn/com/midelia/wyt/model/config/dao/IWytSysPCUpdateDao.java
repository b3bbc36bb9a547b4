package cn.com.midelia.wyt.model.config.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.enumtype.Platform;
import cn.com.midelia.wyt.model.po.enumtype.VersionType;
import cn.com.midelia.wyt.model.po.std.WytSysPcupdate;

public interface IWytSysPCUpdateDao extends IBaseDao<WytSysPcupdate, Integer> {

	/**
	 * The update of the highest version for that version type and platform, only among the forced
	 * ones when forced; null when there is none.
	 */
	WytSysPcupdate getLastPCUpdate(VersionType versionType, Platform platform, boolean forced);
}
