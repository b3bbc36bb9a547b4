/*
 * Serves as the embedded three-part key of a card, made of user id, card type and an extra id that
 * defaults to 0. Value equality over all three parts lets JPA and hash-based collections treat
 * equal keys as the same card.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Embeddable;

/**
 * 名片主键: 用户ID、名片类型(1个人 2工作 3群)与附加ID(企业或群，其余为0)
 */
@Embeddable
public class WytUserCardId implements Serializable {
	private static final long serialVersionUID = -4410939452771862645L;

	private Integer id;// 用户ID

	private Integer cardType;// 名片类型

	private Integer id2 = 0;// 企业ID或群ID

	public WytUserCardId() {
		super();
	}

	public WytUserCardId(Integer id, Integer cardType) {
		super();
		this.id = id;
		this.cardType = cardType;
	}

	public WytUserCardId(Integer id, Integer cardType, Integer id2) {
		super();
		this.id = id;
		this.cardType = cardType;
		this.id2 = id2;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCardType() {
		return cardType;
	}

	public void setCardType(Integer cardType) {
		this.cardType = cardType;
	}

	public Integer getId2() {
		return id2;
	}

	public void setId2(Integer id2) {
		this.id2 = id2;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof WytUserCardId)) {
			return false;
		}
		WytUserCardId other = (WytUserCardId) o;
		return eq(id, other.id) && eq(cardType, other.cardType) && eq(id2, other.id2);
	}

	/**
	 * Compares two values with nulls allowed: two nulls match, while a null against a value does
	 * not.
	 */
	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		// Mixes the parts with the factor 31 to stay consistent with equals: the key (5, 1, 0)
		// gives 5, then 5*31+1 = 156, then 156*31+0 = 4836, and a null part counts as 0.
		int h = id == null ? 0 : id.hashCode();
		h = h * 31 + (cardType == null ? 0 : cardType.hashCode());
		return h * 31 + (id2 == null ? 0 : id2.hashCode());
	}
}
