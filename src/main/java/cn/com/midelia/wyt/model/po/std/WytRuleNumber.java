/*
 * Stores its digit and include flag in WYT_RuleNumber, joined by id to the WYT_Rule row that holds
 * the name.
 */
package cn.com.midelia.wyt.model.po.std;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 号码数字规则：号码须含(numberType为true)或不含该数字
 */
@Entity
@Table(name = "WYT_RuleNumber")
public class WytRuleNumber extends WytRule {
	private static final long serialVersionUID = 7153336351177687082L;

	/**
	 * Both fields are primitives, so a new rule holds the digit 0 with numberType false, meaning
	 * exclude, until set.
	 */
	private int ruleNumber;// 数字

	private boolean numberType;// true须包含，false须排除

	public int getRuleNumber() {
		return ruleNumber;
	}

	public void setRuleNumber(int ruleNumber) {
		this.ruleNumber = ruleNumber;
	}

	public boolean isNumberType() {
		return numberType;
	}

	public void setNumberType(boolean numberType) {
		this.numberType = numberType;
	}
}
