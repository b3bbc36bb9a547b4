/*
 * Counts one show or one click of an advert value inside a writing transaction, mapping the
 * statistics type to the DAO's click flag.
 */
package cn.com.midelia.wyt.model.adver.biz.support;

import cn.com.midelia.wyt.model.adver.biz.IWytSysAdverStatisticsBiz;
import cn.com.midelia.wyt.model.adver.dao.IWytSysAdverValueDao;
import cn.com.midelia.wyt.model.po.enumtype.WytSysAdverStatisticsType;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytSysAdverStatisticsBiz implements IWytSysAdverStatisticsBiz {

	@Resource
	private IWytSysAdverValueDao wytSysAdverValueDao;

	@Override
	public Integer subjoinFrequency(Integer valueId, WytSysAdverStatisticsType type) {
		// Only FOR_CLICK selects the click column; any other type, null included, counts a show.
		return wytSysAdverValueDao.addCount(valueId, type == WytSysAdverStatisticsType.FOR_CLICK);
	}
}
