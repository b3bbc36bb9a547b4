/*
 * Spring service that maps a search keyword to its stored record and inserts a new record when the
 * DAO finds none, so a visit can point to an existing keyword row. It is not read-only since it
 * may write.
 */
package cn.com.midelia.csm.model.biz.support;

import cn.com.midelia.csm.model.biz.IVisitorLocusKeywordBiz;
import cn.com.midelia.csm.model.dao.IVisitorLocusKeywordDao;
import cn.com.midelia.csm.model.po.VisitorLocusKeyword;
import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class VisitorLocusKeywordBiz extends BaseBiz<VisitorLocusKeyword, Integer> implements IVisitorLocusKeywordBiz {

	@Resource
	private IVisitorLocusKeywordDao visitorLocusKeywordDao;

	@Override
	public IBaseDao<VisitorLocusKeyword, Integer> getBaseDao() {
		return visitorLocusKeywordDao;
	}

	@Override
	public VisitorLocusKeyword checkKeyword(String keyword) {
		// The DAO returns the first match, so duplicate rows for one keyword do not break this
		// lookup.
		VisitorLocusKeyword visitorLocusKeyword = visitorLocusKeywordDao.getByKeyword(keyword);
		if (visitorLocusKeyword == null) {
			visitorLocusKeyword = new VisitorLocusKeyword();
			visitorLocusKeyword.setKeyword(keyword);
			visitorLocusKeywordDao.insert(visitorLocusKeyword);
		}
		return visitorLocusKeyword;
	}
}
