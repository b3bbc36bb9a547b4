package cn.com.midelia.wyt.model.user.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserRelations;
import cn.com.midelia.wyt.model.po.std.WytUserRelationsId;

import java.util.List;

/**
 * Friend relations (userId has otherId in self group selfGroupId); lists come with both users loaded.
 */
public interface IWytUserRelationsDao extends IBaseDao<WytUserRelations, WytUserRelationsId> {

	List<WytUserRelations> getByUserId(Integer userId);

	List<WytUserRelations> getByOtherId(Integer otherId);
}
