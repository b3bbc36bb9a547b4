/*
 * Holds one member's card within a plan, kept in the cluster card map under a key joining plan id
 * and member id; change edits the card and writes it back.
 */
package cn.com.midelia.im.cluster.cache.csm;

import java.io.Serializable;

public class CustomerServiceCardInfo implements Serializable {

	private static final long serialVersionUID = 7943157697626767578L;
	private Integer planId;
	private Integer sid;
	private String displayName;
	private String htmlUrl;

	public CustomerServiceCardInfo(Integer planId, Integer sid,
			String displayName) {
		this.planId = planId;
		this.sid = sid;
		this.displayName = displayName;
	}

	/**
	 * Same key format that getCardById and deleteCard build: plan 3 and sid 17 give "3-17".
	 */
	public String getId() {
		return this.planId + CustomerServiceSystem.CARD_SPLIT_KEY + this.sid;
	}

	public Integer getPlanId() {
		return planId;
	}

	public Integer getSid() {
		return sid;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void change(String sname, String htmlUrl) {
		this.displayName = sname;
		this.htmlUrl = htmlUrl;
		CustomerServiceSystem.getInstance().put(this);
	}
}
