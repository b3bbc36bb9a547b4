/*
 * JPA entity for one number in a number pool, with an assignment status, a creation time and a
 * lazy reference to the rule group that generated it. The two-argument constructor records the
 * current time, so generated numbers carry the moment they were built.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 号码池中的号码
 */
@Entity
@Table(name = "WYT_IMNumber")
public class WytIMNumber implements Serializable {
	private static final long serialVersionUID = 774678826663027296L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String number;// 号码

	/**
	 * Defaults to 0, the unassigned state, with either constructor.
	 */
	private int status;// 状态：0未分配，1已分配

	/**
	 * TIMESTAMP keeps both date and time. The no-argument constructor leaves it null.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;// 创建时间

	/**
	 * Lazy: the rule group is loaded only when accessed, inside an open persistence context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "RuleGroupID")
	private WytRuleGroup ruleGroup;// 生成号码的规则组

	public WytIMNumber() {
		super();
	}

	public WytIMNumber(String number, WytRuleGroup ruleGroup) {
		super();
		this.number = number;
		this.ruleGroup = ruleGroup;
		// Taken when the object is built, not when it is inserted, so a number built now and saved
		// later records the earlier time.
		this.createTime = new Date();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public WytRuleGroup getRuleGroup() {
		return ruleGroup;
	}

	public void setRuleGroup(WytRuleGroup ruleGroup) {
		this.ruleGroup = ruleGroup;
	}
}
