/*
 * Declares the base industry DAO with only the generic IBaseDao operations.
 */
package cn.com.midelia.wyt.model.dic.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytBaseIndustry;

public interface IWytBaseIndustryDao extends IBaseDao<WytBaseIndustry, Integer> {
}
