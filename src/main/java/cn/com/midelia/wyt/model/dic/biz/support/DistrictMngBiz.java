/*
 * Service over district records. BaseBiz gets its generic operations through getBaseDao, and
 * getDistrictByPId passes the province lookup to the district DAO inside a read-only transaction.
 */
package cn.com.midelia.wyt.model.dic.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dic.biz.IDistrictMngBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.dic.dao.IWytBaseDistrictDao;
import cn.com.midelia.wyt.model.po.std.WytBaseDistrict;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class DistrictMngBiz extends BaseBiz<WytBaseDistrict, Integer> implements IDistrictMngBiz {

	@Resource
	private IWytBaseDistrictDao wytBaseDistrictDao;

	@Override
	public IBaseDao<WytBaseDistrict, Integer> getBaseDao() {
		// BaseBiz's generic methods run against the DAO returned here.
		return wytBaseDistrictDao;
	}

	@Override
	@Transactional(readOnly = true)
	public List<WytBaseDistrict> getDistrictByPId(Integer provinceId) {
		// The rows come back ordered by id, and an unknown province gives an empty list.
		return wytBaseDistrictDao.getByProvinceId(provinceId);
	}
}
