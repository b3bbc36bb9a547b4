/*
 * Overwrites four system configuration rows by primary key in the given Hibernate session: the
 * "CSCorpUser" row gets its PC flag set, and the other three get fixed display names. Every key
 * must already exist, because session.get returns null for a missing row and the setter that
 * follows then throws.
 */
package cn.com.midelia.util.install;

import cn.com.midelia.wyt.model.po.std.WytSysConfiguration;

import org.hibernate.Session;

public class InitializeData {
	public static void  initialize(Session session){
		WytSysConfiguration sysConfiguration=null;
			sysConfiguration = (WytSysConfiguration) session.get(
					WytSysConfiguration.class,
					"CSCorpUser");
			sysConfiguration.setPc(true);
			session.saveOrUpdate(sysConfiguration);
			sysConfiguration = (WytSysConfiguration) session.get(
					WytSysConfiguration.class,
					"SOFT_NAME");
			sysConfiguration.setValue("叮当电子商务版");
			session.saveOrUpdate(sysConfiguration);
			
			sysConfiguration = (WytSysConfiguration) session.get(
					WytSysConfiguration.class,
					"SysMngName");
			sysConfiguration.setValue("叮当电子商务版系统管理");
			session.saveOrUpdate(sysConfiguration);
			
			sysConfiguration = (WytSysConfiguration) session.get(
					WytSysConfiguration.class,
					"CorpMngName");
			sysConfiguration.setValue("叮当电子商务版企业人员管理");
			session.saveOrUpdate(sysConfiguration);
			
		}
}
