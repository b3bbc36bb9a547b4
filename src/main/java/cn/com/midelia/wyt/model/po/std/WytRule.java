/*
 * Base entity for the number rules, holding only the key and the rule name. The JOINED strategy
 * keeps these columns in WYT_Rule and each subclass's own columns in WYT_RuleNumber or
 * WYT_RuleRange, joined on the shared id, so loading through the base type joins those tables.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

/**
 * 号码生成规则（WytRuleRange、WytRuleNumber的基类）
 */
@Entity
@Table(name = "WYT_Rule")
@Inheritance(strategy = InheritanceType.JOINED)
public class WytRule implements Serializable {
	private static final long serialVersionUID = -5659905464375259376L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String ruleName;// 规则名称

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}
}
