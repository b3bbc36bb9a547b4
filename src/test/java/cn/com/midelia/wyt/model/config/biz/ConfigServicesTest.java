/*
 * Settings and a configured address, tagged with the run's start time, are saved through
 * ICommonDao and read back through IConfigUrlBiz and IConfigBiz, and a data version is asked for
 * through IWytDataVersionBiz. ctx and dao are static finals, so the Spring context is obtained
 * when the class loads.
 */
package cn.com.midelia.wyt.model.config.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.po.std.WytSysConfiguration;
import cn.com.midelia.wyt.model.po.std.WytSysConfigurationUrl;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The settings and configured addresses as the loaders and the offline-file and card actions read
 * them, and the shared data versions.
 */
public class ConfigServicesTest {
	private static final String TAG = "cf" + System.currentTimeMillis();
	private static final ApplicationContext ctx = SpringContext.getInstance();
	private static final ICommonDao dao = ctx.getBean(ICommonDao.class);

	@Test
	public void urlIsLookedUpByName() {
		WytSysConfigurationUrl url = new WytSysConfigurationUrl("u" + TAG);
		url.setSavePath("/head" + TAG);
		dao.save(url);
		IConfigUrlBiz urls = ctx.getBean(IConfigUrlBiz.class);
		assertEquals("/head" + TAG, urls.get("u" + TAG).getSavePath());
		// An unknown name gives null rather than an exception.
		assertNull(urls.get("none" + TAG));
	}

	@Test
	public void settingsReadAsValuesAndFlags() {
		// Stored with spaces and mixed case: loadAll returns the text as stored, while is() still
		// reads it as true.
		dao.save(new WytSysConfiguration("on" + TAG, " True ", "String", TAG));
		dao.save(new WytSysConfiguration("blank" + TAG, "", "String", TAG));
		IConfigBiz config = ctx.getBean(IConfigBiz.class);
		assertEquals(" True ", config.loadAll().get("on" + TAG));
		assertTrue(config.is("on" + TAG));
		// missing or blank: the default
		assertTrue(config.is("blank" + TAG, true));
		// A missing key without a default reads false, and get returns null.
		assertFalse(config.is("none" + TAG));
		assertNull(config.get("none" + TAG));
	}

	@Test
	public void missingDataVersionIsCreatedAtZero() {
		// Asking for an unknown version id returns version 0, and the count through JdbcTemplate
		// shows the call inserted that row.
		assertEquals(0, ctx.getBean(IWytDataVersionBiz.class).getDataVersion("v" + TAG).getVersion());
		assertEquals(1, ctx.getBean(JdbcTemplate.class).queryForObject("select count(*) from WYT_DataVersion where id=?",
				Integer.class, "v" + TAG).intValue());
	}
}
