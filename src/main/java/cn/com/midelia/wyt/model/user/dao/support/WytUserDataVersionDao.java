/*
 * Spring repository for WytUserDataVersion records with Integer keys; it relies on the generic
 * BaseDao operations and only supplies the entity class they act on.
 */
package cn.com.midelia.wyt.model.user.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserDataVersion;
import cn.com.midelia.wyt.model.user.dao.IWytUserDataVersionDao;

import org.springframework.stereotype.Repository;

@Repository
public class WytUserDataVersionDao extends BaseDao<WytUserDataVersion, Integer> implements IWytUserDataVersionDao {

	@Override
	protected Class<WytUserDataVersion> getEntityClass() {
		return WytUserDataVersion.class;
	}
}
