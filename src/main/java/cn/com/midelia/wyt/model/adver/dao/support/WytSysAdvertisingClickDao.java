/*
 * Counts the displayed adverts of one configuration with HQL.
 */
package cn.com.midelia.wyt.model.adver.dao.support;

import cn.com.midelia.wyt.model.adver.dao.IWytSysAdvertisingClickDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytSysAdvertisingClick;

import org.springframework.stereotype.Repository;

@Repository
public class WytSysAdvertisingClickDao extends BaseDao<WytSysAdvertisingClick, Integer> implements IWytSysAdvertisingClickDao {

	@Override
	protected Class<WytSysAdvertisingClick> getEntityClass() {
		return WytSysAdvertisingClick.class;
	}

	@Override
	public Long getDisplayCount(String configuration, boolean hasRole) {
		// hasRole is bound as a parameter, so true and false each count their own set of adverts.
		// Only rows with isDisplay set are included.
		return (Long) findUnique("select count(*) from WytSysAdvertisingClick a where a.configuration=?"
				+ " and a.hasRole=? and a.isDisplay=true", configuration, hasRole);
	}
}
