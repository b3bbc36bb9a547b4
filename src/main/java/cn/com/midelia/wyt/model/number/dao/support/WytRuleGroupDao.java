/*
 * Repository for WytRuleGroup rows keyed by Integer. It only supplies the entity class that
 * BaseDao's inherited queries and writes use.
 */
package cn.com.midelia.wyt.model.number.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.number.dao.IWytRuleGroupDao;
import cn.com.midelia.wyt.model.po.std.WytRuleGroup;

import org.springframework.stereotype.Repository;

@Repository
public class WytRuleGroupDao extends BaseDao<WytRuleGroup, Integer> implements IWytRuleGroupDao {

	@Override
	protected Class<WytRuleGroup> getEntityClass() {
		return WytRuleGroup.class;
	}
}
