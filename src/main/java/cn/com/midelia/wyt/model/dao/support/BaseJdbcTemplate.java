package cn.com.midelia.wyt.model.dao.support;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Spring's JdbcTemplate with the queryForInt that Spring 4 no longer has.
 */
public class BaseJdbcTemplate extends JdbcTemplate {

	public int queryForInt(String sql, Object... args) {
		return queryForObject(sql, args, Integer.class);
	}
}
