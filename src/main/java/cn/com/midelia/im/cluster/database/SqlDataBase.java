package cn.com.midelia.im.cluster.database;

import java.io.Serializable;

/**
 * One HQL update or delete with its positional parameters, run by SqlDataBaseWriter (published on
 * its topic) or by DataBaseWriter (queued in DatabaseManager).
 */
public class SqlDataBase implements Serializable {

	private static final long serialVersionUID = -4613320907651727283L;

	private String sql;

	private Object[] parameter;

	public SqlDataBase(String sql, Object... parameter) {
		this.sql = sql;
		this.parameter = parameter;
	}

	public String getSql() {
		return sql;
	}

	public Object[] getParameter() {
		return parameter;
	}
}
