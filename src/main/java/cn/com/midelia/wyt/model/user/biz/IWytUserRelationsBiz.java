package cn.com.midelia.wyt.model.user.biz;

import cn.com.midelia.wyt.model.po.std.WytUserRelations;
import cn.com.midelia.wyt.model.po.std.WytUserRelationsId;

import java.util.List;

/**
 * 好友关系
 */
public interface IWytUserRelationsBiz {

	WytUserRelations get(WytUserRelationsId id);

	void saveOrUpdate(WytUserRelations relations);

	/**
	 * The relations of userId to others, with both users loaded.
	 */
	List<WytUserRelations> getByUserId(Integer userId);

	/**
	 * The relations of others to userId (who have userId as friend), with both users loaded.
	 */
	List<WytUserRelations> getBeFriendsByUserId(Integer userId);

	WytUserRelations getByUserIdOtherId(Integer userId, Integer otherId);

	/**
	 * Removes otherId from userId's friends, if there.
	 */
	void deleteFriend(Integer userId, Integer otherId);
}
