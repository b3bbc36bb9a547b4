/*
 * Spring repository for user cards, whose composite key combines a user id, a card type and, in
 * the three-part form, a further id2. Lookups return either the first card for a user and type or
 * the card with an exact key. One write checks that the card exists before modifying it, the other
 * updates directly. Bulk methods delete all of a user's cards and list or page cards by type.
 */
package cn.com.midelia.wyt.model.user.dao.support;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytBaseCity;
import cn.com.midelia.wyt.model.po.std.WytUserCard;
import cn.com.midelia.wyt.model.po.std.WytUserCardId;
import cn.com.midelia.wyt.model.user.dao.IWytUserCardDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytUserCardDao extends BaseDao<WytUserCard, WytUserCardId> implements IWytUserCardDao {

	@Override
	protected Class<WytUserCard> getEntityClass() {
		return WytUserCard.class;
	}

	@Override
	public WytUserCard findByUserId(Integer userId, Integer cardType) {
		// Matches on user id and card type whatever id2 is; the first element of the returned list
		// is used, and null comes back when it is empty.
		List<WytUserCard> cards = getCommonDao().get("from WytUserCard where id.id=? and id.cardType=?",
				new Object[] { userId, cardType }, 0, 1);
		return cards.isEmpty() ? null : cards.get(0);
	}

	@Override
	public WytUserCard findByUserId(Integer userId, Integer cardType, Integer id2) {
		// Exact lookup by all three key parts.
		return get(new WytUserCardId(userId, cardType, id2));
	}

	@Override
	public int updateUserCard(WytUserCard userCard) {
		// Returns 0 without writing when no card has this key, otherwise modifies it and returns
		// 1.
		if (get(userCard.getId()) == null) {
			return 0;
		}
		modify(userCard);
		return 1;
	}

	@Override
	public void updateSimpleUserCard(WytUserCard userCard) {
		// Updates without the existence check that updateUserCard does.
		update(userCard);
	}

	@Override
	public boolean deleteUser(Integer userId) {
		// Deletes every card of the user, of any type; any exception is turned into false.
		try {
			getCommonDao().executeUpdate("delete from WytUserCard where id.id=?", userId);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public List<WytUserCard> findByID2(Integer cardType, Integer id2) {
		return getCommonDao().find("from WytUserCard where id.cardType=? and id.id2=?", cardType, id2);
	}

	@Override
	public void listPageByBranchId(Integer currentUser, PageResult pageResult, Integer branchId) {
		// Parameters are added in placeholder order: the branch id for the WytCorpUser subquery,
		// then currentUser, whose own type-2 card is excluded from the page.
		List<Object> params = new ArrayList<Object>();
		params.add(branchId);
		params.add(currentUser);
		getCommonDao().listPage("from WytUserCard where id.cardType=2 and id.id in (select id.userId from WytCorpUser where id.branchId=?) and id.id<>?",
				pageResult, params);
	}

	@Override
	public List<WytUserCard> findAllCards(Integer cardType, Integer maxUserId) {
		// Cards of one type whose user id is at most maxUserId, boundary included.
		return getCommonDao().find("from WytUserCard where id.cardType=? and id.id<=?", cardType, maxUserId);
	}

	@Override
	public WytBaseCity getCityByName(String cityName) {
		// First city with exactly this name, or null when there is none.
		List<WytBaseCity> cities = getCommonDao().get("from WytBaseCity where cityName=?", new Object[] { cityName }, 0, 1);
		return cities.isEmpty() ? null : cities.get(0);
	}
}
