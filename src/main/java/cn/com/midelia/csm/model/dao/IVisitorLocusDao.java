/*
 * DAO contract for visit records that uses only the generic base operations.
 */
package cn.com.midelia.csm.model.dao;

import cn.com.midelia.csm.model.po.VisitorLocus;
import cn.com.midelia.wyt.model.dao.IBaseDao;

public interface IVisitorLocusDao extends IBaseDao<VisitorLocus, Integer> {
}
