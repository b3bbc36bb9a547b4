/*
 * Reads settings through IConfigDao as plain strings: get returns a setting's value, the is
 * methods parse it as a boolean, getVersion reads the setting named Version, and loadAll gathers
 * every setting into one map.
 */
package cn.com.midelia.wyt.model.config.biz.support;

import cn.com.midelia.wyt.model.config.biz.IConfigBiz;
import cn.com.midelia.wyt.model.config.dao.IConfigDao;
import cn.com.midelia.wyt.model.po.std.WytSysConfiguration;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Not a BaseBiz: its get(String) returns the value, not the entity.
 */
@Transactional(readOnly = true)
@Service
public class ConfigBiz implements IConfigBiz {

	@Resource
	private IConfigDao configDao;

	@Override
	public String get(String key) {
		WytSysConfiguration config = configDao.getConfig(key);
		// Gives null both when no setting has that key and when the setting's value is null, so
		// callers can't tell the two apart.
		return config == null ? null : config.getValue();
	}

	@Override
	public boolean is(String key, boolean defaultValue) {
		String value = get(key);
		// A missing, empty or whitespace-only value gives defaultValue; otherwise the value is
		// trimmed and only "true" in any letter case counts, so " TRUE " gives true and "yes"
		// gives false.
		return StringUtils.isBlank(value) ? defaultValue : Boolean.parseBoolean(value.trim());
	}

	@Override
	public boolean is(String key) {
		return is(key, false);
	}

	@Override
	public String getVersion() {
		return get("Version");
	}

	@Override
	public Map<String, String> loadAll() {
		Map<String, String> all = new HashMap<String, String>();
		for (WytSysConfiguration config : configDao.select()) {
			// Keys are the setting ids; HashMap keeps null values, so a setting with no value
			// appears as a key mapped to null.
			all.put(config.getId(), config.getValue());
		}
		return all;
	}
}
