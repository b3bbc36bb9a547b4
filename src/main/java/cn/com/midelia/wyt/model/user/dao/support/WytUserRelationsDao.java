/*
 * Reads user relation rows by either side of their composite key. Both related users come back
 * loaded by the same HQL query, through join fetch.
 */
package cn.com.midelia.wyt.model.user.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserRelations;
import cn.com.midelia.wyt.model.po.std.WytUserRelationsId;
import cn.com.midelia.wyt.model.user.dao.IWytUserRelationsDao;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytUserRelationsDao extends BaseDao<WytUserRelations, WytUserRelationsId> implements IWytUserRelationsDao {

	/**
	 * Both joins are inner join fetches. A relation whose user or other user is missing is left
	 * out of the result, and the users that do come back are already initialized.
	 */
	private static final String FETCH = "select r from WytUserRelations r join fetch r.wytUserByUserId"
			+ " join fetch r.wytUserByOtherId ";

	@Override
	protected Class<WytUserRelations> getEntityClass() {
		return WytUserRelations.class;
	}

	@Override
	public List<WytUserRelations> getByUserId(Integer userId) {
		// Matches the userId half of the composite id. getByOtherId uses the same query on the
		// otherId half.
		return find(FETCH + "where r.id.userId=?", userId);
	}

	@Override
	public List<WytUserRelations> getByOtherId(Integer otherId) {
		return find(FETCH + "where r.id.otherId=?", otherId);
	}
}
