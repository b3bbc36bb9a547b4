/*
 * Data-version DAO on the generic BaseDao, which learns its entity from getEntityClass; no queries
 * of its own.
 */
package cn.com.midelia.wyt.model.config.dao.support;

import cn.com.midelia.wyt.model.config.dao.IWytDataVersionDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytDataVersion;

import org.springframework.stereotype.Repository;

@Repository
public class WytDataVersionDao extends BaseDao<WytDataVersion, String> implements IWytDataVersionDao {

	@Override
	protected Class<WytDataVersion> getEntityClass() {
		return WytDataVersion.class;
	}
}
