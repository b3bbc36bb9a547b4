/*
 * Adds a start and an end number to WytRule, stored in WYT_RuleRange and joined by id to the base
 * row.
 */
package cn.com.midelia.wyt.model.po.std;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 号码范围规则
 */
@Entity
@Table(name = "WYT_RuleRange")
public class WytRuleRange extends WytRule {
	private static final long serialVersionUID = -3267754329254884489L;

	/**
	 * long rather than int, so bounds such as 9999999999, beyond Integer.MAX_VALUE (2147483647),
	 * fit.
	 */
	private long startNumber;// 起始号码

	private long endNumber;// 结束号码

	public long getStartNumber() {
		return startNumber;
	}

	public void setStartNumber(long startNumber) {
		this.startNumber = startNumber;
	}

	public long getEndNumber() {
		return endNumber;
	}

	public void setEndNumber(long endNumber) {
		this.endNumber = endNumber;
	}
}
