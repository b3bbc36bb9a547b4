/*
 * Finds the newest client update package with one HQL query, adding a filter on the type flag when
 * only forced packages are wanted.
 */
package cn.com.midelia.wyt.model.config.dao.support;

import cn.com.midelia.wyt.model.config.dao.IWytSysPCUpdateDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.enumtype.Platform;
import cn.com.midelia.wyt.model.po.enumtype.VersionType;
import cn.com.midelia.wyt.model.po.std.WytSysPcupdate;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytSysPCUpdateDao extends BaseDao<WytSysPcupdate, Integer> implements IWytSysPCUpdateDao {

	@Override
	protected Class<WytSysPcupdate> getEntityClass() {
		return WytSysPcupdate.class;
	}

	@Override
	public WytSysPcupdate getLastPCUpdate(VersionType versionType, Platform platform, boolean forced) {
		// Rows are sorted by version descending and only the first is read, so it has the highest
		// version. With forced set, packages 3 (forced) and 4 (not forced) give 3. Without it they
		// give 4.
		List<WytSysPcupdate> updates = getCommonDao().get("from WytSysPcupdate where versionType=? and platform=?" + (forced ? " and type=true" : "") + " order by version desc",
				new Object[] { versionType, platform }, 0, 1);
		return updates.isEmpty() ? null : updates.get(0);
	}
}
