/*
 * Records a visit through the Spring beans of SpringContext, against their database. A visitor
 * saved with a run-unique guid is read back by that guid and its frequency raised. The keyword,
 * page and search-engine rows come from check* methods, each called twice to show that the second
 * call finds the row the first one added. A VisitorLocus linking all four is then saved, and its
 * foreign-key columns are read back with plain SQL.
 */
package cn.com.midelia.csm.model.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.com.midelia.csm.model.po.Visitor;
import cn.com.midelia.csm.model.po.VisitorLocus;
import cn.com.midelia.csm.model.po.VisitorLocusKeyword;
import cn.com.midelia.csm.model.po.VisitorLocusSearchEngine;
import cn.com.midelia.csm.model.po.VisitorLocusURL;
import cn.com.midelia.wyt.db.SpringContext;

import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A visit as ChatLogin2Command records it: the visitor found again by guid, and a locus pointing
 * at the keyword, page and search engine rows, each found or added.
 */
public class VisitorServicesTest {

	@Test
	public void visitIsRecordedWithFoundOrAddedKeywordPageAndSearchEngine() {
		ApplicationContext ctx = SpringContext.getInstance();
		// Millisecond tag: each run starts with no rows for it, so the first check* call has to
		// add a row.
		String tag = "v" + System.currentTimeMillis();
		IVisitorBiz visitors = ctx.getBean(IVisitorBiz.class);
		visitors.saveOrUpdate(new Visitor(tag, -1));
		Visitor visitor = visitors.getVisitorByGuid(tag);
		visitor.setFrequency(visitor.getFrequency() + 1);
		visitors.saveOrUpdate(visitor);
		// Reading 1 after one increment shows that the new visitor started at 0 and that the
		// update was stored.
		assertEquals(1, visitors.getVisitorByGuid(tag).getFrequency());

		IVisitorLocusKeywordBiz keywords = ctx.getBean(IVisitorLocusKeywordBiz.class);
		VisitorLocusKeyword keyword = keywords.checkKeyword(tag);
		assertEquals(keyword.getId(), keywords.checkKeyword(tag).getId());
		IVisitorLocusURLBiz urls = ctx.getBean(IVisitorLocusURLBiz.class);
		VisitorLocusURL page = urls.checkUrlAndTitle("http://x/" + tag, "t");
		assertEquals(page.getId(), urls.checkUrlAndTitle("http://x/" + tag, "t").getId());
		// The title belongs to a page's identity: the same URL with title t2 gets a different row.
		assertFalse(page.getId().equals(urls.checkUrlAndTitle("http://x/" + tag, "t2").getId()));
		IVisitorLocuSearchEngineBiz engines = ctx.getBean(IVisitorLocuSearchEngineBiz.class);
		VisitorLocusSearchEngine engine = engines.checkVisitorLocuSearchEngine(tag);
		assertEquals(engine.getId(), engines.checkVisitorLocuSearchEngine(tag).getId());

		VisitorLocus locus = new VisitorLocus();
		locus.setVisitor(visitor);
		locus.setKeyword(keyword);
		locus.setPageUrl(page);
		locus.setSearchEngine(engine);
		locus.setVisitDate(new Date());
		ctx.getBean(IVisitorLocusBiz.class).saveOrUpdate(locus);
		// Read with JdbcTemplate so the stored column values are compared, not the in-memory
		// objects.
		Map<String, Object> row = ctx.getBean(JdbcTemplate.class).queryForMap(
				"select VisitorID, KeywordID, PageUrlID, SearchEngineID from CSM_VisitorLocus where id=?", locus.getId());
		assertEquals(visitor.getId(), row.get("VisitorID"));
		assertEquals(keyword.getId(), row.get("KeywordID"));
		assertEquals(page.getId(), row.get("PageUrlID"));
		assertEquals(engine.getId(), row.get("SearchEngineID"));
	}
}
