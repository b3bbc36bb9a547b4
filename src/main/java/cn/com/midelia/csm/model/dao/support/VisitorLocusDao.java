/*
 * Hibernate DAO for visit records; it only names the entity class, and every other operation comes
 * from BaseDao.
 */
package cn.com.midelia.csm.model.dao.support;

import cn.com.midelia.csm.model.dao.IVisitorLocusDao;
import cn.com.midelia.csm.model.po.VisitorLocus;
import cn.com.midelia.wyt.model.dao.support.BaseDao;

import org.springframework.stereotype.Repository;

@Repository
public class VisitorLocusDao extends BaseDao<VisitorLocus, Integer> implements IVisitorLocusDao {

	@Override
	protected Class<VisitorLocus> getEntityClass() {
		return VisitorLocus.class;
	}
}
