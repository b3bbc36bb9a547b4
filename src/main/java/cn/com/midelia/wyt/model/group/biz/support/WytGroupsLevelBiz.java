/*
 * Group level service that only hands the group level DAO to the generic base service, whose
 * inherited get serves the interface.
 */
package cn.com.midelia.wyt.model.group.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.group.biz.IWytGroupsLevelBiz;
import cn.com.midelia.wyt.model.group.dao.IWytGroupsLevelDao;
import cn.com.midelia.wyt.model.po.std.WytGroupsLevel;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytGroupsLevelBiz extends BaseBiz<WytGroupsLevel, Integer> implements IWytGroupsLevelBiz {

	@Resource
	private IWytGroupsLevelDao wytGroupsLevelDao;

	@Override
	public IBaseDao<WytGroupsLevel, Integer> getBaseDao() {
		return wytGroupsLevelDao;
	}
}
