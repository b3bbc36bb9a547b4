/*
 * Gives each service CRUD for one entity by forwarding every call to the DAO that the subclass
 * returns from getBaseDao(). Reads run in read-only transactions, and writes run in the
 * class-level writing transaction.
 */
package cn.com.midelia.wyt.model.biz;

import cn.com.midelia.wyt.model.dao.IBaseDao;

import java.io.Serializable;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Base of the services: CRUD of one entity class T through the DAO of getBaseDao().
 */
@Transactional
public abstract class BaseBiz<T, ID extends Serializable> {

	public abstract IBaseDao<T, ID> getBaseDao();

	@Transactional(readOnly = true)
	public T get(ID id) {
		return getBaseDao().get(id);
	}

	@Transactional(readOnly = true)
	public T get(Class<T> entityClass, ID id) {
		// entityClass is not used; the lookup is the same as get(id).
		return getBaseDao().get(id);
	}

	@Transactional(readOnly = true)
	public List<T> getAll() {
		return getBaseDao().select();
	}

	public void save(T t) {
		getBaseDao().insert(t);
	}

	public void update(T t) {
		getBaseDao().update(t);
	}

	public void saveOrUpdate(T t) {
		getBaseDao().saveOrUpdate(t);
	}

	public void delete(ID id) {
		getBaseDao().delete(id);
	}
}
