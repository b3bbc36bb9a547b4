package cn.com.midelia.wyt.model.adver.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytSysAdverValue;

public interface IWytSysAdverValueDao extends IBaseDao<WytSysAdverValue, Integer> {

	/**
	 * Adds one to the show count, or to the click count, of the advert value; the number of
	 * values counted (0 for an unknown id).
	 */
	int addCount(Integer id, boolean click);
}
