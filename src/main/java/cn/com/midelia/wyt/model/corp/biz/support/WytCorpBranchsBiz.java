/*
 * Branch service on BaseBiz over the branch DAO. The get(Integer) that the interface declares is
 * inherited from BaseBiz. getByCorpId runs read-only and returns the DAO's list unchanged.
 */
package cn.com.midelia.wyt.model.corp.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpBranchsBiz;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpBranchsDao;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytCorpBranchs;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytCorpBranchsBiz extends BaseBiz<WytCorpBranchs, Integer> implements IWytCorpBranchsBiz {

	@Resource
	private IWytCorpBranchsDao wytCorpBranchsDao;

	@Override
	public IBaseDao<WytCorpBranchs, Integer> getBaseDao() {
		return wytCorpBranchsDao;
	}

	@Override
	@Transactional(readOnly = true)
	public List<WytCorpBranchs> getByCorpId(Integer corpId) {
		return wytCorpBranchsDao.getByCorpId(corpId);
	}
}
