/*
 * Implements the industry DAO on BaseDao and adds an HQL lookup of the industries under one base
 * industry.
 */
package cn.com.midelia.wyt.model.dic.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.dic.dao.IWytIndustryDao;
import cn.com.midelia.wyt.model.po.std.WytIndustry;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytIndustryDao extends BaseDao<WytIndustry, Integer> implements IWytIndustryDao {

	@Override
	protected Class<WytIndustry> getEntityClass() {
		return WytIndustry.class;
	}

	@Override
	public List<WytIndustry> getByBaseId(Integer baseId) {
		// Filters on the base industry association's id and orders by id. An unknown base gives an
		// empty list.
		return find("from WytIndustry where wytBaseIndustry.id=? order by id", baseId);
	}
}
