/*
 * Hibernate DAO for visitor remarks; it only names the entity class, and every other operation
 * comes from BaseDao.
 */
package cn.com.midelia.csm.model.dao.support;

import cn.com.midelia.csm.model.dao.IVisitorRemarkDao;
import cn.com.midelia.csm.model.po.VisitorRemark;
import cn.com.midelia.wyt.model.dao.support.BaseDao;

import org.springframework.stereotype.Repository;

@Repository
public class VisitorRemarkDao extends BaseDao<VisitorRemark, Integer> implements IVisitorRemarkDao {

	@Override
	protected Class<VisitorRemark> getEntityClass() {
		return VisitorRemark.class;
	}
}
