/*
 * Implements the city DAO on BaseDao and adds an HQL lookup of one district's cities.
 */
package cn.com.midelia.wyt.model.dic.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.dic.dao.IWytBaseCityDao;
import cn.com.midelia.wyt.model.po.std.WytBaseCity;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytBaseCityDao extends BaseDao<WytBaseCity, Integer> implements IWytBaseCityDao {

	@Override
	protected Class<WytBaseCity> getEntityClass() {
		return WytBaseCity.class;
	}

	@Override
	public List<WytBaseCity> getByDistrictId(Integer districtId) {
		// Filters on the district association's id and orders by id, so the list comes back in the
		// same order on every call. An unknown district gives an empty list.
		return find("from WytBaseCity where wytBaseDistrict.id=? order by id", districtId);
	}
}
