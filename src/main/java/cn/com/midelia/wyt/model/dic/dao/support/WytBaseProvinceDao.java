/*
 * Implements the province DAO on BaseDao and adds an HQL lookup of the provinces in one country.
 */
package cn.com.midelia.wyt.model.dic.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.dic.dao.IWytBaseProvinceDao;
import cn.com.midelia.wyt.model.po.std.WytBaseProvince;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytBaseProvinceDao extends BaseDao<WytBaseProvince, Integer> implements IWytBaseProvinceDao {

	@Override
	protected Class<WytBaseProvince> getEntityClass() {
		return WytBaseProvince.class;
	}

	@Override
	public List<WytBaseProvince> getByCountryId(Integer countryId) {
		// Filters on the country association's id and orders by id, so the list comes back in the
		// same order on every call. An unknown country gives an empty list.
		return find("from WytBaseProvince where wytBaseCountry.id=? order by id", countryId);
	}
}
