/*
 * Tops up the free group number pool: the IM number DAO generates numbers under the group rules,
 * and each one is inserted through the group number DAO.
 */
package cn.com.midelia.wyt.model.number.biz.support;

import cn.com.midelia.wyt.model.number.biz.IWytGroupNumberBiz;
import cn.com.midelia.wyt.model.number.dao.IWytGroupNumberDao;
import cn.com.midelia.wyt.model.number.dao.IWytIMNumberDao;
import cn.com.midelia.wyt.model.po.std.WytGroupNumber;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytGroupNumberBiz implements IWytGroupNumberBiz {

	@Resource
	private IWytGroupNumberDao wytGroupNumberDao;
	@Resource
	private IWytIMNumberDao wytIMNumberDao;

	@Override
	public void autoGenerate(Integer count) {
		// Strictly more: with count 3 and exactly 3 free, up to 3 more are still generated.
		if (wytGroupNumberDao.countFree() > count) {
			return;
		}
		// 群号规则组 Group_RuleGroup，号码不与号码池及已有群号重复
		for (String number : wytIMNumberDao.generate("Group", count, wytGroupNumberDao.existsNumber())) {
			wytGroupNumberDao.insert(new WytGroupNumber(number));
		}
	}
}
