/*
 * Service over base industries. It hands BaseBiz the base industry DAO and exposes the full list
 * through BaseBiz's getAll inside a read-only transaction.
 */
package cn.com.midelia.wyt.model.dic.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.dic.biz.IWytBaseIndustryBiz;
import cn.com.midelia.wyt.model.dic.dao.IWytBaseIndustryDao;
import cn.com.midelia.wyt.model.po.std.WytBaseIndustry;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytBaseIndustryBiz extends BaseBiz<WytBaseIndustry, Integer> implements IWytBaseIndustryBiz {

	@Resource
	private IWytBaseIndustryDao wytBaseIndustryDao;

	@Override
	public IBaseDao<WytBaseIndustry, Integer> getBaseDao() {
		// getAll in BaseBiz queries through the DAO returned here.
		return wytBaseIndustryDao;
	}

	@Override
	@Transactional(readOnly = true)
	public List<WytBaseIndustry> getAllIndustryList() {
		// The read-only setting on this method overrides the class-level transaction settings for
		// this list.
		return getAll();
	}
}
