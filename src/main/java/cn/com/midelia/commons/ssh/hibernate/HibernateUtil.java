package cn.com.midelia.commons.ssh.hibernate;

import cn.com.midelia.commons.ssh.utility.ConfigUtil;

import java.io.IOException;
import java.util.Properties;

import javax.persistence.Entity;

import org.hibernate.cfg.Configuration;
import org.hibernate.cfg.Environment;
import org.hibernate.tool.hbm2ddl.SchemaUpdate;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.util.ClassUtils;

/**
 * Hibernate helpers.
 */
public class HibernateUtil {

	/**
	 * Creates the missing tables and columns of the @Entity classes found under the given classpath
	 * folders (e.g. "cn/com/midelia/wyt/model/po/std/"), in the database of the JDBC settings file
	 * that config.properties's db_file names.
	 */
	public static void updateDB(String[] locations) throws IOException {
		new SchemaUpdate(configuration(locations)).execute(false, true);
	}

	/**
	 * The mapping of those entities on that database, without the program's entity listeners.
	 */
	public static Configuration configuration(String[] locations) throws IOException {
		Configuration cfg = new Configuration();
		PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
		CachingMetadataReaderFactory readers = new CachingMetadataReaderFactory(resolver);
		for (String location : locations) {
			for (Resource r : resolver.getResources("classpath*:" + location + "**/*.class")) {
				AnnotationMetadata m = readers.getMetadataReader(r).getAnnotationMetadata();
				if (m.hasAnnotation(Entity.class.getName())) {
					cfg.addAnnotatedClass(ClassUtils.resolveClassName(m.getClassName(), null));
				}
			}
		}
		Properties db = ConfigUtil.getPropertiesForClassPathOrJarFile(ConfigUtil
				.getPropertiesForClassPathOrJarFile("config.properties").getProperty("db_file"));
		cfg.setProperty(Environment.DIALECT, db.getProperty("dialect"));
		cfg.setProperty(Environment.DRIVER, db.getProperty("driverClassName"));
		cfg.setProperty(Environment.URL, db.getProperty("url"));
		cfg.setProperty(Environment.USER, db.getProperty("username"));
		cfg.setProperty(Environment.PASS, db.getProperty("password"));
		return cfg;
	}
}
