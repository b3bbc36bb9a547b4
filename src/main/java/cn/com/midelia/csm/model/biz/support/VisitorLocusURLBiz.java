/*
 * Spring service that maps a page's url and title pair to its stored record and inserts one when
 * none matches, so the same url under a different title gets a separate record.
 */
package cn.com.midelia.csm.model.biz.support;

import cn.com.midelia.csm.model.biz.IVisitorLocusURLBiz;
import cn.com.midelia.csm.model.dao.IVisitorLocusURLDao;
import cn.com.midelia.csm.model.po.VisitorLocusURL;
import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class VisitorLocusURLBiz extends BaseBiz<VisitorLocusURL, Integer> implements IVisitorLocusURLBiz {

	@Resource
	private IVisitorLocusURLDao visitorLocusURLDao;

	@Override
	public IBaseDao<VisitorLocusURL, Integer> getBaseDao() {
		return visitorLocusURLDao;
	}

	@Override
	public VisitorLocusURL checkUrlAndTitle(String url, String title) {
		// Both values must match: a url seen with titles A and B gives two rows, and a later call
		// with either pair returns that pair's row.
		VisitorLocusURL visitorLocusURL = visitorLocusURLDao.getByUrlAndTitle(url, title);
		if (visitorLocusURL == null) {
			visitorLocusURL = new VisitorLocusURL();
			visitorLocusURL.setUrl(url);
			visitorLocusURL.setTitle(title);
			visitorLocusURLDao.insert(visitorLocusURL);
		}
		return visitorLocusURL;
	}
}
