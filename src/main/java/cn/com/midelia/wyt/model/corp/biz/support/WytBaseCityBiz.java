/*
 * Serves city lookups on the generic BaseBiz, with getBaseDao giving BaseBiz the city DAO from the
 * dictionary package. The class default is a writable transaction; getAllCitiesByDistrictId
 * overrides it as read-only and passes the district id straight to the DAO.
 */
package cn.com.midelia.wyt.model.corp.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytBaseCityBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.dic.dao.IWytBaseCityDao;
import cn.com.midelia.wyt.model.po.std.WytBaseCity;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytBaseCityBiz extends BaseBiz<WytBaseCity, Integer> implements IWytBaseCityBiz {

	@Resource
	private IWytBaseCityDao wytBaseCityDao;

	@Override
	public IBaseDao<WytBaseCity, Integer> getBaseDao() {
		return wytBaseCityDao;
	}

	@Override
	@Transactional(readOnly = true)
	public List<WytBaseCity> getAllCitiesByDistrictId(Integer districtId) {
		return wytBaseCityDao.getByDistrictId(districtId);
	}
}
