package cn.com.midelia.wyt.model.number.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytIMNumber;

import java.util.List;

/**
 * IM numbers: status 0 free, 1 given to a user.
 */
public interface IWytIMNumberDao extends IBaseDao<WytIMNumber, Integer> {

	void deleteByRuleGroupID(Integer ruleGroupID);

	List<String> existsIMNumber();

	/**
	 * One of the first 30 free numbers, picked at random.
	 */
	String random();

	void distribute(String number);

	/**
	 * Generates count new free numbers by the user number rules, unless more than count are free.
	 */
	void autoGenerate(Integer count);

	/**
	 * Up to count new numbers, none of them in existsNumbers, by the rules of the rule group
	 * rulePrefix_RuleGroup (created with the default rules on first use).
	 */
	List<String> generate(String rulePrefix, Integer count, List<String> existsNumbers);

	void restore(String number);
}
