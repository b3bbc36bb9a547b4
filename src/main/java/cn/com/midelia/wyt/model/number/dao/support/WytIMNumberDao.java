/*
 * Keeps a pool of IM numbers in which status 0 marks a free number and status 1 one handed out.
 * random picks among free numbers, distribute marks a number taken (creating its row if needed),
 * and restore frees it again. autoGenerate tops up the pool by asking a rule group for new random
 * numbers, given every number already in the pool plus every existing login number. Rule groups
 * are found by name prefix, and getRuleGroup creates a group with its range and digit rules the
 * first time a prefix is used, so both generate paths go through it before generating.
 */
package cn.com.midelia.wyt.model.number.dao.support;

import cn.com.midelia.util.RandomUtil;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.number.dao.IWytIMNumberDao;
import cn.com.midelia.wyt.model.number.dao.IWytRuleDao;
import cn.com.midelia.wyt.model.number.dao.IWytRuleGroupDao;
import cn.com.midelia.wyt.model.po.std.WytIMNumber;
import cn.com.midelia.wyt.model.po.std.WytRule;
import cn.com.midelia.wyt.model.po.std.WytRuleGroup;
import cn.com.midelia.wyt.model.po.std.WytRuleNumber;
import cn.com.midelia.wyt.model.po.std.WytRuleRange;
import cn.com.midelia.wyt.model.user.dao.IWytUserDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.math.RandomUtils;
import org.springframework.stereotype.Repository;

@Repository
public class WytIMNumberDao extends BaseDao<WytIMNumber, Integer> implements
		IWytIMNumberDao {
	@Resource
	IWytRuleDao wytRuleDao;

	@Resource
	IWytRuleGroupDao wytRuleGroupDao;

	@Resource
	IWytUserDao wytUserDao;

	@Override
	protected Class<WytIMNumber> getEntityClass() {
		return WytIMNumber.class;
	}

	@Override
	public void deleteByRuleGroupID(Integer ruleGroupID) {
		// The id is concatenated into the HQL, and one bulk delete removes all numbers of that
		// rule group.
		getCommonDao().executeUpdate(
				"delete from WytIMNumber where ruleGroup.id=" + ruleGroupID);
	}

	@Override
	public List<String> existsIMNumber() {
		return getCommonDao().find("select number from WytIMNumber");
	}

	@Override
	public String random() {
		// Only the first 30 free numbers in query order are candidates, so the pick is random
		// among those 30 rather than the whole pool.
		List<String> numbers = commonDao.get("select number from WytIMNumber where status=0", 0, 30);
		int r = RandomUtils.JVM_RANDOM.nextInt(numbers.size());
		if (numbers.size() == 1) {
			r = 0;
		}
		return numbers.get(r);

	}

	@Override
	public void distribute(String number) {
		// An existing row is changed on the loaded entity with no explicit save call. An unknown
		// number gets a new row that is already marked as taken.
		WytIMNumber wytIMNumber = findUniqueByProperty("number", number);
		if (wytIMNumber != null) {
			wytIMNumber.setStatus(1);
		} else {
			WytIMNumber IMNumber = new WytIMNumber();
			Date date = new Date();
			IMNumber.setNumber(number);
			IMNumber.setStatus(1);
			IMNumber.setCreateTime(date);
			saveOrUpdate(IMNumber);
		}
	}

	// 按号码规则生成随机号码
	@Override
	public void autoGenerate(Integer count) {

		// Generation is skipped only when more than count free numbers remain. With count free or
		// fewer it still asks for count more; for example, count 50 with 50 free still requests 50
		// new numbers.
		if (this.countByProperty("status", 0) > count) {
			return;
		}
		WytRuleGroup wytRuleGroup = getRuleGroup("User");

		// Pool numbers and existing login numbers are gathered into one list and handed to the
		// generator as the existing numbers.
		List<String> existsNumbers = this.existsIMNumber();
		existsNumbers.addAll(wytUserDao.getExistsLoginNumber());

		List<String> numberList = generate(wytRuleGroup, count, existsNumbers);
		for (int i = 0; i < numberList.size(); i++) {
			String number = numberList.get(i);
			WytIMNumber imNumber = new WytIMNumber(number, wytRuleGroup);
			this.insert(imNumber);
			// Flushes when i is 0, 10, 20 and so on, so a batch of 25 flushes after the 1st, 11th
			// and 21st inserts.
			if (i % 10 == 0) {
				flushAll();
			}
		}
	}

	@Override
	public List<String> generate(String rulePrefix, Integer count, List<String> existsNumbers) {
		return generate(getRuleGroup(rulePrefix), count, existsNumbers);
	}

	/**
	 * The rule group prefix_RuleGroup; on first use it is created with the rules prefix_RuleRange
	 * (100000 to 9999999) and prefix_Number (no digit 4).
	 */
	private WytRuleGroup getRuleGroup(String prefix) {
		// Each of the three lookups reuses the first row with the expected name and inserts one
		// only when none exists. The range and digit rules are therefore in place before the group
		// that lists them is created.
		WytRuleRange wytRuleRange = null;
		List<WytRuleRange> rules = commonDao.find(
				"from WytRuleRange where ruleName=?", prefix + "_RuleRange");
		if (rules == null || rules.size() == 0) {
			wytRuleRange = new WytRuleRange();
			wytRuleRange.setStartNumber(100000L);
			wytRuleRange.setEndNumber(9999999L);
			wytRuleRange.setRuleName(prefix + "_RuleRange");
			wytRuleDao.insert(wytRuleRange);
		} else {
			wytRuleRange = rules.get(0);
		}

		WytRuleNumber wytRuleNumber = null;
		List<WytRuleNumber> wytRuleNumberList = commonDao.find("from WytRuleNumber where ruleName=?",
				prefix + "_Number");
		if (wytRuleNumberList == null || wytRuleNumberList.size() == 0) {
			wytRuleNumber = new WytRuleNumber();
			wytRuleNumber.setRuleName(prefix + "_Number");
			wytRuleNumber.setRuleNumber(4);
			wytRuleDao.insert(wytRuleNumber);
		} else {
			wytRuleNumber = wytRuleNumberList.get(0);
		}

		WytRuleGroup wytRuleGroup = null;
		List<WytRuleGroup> wytRuleGroupList = commonDao.find("from WytRuleGroup where  ruleGroupName=?",
				prefix + "_RuleGroup");
		if (wytRuleGroupList == null || wytRuleGroupList.size() == 0) {
			List<WytRule> ruleList = new ArrayList<WytRule>();
			ruleList.add(wytRuleRange);
			ruleList.add(wytRuleNumber);
			wytRuleGroup = new WytRuleGroup();
			wytRuleGroup.setRuleGroupName(prefix + "_RuleGroup");
			wytRuleGroup.setRuleList(ruleList);
			wytRuleGroupDao.insert(wytRuleGroup);
		} else {
			wytRuleGroup = wytRuleGroupList.get(0);
		}
		return wytRuleGroup;
	}

	private List<String> generate(WytRuleGroup wytRuleGroup, Integer count, List<String> existsNumbers) {
		List<String> numberList = new ArrayList<String>();
		WytRuleRange ruleRange = null;
		List<Integer> excludes = new ArrayList<Integer>();
		List<Integer> includes = new ArrayList<Integer>();
		// The group is reloaded by id, so its rule list comes from what is stored rather than from
		// the instance passed in.
		WytRuleGroup ruleGroup = wytRuleGroupDao.selectPk(wytRuleGroup.getId());
		List<WytRule> ruleList = ruleGroup.getRuleList();
		// Rules are split by type. A range rule sets the bounds, and the last one wins if there
		// are several. Every other rule is cast to a digit rule and goes to includes when
		// isNumberType is true, otherwise to excludes.
		for (WytRule rule : ruleList) {
			if (rule instanceof WytRuleRange) {
				ruleRange = (WytRuleRange) rule;
			} else {
				WytRuleNumber ruleNumber = (WytRuleNumber) rule;
				if (ruleNumber.isNumberType()) {
					includes.add(ruleNumber.getRuleNumber());
				} else {
					excludes.add(ruleNumber.getRuleNumber());
				}
			}
		}
		// RandomUtil fills numberList in place from the range bounds, the include and exclude
		// lists and the existing numbers. numberList is then returned.
		RandomUtil.generateNumber(numberList, ruleRange.getStartNumber(),
				ruleRange.getEndNumber(), count, excludes, includes,
				existsNumbers);
		return numberList;
	}

	@Override
	public void restore(String number) {
		WytIMNumber wytIMNumber = findUniqueByProperty("number", number);
		if (wytIMNumber != null) {
			// Puts the number back into the free pool. An unknown number is ignored.
			wytIMNumber.setStatus(0);
		}
	}
}
