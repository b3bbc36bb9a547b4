package cn.com.midelia.wyt.model.config.biz;

import cn.com.midelia.wyt.model.po.std.WytDataVersion;

/**
 * The versions of the shared data, one per table, named by the entity's simple class name.
 */
public interface IWytDataVersionBiz {

	/**
	 * The version row of that name; a missing one is created at version 0.
	 */
	WytDataVersion getDataVersion(String name);
}
