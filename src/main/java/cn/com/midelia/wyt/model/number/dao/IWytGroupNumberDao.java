package cn.com.midelia.wyt.model.number.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytGroupNumber;

import java.util.List;

/**
 * Group numbers: status 0 free, 1 given to a group.
 */
public interface IWytGroupNumberDao extends IBaseDao<WytGroupNumber, Integer> {

	int countFree();

	/**
	 * The numbers of the pool and those the groups hold.
	 */
	List<String> existsNumber();

	/**
	 * Marks a free number given and returns it; null when none is free.
	 */
	String distribute();
}
