/*
 * Spring service for visit records that adds no methods. The saveOrUpdate that IVisitorLocusBiz
 * requires comes from BaseBiz, working on the DAO that getBaseDao returns, inside the class-level
 * transaction.
 */
package cn.com.midelia.csm.model.biz.support;

import cn.com.midelia.csm.model.biz.IVisitorLocusBiz;
import cn.com.midelia.csm.model.dao.IVisitorLocusDao;
import cn.com.midelia.csm.model.po.VisitorLocus;
import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class VisitorLocusBiz extends BaseBiz<VisitorLocus, Integer> implements IVisitorLocusBiz {

	@Resource
	private IVisitorLocusDao visitorLocusDao;

	@Override
	public IBaseDao<VisitorLocus, Integer> getBaseDao() {
		return visitorLocusDao;
	}
}
