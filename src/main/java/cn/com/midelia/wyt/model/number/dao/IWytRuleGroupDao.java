/*
 * Data-access contract for WytRuleGroup rows keyed by Integer, with only IBaseDao's operations.
 */
package cn.com.midelia.wyt.model.number.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytRuleGroup;

public interface IWytRuleGroupDao extends IBaseDao<WytRuleGroup, Integer> {
}
