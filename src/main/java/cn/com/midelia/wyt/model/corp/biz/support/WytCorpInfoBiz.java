/*
 * Corp service that passes each lookup to IWytCorpInfoDao inside a read-only transaction, so
 * anything the DAO loads lazily is read while that transaction is still open. Apart from
 * getBaseDao, which hands BaseBiz the same DAO, it adds no logic of its own.
 */
package cn.com.midelia.wyt.model.corp.biz.support;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.util.WytCorpCondition;
import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpInfoBiz;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpInfoDao;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytCorpInfo;
import cn.com.midelia.wyt.model.po.std.WytCorpSetting;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytCorpInfoBiz extends BaseBiz<WytCorpInfo, Integer> implements IWytCorpInfoBiz {

	@Resource
	private IWytCorpInfoDao wytCorpInfoDao;

	@Override
	public IBaseDao<WytCorpInfo, Integer> getBaseDao() {
		return wytCorpInfoDao;
	}

	@Override
	@Transactional(readOnly = true)
	public WytCorpInfo getById(Integer id) {
		return wytCorpInfoDao.getById(id);
	}

	@Override
	@Transactional(readOnly = true)
	public Integer getCorpIdByBranchId(Integer branchId) {
		return wytCorpInfoDao.getCorpIdByBranchId(branchId);
	}

	@Override
	@Transactional(readOnly = true)
	public WytCorpSetting getCorpSettings(Integer corpId) {
		return wytCorpInfoDao.getCorpSettings(corpId);
	}

	@Override
	@Transactional(readOnly = true)
	public void listPageCorps(WytCorpCondition condition, PageResult pageResult) {
		// Returns nothing: the caller's pageResult is filled in place by the DAO, and a null
		// condition is passed through unchanged.
		wytCorpInfoDao.listPageCorps(condition, pageResult);
	}
}
