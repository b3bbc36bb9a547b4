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

	void restore(String number);
}
