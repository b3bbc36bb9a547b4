/*
 * Spring service for visitor remarks that reads one by key in a read-only transaction. Other
 * operations come from BaseBiz over the DAO that getBaseDao returns.
 */
package cn.com.midelia.csm.model.biz.support;

import cn.com.midelia.csm.model.biz.IVisitorRemarkBiz;
import cn.com.midelia.csm.model.dao.IVisitorRemarkDao;
import cn.com.midelia.csm.model.po.VisitorRemark;
import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class VisitorRemarkBiz extends BaseBiz<VisitorRemark, Integer> implements IVisitorRemarkBiz {

	@Resource
	private IVisitorRemarkDao visitorRemarkDao;

	@Override
	public IBaseDao<VisitorRemark, Integer> getBaseDao() {
		return visitorRemarkDao;
	}

	@Override
	@Transactional(readOnly = true)
	public VisitorRemark getById(Integer visitorId) {
		// The visitor id is passed as the primary key to the DAO's generic get.
		return visitorRemarkDao.get(visitorId);
	}
}
