package cn.com.midelia.wyt.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The program's own context on wyt_test: SpringContext updates the schema from the entities and
 * builds the Spring XML.
 */
public class PersistenceTest {

	@Test
	public void contextCreatesTheTables() {
		JdbcTemplate jdbc = SpringContext.getInstance().getBean(JdbcTemplate.class);
		assertEquals(1, jdbc.queryForObject(
				"select count(*) from information_schema.tables where table_schema='wyt_test' and table_name='WYT_User'", Integer.class).intValue());
		assertTrue(SpringContext.getInstance().getBean(IWytUserBiz.class).getAll() != null);
	}
}
