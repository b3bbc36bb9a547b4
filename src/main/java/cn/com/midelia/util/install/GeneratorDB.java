package cn.com.midelia.util.install;

import cn.com.midelia.commons.ssh.hibernate.HibernateUtil;
import cn.com.midelia.util.ConfigProperties;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.version.FocuInitDataCallback;

import java.io.IOException;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.stereotype.Service;

/**
 * The schema from the entities under po_locations (as SpringContext reads them), the first data
 * from the edition's callback.
 */
@Service
public class GeneratorDB implements IGeneratorDB {

	/**
	 * The seeding runs in one transaction (all or nothing) of a session factory of its own, built
	 * from the install's JDBC settings: the program's entity listeners would make a second time
	 * the rows the callback makes itself (the user's data version).
	 */
	@Override
	public void install() {
		update();
		SessionFactory factory;
		try {
			factory = HibernateUtil.configuration(locations()).buildSessionFactory();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Session session = factory.openSession();
		try {
			session.beginTransaction();
			new FocuInitDataCallback().initData(session);
			session.getTransaction().commit();
		} finally {
			session.close();
			factory.close();
		}
	}

	@Override
	public void update() {
		try {
			HibernateUtil.updateDB(locations());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String[] locations() {
		return ConfigProperties.get(SpringContext.POJO_LOCATIONS_KEY,
				SpringContext.POJO_LOCATIONS_DEFAULT_VALUE).split(",");
	}
}
