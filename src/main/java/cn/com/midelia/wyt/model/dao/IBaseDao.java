package cn.com.midelia.wyt.model.dao;

import cn.com.midelia.commons.ssh.hibernate.Finder;
import cn.com.midelia.commons.ssh.page.Pagination;
import cn.com.midelia.util.PageResult;

import java.io.Serializable;
import java.util.List;

/**
 * CRUD of one entity class T with id type ID.
 */
public interface IBaseDao<T, ID extends Serializable> {

	void insert(T t);

	/**
	 * Attaches t to the session as it is.
	 */
	void update(T t);

	/**
	 * Copies t's state onto the persistent entity of its id.
	 */
	void modify(T t);

	void saveOrUpdate(T t);

	void delete(ID id);

	T get(ID id);

	T selectPk(ID id);

	List<T> select();

	void listPage(String hql, PageResult pageResult);

	/**
	 * Page pageNo (from 1) of pageSize rows.
	 */
	Pagination find(Finder finder, int pageNo, int pageSize);
}
