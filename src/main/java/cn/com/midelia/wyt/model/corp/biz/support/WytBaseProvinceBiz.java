/*
 * Serves province lookups on the generic BaseBiz, with getBaseDao giving BaseBiz the province DAO
 * from the dictionary package. The class default is a writable transaction;
 * getAllProvinceByCountryId overrides it as read-only and passes the country id unchanged to the
 * DAO.
 */
package cn.com.midelia.wyt.model.corp.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytBaseProvinceBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.dic.dao.IWytBaseProvinceDao;
import cn.com.midelia.wyt.model.po.std.WytBaseProvince;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytBaseProvinceBiz extends BaseBiz<WytBaseProvince, Integer> implements IWytBaseProvinceBiz {

	@Resource
	private IWytBaseProvinceDao wytBaseProvinceDao;

	@Override
	public IBaseDao<WytBaseProvince, Integer> getBaseDao() {
		return wytBaseProvinceDao;
	}

	@Override
	@Transactional(readOnly = true)
	public List<WytBaseProvince> getAllProvinceByCountryId(Integer countryId) {
		return wytBaseProvinceDao.getByCountryId(countryId);
	}
}
