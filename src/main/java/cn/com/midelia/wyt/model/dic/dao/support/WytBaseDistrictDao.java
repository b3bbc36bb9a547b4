/*
 * Implements the district DAO on BaseDao and adds an HQL lookup of the districts in one province.
 */
package cn.com.midelia.wyt.model.dic.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.dic.dao.IWytBaseDistrictDao;
import cn.com.midelia.wyt.model.po.std.WytBaseDistrict;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytBaseDistrictDao extends BaseDao<WytBaseDistrict, Integer> implements IWytBaseDistrictDao {

	@Override
	protected Class<WytBaseDistrict> getEntityClass() {
		return WytBaseDistrict.class;
	}

	@Override
	public List<WytBaseDistrict> getByProvinceId(Integer provinceId) {
		// Filters on the province association's id and orders by id, so the list comes back in the
		// same order on every call. An unknown province gives an empty list.
		return find("from WytBaseDistrict where wytBaseProvince.id=? order by id", provinceId);
	}
}
