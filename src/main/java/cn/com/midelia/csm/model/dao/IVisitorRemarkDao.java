/*
 * DAO contract for visitor remarks that relies only on the generic base operations.
 */
package cn.com.midelia.csm.model.dao;

import cn.com.midelia.csm.model.po.VisitorRemark;
import cn.com.midelia.wyt.model.dao.IBaseDao;

public interface IVisitorRemarkDao extends IBaseDao<VisitorRemark, Integer> {
}
