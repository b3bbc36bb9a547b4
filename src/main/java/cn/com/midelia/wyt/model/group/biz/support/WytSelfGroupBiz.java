/*
 * Self group service that passes the per-user lookup to its DAO in a read-only transaction,
 * overriding the class-level writable default.
 */
package cn.com.midelia.wyt.model.group.biz.support;

import cn.com.midelia.wyt.model.group.biz.IWytSelfGroupBiz;
import cn.com.midelia.wyt.model.group.dao.IWytSelfGroupDao;
import cn.com.midelia.wyt.model.po.std.WytSelfGroup;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytSelfGroupBiz implements IWytSelfGroupBiz {

	@Resource
	private IWytSelfGroupDao wytSelfGroupDao;

	@Override
	@Transactional(readOnly = true)
	public List<WytSelfGroup> getByUserId(Integer userId) {
		return wytSelfGroupDao.getByUserId(userId);
	}
}
