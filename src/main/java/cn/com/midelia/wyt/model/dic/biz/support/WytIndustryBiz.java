/*
 * Serves the two-level industry tree. getIndustryBase lists every base industry through the base
 * industry DAO. getIndustry lists the industries under one base through the industry DAO, which is
 * also the DAO handed to BaseBiz. Both reads run in read-only transactions.
 */
package cn.com.midelia.wyt.model.dic.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.dic.biz.IWytIndustryBiz;
import cn.com.midelia.wyt.model.dic.dao.IWytBaseIndustryDao;
import cn.com.midelia.wyt.model.dic.dao.IWytIndustryDao;
import cn.com.midelia.wyt.model.po.std.WytBaseIndustry;
import cn.com.midelia.wyt.model.po.std.WytIndustry;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytIndustryBiz extends BaseBiz<WytIndustry, Integer> implements IWytIndustryBiz {

	@Resource
	private IWytIndustryDao wytIndustryDao;
	/**
	 * Second DAO, used only for the top level of the tree.
	 */
	@Resource
	private IWytBaseIndustryDao wytBaseIndustryDao;

	@Override
	public IBaseDao<WytIndustry, Integer> getBaseDao() {
		return wytIndustryDao;
	}

	@Override
	@Transactional(readOnly = true)
	public List<WytBaseIndustry> getIndustryBase() {
		// Uses IBaseDao.select, so it returns all base industries in no set order.
		return wytBaseIndustryDao.select();
	}

	@Override
	@Transactional(readOnly = true)
	public List<WytIndustry> getIndustry(Integer baseId) {
		// Returns the industries ordered by id, or an empty list for an unknown base.
		return wytIndustryDao.getByBaseId(baseId);
	}
}
