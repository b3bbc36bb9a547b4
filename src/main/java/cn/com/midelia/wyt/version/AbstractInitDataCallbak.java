package cn.com.midelia.wyt.version;

import cn.com.midelia.util.install.Config;
import cn.com.midelia.wyt.model.po.std.WytCorpRight;
import cn.com.midelia.wyt.model.po.std.WytSysAdverTemplate;
import cn.com.midelia.wyt.model.po.std.WytSysAlarmType;
import cn.com.midelia.wyt.model.po.std.WytSysConfiguration;
import cn.com.midelia.wyt.model.po.std.WytSysConfigurationUrl;

import java.util.List;

import net.sf.json.JSONObject;

import org.hibernate.Session;

/**
 * Seeds a fresh database: the system's own data here, then the edition's data (createOther).
 */
public abstract class AbstractInitDataCallbak {

	/**
	 * The system data the edition's data refers to.
	 */
	protected SystemInitialize systemInitialize;

	/**
	 * Runs in the caller's session and transaction, with the settings of config.properties.
	 */
	public void initData(Session session) {
		Config config = new Config();
		systemInitialize = new SystemInitialize(session);
		session.save(new WytSysConfiguration("Version", getEdition().toString(), "JSON", "版本"));
		session.save(new WytSysConfiguration("Domain", config.getDomain(), "String", "服务器地址"));
		session.save(new WytSysConfiguration("SYS_DEFAULT_SELF_GROUPS",
				"[{\"groupName\":\"我的好友\",\"parentid\":0,\"position\":0}]", "JSON", "默认分组"));
		// 广告模板(ID 1)与广告位
		session.save(new WytSysAdverTemplate());
		session.save(new WytSysConfigurationUrl("searchadvertising"));
		session.save(new WytSysConfigurationUrl("creatGroupAdvertising"));
		// 头像(默认头像 <savePath>/<性别>.jpg)与离线文件的保存路径, 相对网站根
		WytSysConfigurationUrl head = new WytSysConfigurationUrl("UploadHead");
		head.setSavePath("res/head");
		session.save(head);
		WytSysConfigurationUrl offlineFile = new WytSysConfigurationUrl("UploadOfflineFile");
		offlineFile.setSavePath("res/offlinefile");
		session.save(offlineFile);
		createAlarmTypes(session);
		// the edition's rows refer to these by id: they must be in the database first
		session.flush();
		createOther(session, config);
	}

	protected abstract void createOther(Session session, Config config);

	/**
	 * The alarm types that WytSysAlarmManagementBiz raises by id, made in this order in an empty
	 * table: 1 sensitive information, 2 SMS interface, 3 program running. An alarm is mailed past
	 * 5 hits, at most once a minute, until the management settings change that.
	 */
	public static void createAlarmTypes(Session session) {
		for (String name : new String[] { "敏感信息", "短信接口异常", "程序运行异常" }) {
			WytSysAlarmType type = new WytSysAlarmType();
			type.setName(name);
			type.setTriggerCount(5);
			type.setTriggerInterval(60 * 1000);
			session.save(type);
		}
	}

	/**
	 * The edition, kept as the "Version" setting.
	 */
	public abstract JSONObject getEdition();

	public static class SystemInitialize {
		private RightsInit rightsInit;

		SystemInitialize(Session session) {
			rightsInit = new RightsInit(session);
		}

		public RightsInit getRightsInit() {
			return rightsInit;
		}
	}

	public static class RightsInit {
		private Session session;

		RightsInit(Session session) {
			this.session = session;
		}

		/**
		 * Every corp right the system has.
		 */
		@SuppressWarnings("unchecked")
		public List<WytCorpRight> getCorpRights() {
			return session.createCriteria(WytCorpRight.class).list();
		}
	}
}
