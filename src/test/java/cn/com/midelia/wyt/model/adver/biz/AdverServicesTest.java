/*
 * Saves an empty advert value and counts shows and clicks on it through IWytSysAdverStatisticsBiz,
 * whose calls return the new count for the given type. Reloading the value then checks both counts
 * were stored on its row.
 */
package cn.com.midelia.wyt.model.adver.biz;

import static org.junit.Assert.assertEquals;

import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.po.enumtype.WytSysAdverStatisticsType;
import cn.com.midelia.wyt.model.po.std.WytSysAdverValue;

import org.junit.Test;

/**
 * The show and click counts WytAdverMngAction adds to an advert value.
 */
public class AdverServicesTest {

	@Test
	public void showsAndClicksAreCountedApartAndUnknownValueGivesZero() {
		ICommonDao dao = SpringContext.getInstance().getBean(ICommonDao.class);
		IWytSysAdverStatisticsBiz biz = SpringContext.getInstance().getBean(IWytSysAdverStatisticsBiz.class);
		WytSysAdverValue value = new WytSysAdverValue();
		dao.save(value);
		// The first show returns 1, the second show makes 2, and the first click returns 1, so
		// each type has its own counter.
		assertEquals(1, biz.subjoinFrequency(value.getId(), WytSysAdverStatisticsType.FOR_SHOW).intValue());
		biz.subjoinFrequency(value.getId(), WytSysAdverStatisticsType.FOR_SHOW);
		assertEquals(1, biz.subjoinFrequency(value.getId(), WytSysAdverStatisticsType.FOR_CLICK).intValue());
		// Id -1 is expected to match no value row.
		assertEquals(0, biz.subjoinFrequency(-1, WytSysAdverStatisticsType.FOR_CLICK).intValue());

		// Reloaded so the counts come from the stored row, not from the object saved earlier.
		value = (WytSysAdverValue) dao.get(WytSysAdverValue.class, value.getId());
		assertEquals(2, value.getShowCount());
		assertEquals(1, value.getClickCount());
	}
}
