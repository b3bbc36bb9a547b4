/*
 * Groups number rules under a name through a many-to-many list of WytRule, which may hold both
 * WytRuleNumber and WytRuleRange entries.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/**
 * 号码规则组
 */
@Entity
@Table(name = "WYT_RuleGroup")
public class WytRuleGroup implements Serializable {
	private static final long serialVersionUID = 6545169856862121314L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String ruleGroupName;// 规则组名称

	/**
	 * Fetched eagerly, so loading a group also loads all of its rules; the list is null on a new
	 * instance until setRuleList is called.
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	private List<WytRule> ruleList;// 规则列表

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getRuleGroupName() {
		return ruleGroupName;
	}

	public void setRuleGroupName(String ruleGroupName) {
		this.ruleGroupName = ruleGroupName;
	}

	public List<WytRule> getRuleList() {
		return ruleList;
	}

	public void setRuleList(List<WytRule> ruleList) {
		this.ruleList = ruleList;
	}
}
