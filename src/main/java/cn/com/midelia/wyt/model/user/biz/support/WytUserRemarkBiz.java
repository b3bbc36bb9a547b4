/*
 * Stores and reads the names a user gives to other users. Remarks share the friend relation's
 * (userId, otherId) key, built by WytUserRelationsBiz.id, so each pair has at most one remark, and
 * save relies on saveOrUpdate to replace it.
 */
package cn.com.midelia.wyt.model.user.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserRelationsId;
import cn.com.midelia.wyt.model.po.std.WytUserRemark;
import cn.com.midelia.wyt.model.user.biz.IWytUserRemarkBiz;
import cn.com.midelia.wyt.model.user.dao.IWytUserRemarkDao;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytUserRemarkBiz extends BaseBiz<WytUserRemark, WytUserRelationsId> implements IWytUserRemarkBiz {

	@Resource
	private IWytUserRemarkDao wytUserRemarkDao;

	@Override
	public IBaseDao<WytUserRemark, WytUserRelationsId> getBaseDao() {
		return wytUserRemarkDao;
	}

	@Override
	public void save(WytUserRemark remark) {
		// a friend added again keeps one remark row, renamed
		wytUserRemarkDao.saveOrUpdate(remark);
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, WytUserRemark> getRemarksForUser(Integer userId) {
		Map<Integer, WytUserRemark> remarks = new HashMap<Integer, WytUserRemark>();
		for (WytUserRemark remark : wytUserRemarkDao.getByUserId(userId)) {
			// The map is keyed by otherId alone, which is safe because all rows belong to one
			// user. A user with no remarks gets an empty map, not null.
			remarks.put(remark.getId().getOtherId(), remark);
		}
		return remarks;
	}

	@Override
	@Transactional(readOnly = true)
	public String getRemarkName(Integer userId, Integer otherId) {
		WytUserRemark remark = wytUserRemarkDao.get(WytUserRelationsBiz.id(userId, otherId));
		// Returns null both when no remark exists and when the stored remark has no display name.
		return remark == null ? null : remark.getDisplayName();
	}
}
