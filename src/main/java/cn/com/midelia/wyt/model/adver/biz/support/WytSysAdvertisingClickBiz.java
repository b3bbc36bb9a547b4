/*
 * Serves advert lookups and counts from the advertising DAO in read-only transactions, and decides
 * expiry here from the advert's end time.
 */
package cn.com.midelia.wyt.model.adver.biz.support;

import cn.com.midelia.wyt.model.adver.biz.IWytSysAdvertisingClickBiz;
import cn.com.midelia.wyt.model.adver.dao.IWytSysAdvertisingClickDao;
import cn.com.midelia.wyt.model.po.std.WytSysAdvertisingClick;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
@Service
public class WytSysAdvertisingClickBiz implements IWytSysAdvertisingClickBiz {

	@Resource
	private IWytSysAdvertisingClickDao wytSysAdvertisingClickDao;

	@Override
	public Long getDisplayCount(String configuration, boolean hasRole) {
		return wytSysAdvertisingClickDao.getDisplayCount(configuration, hasRole);
	}

	@Override
	public WytSysAdvertisingClick getAdvById(Integer id) {
		return wytSysAdvertisingClickDao.get(id);
	}

	@Override
	public boolean checkAdverDate(WytSysAdvertisingClick adver) {
		// Compares with the current clock. An end time equal to now or later counts as not
		// expired, and a null advert or end time throws NullPointerException.
		return adver.getOverTime().before(new Date());
	}
}
