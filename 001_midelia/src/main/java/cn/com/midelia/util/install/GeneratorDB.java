package cn.com.midelia.util.install;

import cn.com.midelia.commons.ssh.hibernate.HibernateUtil;
import cn.com.midelia.util.ConfigProperties;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.version.FocuInitDataCallback;

import java.io.IOException;

import javax.annotation.Resource;

import org.hibernate.SessionFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The schema from the entities under po_locations (as SpringContext reads them), the first data
 * from the edition's callback.
 */
@Service
public class GeneratorDB implements IGeneratorDB {

	@Resource
	private SessionFactory sessionFactory;

	/**
	 * The seeding runs in one transaction: all or nothing.
	 */
	@Transactional
	@Override
	public void install() {
		update();
		new FocuInitDataCallback().initData(sessionFactory.getCurrentSession());
	}

	@Override
	public void update() {
		try {
			HibernateUtil.updateDB(ConfigProperties.get(SpringContext.POJO_LOCATIONS_KEY,
					SpringContext.POJO_LOCATIONS_DEFAULT_VALUE).split(","));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
