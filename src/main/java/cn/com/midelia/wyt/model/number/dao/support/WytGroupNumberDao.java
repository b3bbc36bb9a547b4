/*
 * Repository over WytGroupNumber rows that hands out free numbers. Status 0 marks a number as
 * free, and distribute sets the free row with the lowest id to 1. existsNumber gathers the numbers
 * already in use, from both the pooled numbers and the group records.
 */
package cn.com.midelia.wyt.model.number.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.number.dao.IWytGroupNumberDao;
import cn.com.midelia.wyt.model.po.std.WytGroupNumber;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytGroupNumberDao extends BaseDao<WytGroupNumber, Integer> implements IWytGroupNumberDao {

	@Override
	protected Class<WytGroupNumber> getEntityClass() {
		return WytGroupNumber.class;
	}

	@Override
	public int countFree() {
		// Counts rows whose status property equals 0, the same value distribute selects on.
		return countByProperty("status", 0);
	}

	@Override
	public List<String> existsNumber() {
		List<String> numbers = find("select number from WytGroupNumber");
		// Appends group numbers to the list the first query returned, so a number held in both
		// places appears twice.
		numbers.addAll(this.<String> find("select groupNumber from WytGroups where groupNumber is not null"));
		return numbers;
	}

	@Override
	public String distribute() {
		// Fetches at most one row from offset 0, ordered by id. With free ids 4 and 9, the row
		// with id 4 is picked.
		List<WytGroupNumber> free = getCommonDao().get("from WytGroupNumber where status=0 order by id", 0, 1);
		if (free.isEmpty()) {
			return null;
		}
		// No update call follows, so the new status reaches the database only if the entity is
		// managed by the current session. When no free row exists, null is returned instead.
		free.get(0).setStatus(1);
		return free.get(0).getNumber();
	}
}
