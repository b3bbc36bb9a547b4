package cn.com.midelia.wyt.model.dao;

import cn.com.midelia.util.PageResult;

import java.io.Serializable;
import java.util.List;

import org.hibernate.SessionFactory;

/**
 * Entity-independent persistence over the current Hibernate session. HQL parameters are
 * positional ("?"), bound in order.
 */
public interface ICommonDao {

	int executeUpdate(String hql, Object... values);

	Object uniqueResult(String hql, Object... values);

	<E> List<E> find(String hql, Object... values);

	/**
	 * At most max rows, starting at row first (0 based).
	 */
	<E> List<E> get(String hql, int first, int max);

	<E> List<E> get(String hql, Object[] values, int first, int max);

	Object get(Class<?> entityClass, Serializable id);

	Object load(Class<?> entityClass, Serializable id);

	Serializable save(Object entity);

	void update(Object entity);

	/**
	 * Deletes the entity of that id, if there is one.
	 */
	void delete(Class<?> entityClass, Serializable id);

	/**
	 * Fills pageResult's total and the rows of its page.
	 */
	void listPage(String hql, PageResult pageResult);

	void listPage(String hql, PageResult pageResult, List<Object> values);

	/**
	 * Writes the session's pending changes to the database.
	 */
	void flushAll();

	SessionFactory getInstance();
}
