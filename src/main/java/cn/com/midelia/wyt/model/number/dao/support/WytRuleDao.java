/*
 * Repository for WytRule rows keyed by Integer. All of its behaviour comes from BaseDao, which
 * learns the entity class through getEntityClass.
 */
package cn.com.midelia.wyt.model.number.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.number.dao.IWytRuleDao;
import cn.com.midelia.wyt.model.po.std.WytRule;

import org.springframework.stereotype.Repository;

@Repository
public class WytRuleDao extends BaseDao<WytRule, Integer> implements IWytRuleDao {

	@Override
	protected Class<WytRule> getEntityClass() {
		return WytRule.class;
	}
}
