package cn.com.midelia.wyt.model.config.biz;

import cn.com.midelia.wyt.model.po.std.WytSysConfigurationUrl;

import java.util.List;

/**
 * The configured addresses (WytSysConfigurationUrl) by name.
 */
public interface IConfigUrlBiz {

	/**
	 * The address of that name, or null.
	 */
	WytSysConfigurationUrl get(String id);

	List<WytSysConfigurationUrl> getAll();
}
