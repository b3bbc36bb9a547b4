/*
 * Exposes the URL settings only through the generic BaseBiz operations, which run on the DAO that
 * getBaseDao returns. Unlike ConfigBiz, its transaction default is writable.
 */
package cn.com.midelia.wyt.model.config.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.config.biz.IConfigUrlBiz;
import cn.com.midelia.wyt.model.config.dao.IConfigUrlDao;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytSysConfigurationUrl;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class ConfigUrlBiz extends BaseBiz<WytSysConfigurationUrl, String> implements IConfigUrlBiz {

	@Resource
	private IConfigUrlDao configUrlDao;

	@Override
	public IBaseDao<WytSysConfigurationUrl, String> getBaseDao() {
		return configUrlDao;
	}
}
