package cn.com.midelia.wyt.model.dao.event;

import java.util.Arrays;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.FlushMode;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.impl.SessionFactoryImpl;
import org.hibernate.event.EventListeners;
import org.hibernate.event.PostDeleteEvent;
import org.hibernate.event.PostDeleteEventListener;
import org.hibernate.event.PostInsertEvent;
import org.hibernate.event.PostInsertEventListener;
import org.hibernate.event.PostUpdateEvent;
import org.hibernate.event.PostUpdateEventListener;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate post insert/update/delete listener that passes on only the events of entities of
 * type T. Each subclass bean adds itself to the session factory's listeners when it is created.
 */
public abstract class FocuEntityPostEvent<T> implements PostInsertEventListener,
		PostUpdateEventListener, PostDeleteEventListener {

	private static final long serialVersionUID = 1L;

	protected Log log = LogFactory.getLog(getClass());

	@Autowired
	private SessionFactory sessionFactory;

	@PostConstruct
	public void register() {
		// the factory that Spring hands out is a proxy: a session knows the real one
		Session session = sessionFactory.openSession();
		EventListeners listeners = ((SessionFactoryImpl) session.getSessionFactory()).getEventListeners();
		session.close();
		listeners.setPostInsertEventListeners(add(listeners.getPostInsertEventListeners()));
		listeners.setPostUpdateEventListeners(add(listeners.getPostUpdateEventListeners()));
		listeners.setPostDeleteEventListeners(add(listeners.getPostDeleteEventListeners()));
	}

	@SuppressWarnings("unchecked")
	private <L> L[] add(L[] list) {
		L[] all = Arrays.copyOf(list, list.length + 1);
		all[list.length] = (L) this;
		return all;
	}

	protected abstract Class<T> getClassType();

	protected abstract void onPostInsert(PostInsertEvent event, T t);

	protected abstract void onPostUpdate(PostUpdateEvent event, T t);

	protected abstract void onPostDelete(PostDeleteEvent event, T t);

	@Override
	public void onPostInsert(PostInsertEvent event) {
		if (getClassType().isInstance(event.getEntity())) {
			FlushMode mode = noAutoFlush(event.getSession());
			try {
				onPostInsert(event, getClassType().cast(event.getEntity()));
			} finally {
				event.getSession().setFlushMode(mode);
			}
		}
	}

	@Override
	public void onPostUpdate(PostUpdateEvent event) {
		if (getClassType().isInstance(event.getEntity())) {
			FlushMode mode = noAutoFlush(event.getSession());
			try {
				onPostUpdate(event, getClassType().cast(event.getEntity()));
			} finally {
				event.getSession().setFlushMode(mode);
			}
		}
	}

	@Override
	public void onPostDelete(PostDeleteEvent event) {
		if (getClassType().isInstance(event.getEntity())) {
			FlushMode mode = noAutoFlush(event.getSession());
			try {
				onPostDelete(event, getClassType().cast(event.getEntity()));
			} finally {
				event.getSession().setFlushMode(mode);
			}
		}
	}

	/**
	 * The events fire while the session flushes: the cache loads they may start query this
	 * session and must not flush it a second time.
	 */
	private static FlushMode noAutoFlush(Session session) {
		FlushMode mode = session.getFlushMode();
		session.setFlushMode(FlushMode.MANUAL);
		return mode;
	}
}
