/*
 * Implements the base industry DAO with only BaseDao's generic operations, bound to
 * WytBaseIndustry.
 */
package cn.com.midelia.wyt.model.dic.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.dic.dao.IWytBaseIndustryDao;
import cn.com.midelia.wyt.model.po.std.WytBaseIndustry;

import org.springframework.stereotype.Repository;

@Repository
public class WytBaseIndustryDao extends BaseDao<WytBaseIndustry, Integer> implements IWytBaseIndustryDao {

	/**
	 * Every BaseDao query made through this DAO reads WytBaseIndustry.
	 */
	@Override
	protected Class<WytBaseIndustry> getEntityClass() {
		return WytBaseIndustry.class;
	}
}
