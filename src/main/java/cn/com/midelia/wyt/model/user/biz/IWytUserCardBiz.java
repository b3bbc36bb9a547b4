/*
 * Declares the card operations of the business layer: lookups by user, type and id2, saves and
 * updates, removal of a user's cards, paged listings and a city lookup by name. Most methods carry
 * the names and parameters of the card DAO methods, and findByUserId alone promises to create a
 * missing card.
 */
package cn.com.midelia.wyt.model.user.biz;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.wyt.dto.WytUserCardDto;
import cn.com.midelia.wyt.model.po.std.WytBaseCity;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserCard;
import cn.com.midelia.wyt.model.po.std.WytUserCardId;

import java.util.List;
import java.util.Map;

/**
 * 名片 (card types: 1 personal, 2 work, 3 group)
 */
public interface IWytUserCardBiz {

	/**
	 * The user's card of that type; a missing one is created.
	 */
	WytUserCard findByUserId(Integer userId, Integer cardType);

	void save(WytUserCard card);

	void update(WytUserCard card);

	WytUserCard get(Class<WytUserCard> entityClass, WytUserCardId id);

	int updateUserCard(WytUserCard userCard);

	void updateSimpleUserCard(WytUserCard userCard);

	boolean deleteUser(Integer userId);

	/**
	 * id2 is the corp for work cards and the group for group cards.
	 */
	List<WytUserCard> findByID2(Integer cardType, Integer id2);

	void listPageByBranchId(Integer currentUser, PageResult pageResult, Integer branchId);

	WytUserCard getUserInGroupCard(Integer user, Integer groupId);

	void listPage(Object condition, PageResult pageResult);

	Map<Integer, WytUserCard> getAllCardsReturnMap(Integer cardType, Integer maxUserId);

	void updateLifeInfo(WytUserCardDto wytUserCardDto, WytUser friendInfo);

	void updateLifeInfo_ee(WytUserCardDto wytUserCardDto, WytUser friendInfo);

	void modifyWorkCardInfo(WytUserCard ucard);

	WytBaseCity getCityByName(String cityName);
}
