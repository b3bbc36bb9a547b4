package cn.com.midelia.wyt.model.group.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytSelfGroup;

import java.util.List;
import java.util.Map;

public interface IWytSelfGroupDao extends IBaseDao<WytSelfGroup, Integer> {

	WytSelfGroup getById(Integer groupId);

	List<WytSelfGroup> getByUserId(Integer userId);

	/**
	 * All self groups by the id of their user.
	 */
	Map<Integer, List<WytSelfGroup>> getAllReturnMap();
}
