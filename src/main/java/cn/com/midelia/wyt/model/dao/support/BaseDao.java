/*
 * Implements IBaseDao once for every entity DAO. Each subclass names its entity in getEntityClass,
 * and the CRUD, criteria and paging methods here query that class on the session factory's current
 * session. The HQL helpers delegate to the shared ICommonDao, so both paths work in the same
 * session. Dialect checks read the session factory's configured Hibernate dialect, so subclasses
 * can branch their native SQL on it.
 */
package cn.com.midelia.wyt.model.dao.support;

import cn.com.midelia.commons.ssh.hibernate.Finder;
import cn.com.midelia.commons.ssh.page.Pagination;
import cn.com.midelia.util.PageResult;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.dao.ICommonDao;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.springframework.transaction.annotation.Transactional;

/**
 * Base of the entity DAOs: IBaseDao over the current Hibernate session, plus query helpers for
 * the subclasses.
 */
@Transactional
@SuppressWarnings("unchecked")
public abstract class BaseDao<T, ID extends Serializable> implements IBaseDao<T, ID> {

	/**
	 * Shared entity-independent DAO, used by the HQL helpers and by subclasses through
	 * getCommonDao.
	 */
	@Resource
	protected ICommonDao commonDao;

	@Resource
	private SessionFactory sessionFactory;

	@Resource
	private BaseJdbcTemplate jdbcTemplate;

	protected abstract Class<T> getEntityClass();

	protected ICommonDao getCommonDao() {
		return commonDao;
	}

	protected Session getSession() {
		// getCurrentSession is bound to the running transaction, so the session is not closed
		// here.
		return sessionFactory.getCurrentSession();
	}

	/**
	 * Plain SQL on the data source of the session factory, within the current transaction.
	 */
	protected BaseJdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	@Override
	public void insert(T t) {
		getSession().save(t);
	}

	@Override
	public void update(T t) {
		// Session.update reattaches t and fails if the session already holds another instance with
		// the same id. modify avoids that by merging.
		getSession().update(t);
	}

	@Override
	public void modify(T t) {
		// merge copies t's state onto the persistent instance and leaves t itself detached. The
		// merged copy is discarded here, unlike merge below, which returns it.
		getSession().merge(t);
	}

	@Override
	public void saveOrUpdate(T t) {
		getSession().saveOrUpdate(t);
	}

	protected T merge(T t) {
		return (T) getSession().merge(t);
	}

	@Override
	public void delete(ID id) {
		// Loads the entity by id first, so the session deletes a persistent instance along with
		// its mapped cascades.
		getSession().delete(get(id));
	}

	@Override
	public T get(ID id) {
		return (T) getSession().get(getEntityClass(), id);
	}

	@Override
	public T selectPk(ID id) {
		// Same as get, so the result is null when no row has that id.
		return get(id);
	}

	@Override
	public List<T> select() {
		// A criteria with no restrictions, so it returns every row of the entity's table, in no
		// set order.
		return createCriteria().list();
	}

	@Override
	public void listPage(String hql, PageResult pageResult) {
		commonDao.listPage(hql, pageResult);
	}

	protected void flushAll() {
		getSession().flush();
	}

	protected <X> List<X> find(String hql, Object... values) {
		return commonDao.find(hql, values);
	}

	protected Object findUnique(String hql, Object... values) {
		return commonDao.uniqueResult(hql, values);
	}

	protected List<T> findByProperty(String property, Object value) {
		// An equality test on one mapped property of the entity.
		return createCriteria(Restrictions.eq(property, value)).list();
	}

	protected T findUniqueByProperty(String property, Object value) {
		// uniqueResult returns null when no row matches and throws when more than one row matches.
		return (T) createCriteria(Restrictions.eq(property, value)).uniqueResult();
	}

	protected int countByProperty(String property, Object value) {
		// The row count comes back as a Number and is narrowed to int.
		return ((Number) createCriteria(Restrictions.eq(property, value)).setProjection(
				Projections.rowCount()).uniqueResult()).intValue();
	}

	protected Criteria createCriteria(Criterion... criterions) {
		Criteria criteria = getSession().createCriteria(getEntityClass());
		// With no arguments the varargs array is empty, and the criteria stays unrestricted.
		for (Criterion c : criterions) {
			criteria.add(c);
		}
		return criteria;
	}

	protected <X> List<X> find(Finder finder) {
		return finder.createQuery(getSession()).list();
	}

	@Override
	public Pagination find(Finder finder, int pageNo, int pageSize) {
		// The count query runs first on the same finder, so the total and the rows use one filter.
		int total = ((Number) finder.createCountQuery(getSession()).uniqueResult()).intValue();
		return new Pagination(total, finder.createQuery(getSession())
				.setFirstResult((Math.max(pageNo, 1) - 1) * pageSize).setMaxResults(pageSize).list());
	}

	/**
	 * The table an entity class is mapped to.
	 */
	protected String getTableName(Class<?> entityClass) {
		// Reads the table name from the mapping's persister metadata for that class.
		return ((AbstractEntityPersister) sessionFactory.getClassMetadata(entityClass)).getTableName();
	}

	protected boolean isMySQL() {
		return isDialect("MySQL");
	}

	protected boolean isOracle() {
		return isDialect("Oracle");
	}

	protected boolean isSQLServer() {
		return isDialect("SQLServer");
	}

	/**
	 * Whether the database is one of those the native SQL of the DAOs is written for.
	 */
	protected boolean isSupportSpecialDB() {
		// True when any one of the three dialect name checks matches.
		return isMySQL() || isOracle() || isSQLServer();
	}

	private boolean isDialect(String name) {
		// Matches on a substring of the dialect's class name, so any dialect whose class name
		// contains MySQL counts as MySQL, such as a MySQL5 InnoDB dialect.
		return ((SessionFactoryImplementor) sessionFactory).getDialect().getClass().getName()
				.contains(name);
	}
}
