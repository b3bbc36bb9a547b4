/*
 * Spring service for visitors that looks one up by its guid through the DAO in a read-only
 * transaction. saveOrUpdate and the other generic operations are inherited from BaseBiz, working
 * over the DAO that getBaseDao returns.
 */
package cn.com.midelia.csm.model.biz.support;

import cn.com.midelia.csm.model.biz.IVisitorBiz;
import cn.com.midelia.csm.model.dao.IVisitorDao;
import cn.com.midelia.csm.model.po.Visitor;
import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class VisitorBiz extends BaseBiz<Visitor, Integer> implements IVisitorBiz {

	@Resource
	private IVisitorDao visitorDao;

	@Override
	public IBaseDao<Visitor, Integer> getBaseDao() {
		return visitorDao;
	}

	@Override
	@Transactional(readOnly = true)
	public Visitor getVisitorByGuid(String guid) {
		return visitorDao.getByGuid(guid);
	}
}
