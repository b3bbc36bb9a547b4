package cn.com.midelia.commons.ssh.hibernate;

import java.util.LinkedHashMap;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * An HQL query built in pieces, with named parameters.
 */
public class Finder {
	// HQL语句
	private StringBuilder hql;
	// 命名参数
	private Map<String, Object> params = new LinkedHashMap<String, Object>();

	private Finder(String hql) {
		this.hql = new StringBuilder(hql);
	}

	public static Finder create(String hql) {
		return new Finder(hql);
	}

	public Finder append(String hql) {
		this.hql.append(hql);
		return this;
	}

	public Finder setParam(String name, Object value) {
		params.put(name, value);
		return this;
	}

	public Query createQuery(Session session) {
		return setParams(session.createQuery(hql.toString()));
	}

	/**
	 * The query counting the rows createQuery would return.
	 */
	public Query createCountQuery(Session session) {
		return setParams(session.createQuery(countHql(hql.toString())));
	}

	private Query setParams(Query query) {
		for (Map.Entry<String, Object> e : params.entrySet()) {
			query.setParameter(e.getKey(), e.getValue());
		}
		return query;
	}

	/**
	 * "select count(*)" over the HQL's from clause, without its fetch joins and its last order by.
	 */
	public static String countHql(String hql) {
		String lower = hql.toLowerCase();
		int from = lower.indexOf("from ");
		int order = lower.lastIndexOf("order by");
		return "select count(*) " + hql.substring(from, order > from ? order : hql.length())
				.replaceAll("(?i) fetch ", " ");
	}
}
