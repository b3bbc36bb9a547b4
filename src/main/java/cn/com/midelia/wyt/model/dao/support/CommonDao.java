/*
 * Runs HQL and single-entity operations for any class on the current session. Every query method
 * goes through createQuery, which binds values to the ? placeholders by position. listPage builds
 * on uniqueResult and get: it first counts the rows, then reads one page into the PageResult. The
 * count and the rows come from the same HQL and parameters, so they agree on the filter.
 */
package cn.com.midelia.wyt.model.dao.support;

import cn.com.midelia.commons.ssh.hibernate.Finder;
import cn.com.midelia.util.PageResult;
import cn.com.midelia.wyt.model.dao.ICommonDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * ICommonDao over the session factory's current session: the session of the caller's Spring
 * transaction, or of one started here.
 */
@Transactional
@Repository
public class CommonDao implements ICommonDao {

	@Resource
	private SessionFactory sessionFactory;

	/**
	 * getCurrentSession ties the session to the transaction, so callers within one transaction
	 * share it and its cache.
	 */
	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	private Query createQuery(String hql, Object... values) {
		Query query = getSession().createQuery(hql);
		// Values are bound in order: values[0] to the first ?, values[1] to the second, and so on.
		for (int i = 0; i < values.length; i++) {
			query.setParameter(i, values[i]);
		}
		return query;
	}

	@Override
	public int executeUpdate(String hql, Object... values) {
		// Bulk HQL update or delete. It returns the affected row count and bypasses the session
		// cache and entity events.
		return createQuery(hql, values).executeUpdate();
	}

	@Override
	public Object uniqueResult(String hql, Object... values) {
		// Returns null when there is no row and throws when there is more than one.
		return createQuery(hql, values).uniqueResult();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <E> List<E> find(String hql, Object... values) {
		return createQuery(hql, values).list();
	}

	@Override
	public <E> List<E> get(String hql, int first, int max) {
		// Uses an empty array, so a query without placeholders binds nothing.
		return get(hql, new Object[0], first, max);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <E> List<E> get(String hql, Object[] values, int first, int max) {
		// first is a 0-based row offset and max the largest number of rows to read. For example,
		// first 40 with max 20 reads rows 41 to 60.
		return createQuery(hql, values).setFirstResult(first).setMaxResults(max).list();
	}

	@Override
	public Object get(Class<?> entityClass, Serializable id) {
		return getSession().get(entityClass, id);
	}

	@Override
	public Object load(Class<?> entityClass, Serializable id) {
		// load may return an uninitialized proxy without querying. A missing row shows up only
		// when the proxy is first used.
		return getSession().load(entityClass, id);
	}

	@Override
	public Serializable save(Object entity) {
		return getSession().save(entity);
	}

	@Override
	public void update(Object entity) {
		getSession().update(entity);
	}

	@Override
	public void delete(Class<?> entityClass, Serializable id) {
		Object entity = get(entityClass, id);
		// A missing id is a no-op rather than an error.
		if (entity != null) {
			getSession().delete(entity);
		}
	}

	@Override
	public void listPage(String hql, PageResult pageResult) {
		// Passes a fresh empty list, so the HQL must have no placeholders.
		listPage(hql, pageResult, new ArrayList<Object>());
	}

	@Override
	public void listPage(String hql, PageResult pageResult, List<Object> values) {
		Object[] params = values.toArray();
		// Finder.countHql derives the count query from the same HQL, and the same params are
		// bound, so the total matches the filtered rows.
		pageResult.setTotalRecord(((Number) uniqueResult(Finder.countHql(hql), params)).intValue());
		// getStart gives the 0-based first row of the current page, and getPageSize gives the row
		// limit.
		pageResult.setList(get(hql, params, pageResult.getStart(), pageResult.getPageSize()));
	}

	@Override
	public void flushAll() {
		getSession().flush();
	}

	@Override
	public SessionFactory getInstance() {
		return sessionFactory;
	}
}
