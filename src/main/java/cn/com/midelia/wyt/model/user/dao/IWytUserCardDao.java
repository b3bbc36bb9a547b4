package cn.com.midelia.wyt.model.user.dao;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytBaseCity;
import cn.com.midelia.wyt.model.po.std.WytUserCard;
import cn.com.midelia.wyt.model.po.std.WytUserCardId;

import java.util.List;

/**
 * Card types: 1 personal, 2 work (id2 the corp), 3 group (id2 the group).
 */
public interface IWytUserCardDao extends IBaseDao<WytUserCard, WytUserCardId> {

	/**
	 * The user's card of that type (whatever its id2), or null.
	 */
	WytUserCard findByUserId(Integer userId, Integer cardType);

	WytUserCard findByUserId(Integer userId, Integer cardType, Integer id2);

	/**
	 * Copies the card onto the stored one; the number of cards updated (0 when none is stored).
	 */
	int updateUserCard(WytUserCard userCard);

	/**
	 * Attaches the card to the session as it is.
	 */
	void updateSimpleUserCard(WytUserCard userCard);

	/**
	 * Deletes all cards of the user; false when that fails.
	 */
	boolean deleteUser(Integer userId);

	List<WytUserCard> findByID2(Integer cardType, Integer id2);

	/**
	 * The work cards of the other users of the branch.
	 */
	void listPageByBranchId(Integer currentUser, PageResult pageResult, Integer branchId);

	/**
	 * The cards of that type of the users with ids up to maxUserId.
	 */
	List<WytUserCard> findAllCards(Integer cardType, Integer maxUserId);

	WytBaseCity getCityByName(String cityName);
}
