package cn.com.midelia.im.cluster.dto.config;

import cn.com.midelia.im.cluster.dto.base.BaseDto;

/**
 * 系统配置项的值 (a row of WYT_SysConfiguration), kept under its name in ConfigurationManager.
 */
public class ConfigurationDto extends BaseDto {

	private static final long serialVersionUID = 2133874468300911651L;

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
