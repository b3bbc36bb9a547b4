/*
 * Increments an advert value's show count or click count directly in the database.
 */
package cn.com.midelia.wyt.model.adver.dao.support;

import cn.com.midelia.wyt.model.adver.dao.IWytSysAdverValueDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytSysAdverValue;

import org.springframework.stereotype.Repository;

@Repository
public class WytSysAdverValueDao extends BaseDao<WytSysAdverValue, Integer> implements IWytSysAdverValueDao {

	@Override
	protected Class<WytSysAdverValue> getEntityClass() {
		return WytSysAdverValue.class;
	}

	@Override
	public int addCount(Integer id, boolean click) {
		// The flag chooses between two fixed update statements. The increment runs in the database
		// with no read first, and the result is the number of updated rows, which is 0 for an
		// unknown id.
		return getCommonDao().executeUpdate(click ? "update WytSysAdverValue set clickCount=clickCount+1 where id=?"
				: "update WytSysAdverValue set showCount=showCount+1 where id=?", id);
	}
}
