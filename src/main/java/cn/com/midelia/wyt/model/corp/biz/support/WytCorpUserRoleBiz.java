/*
 * An empty Spring service that gives its interface a bean to inject.
 */
package cn.com.midelia.wyt.model.corp.biz.support;

import cn.com.midelia.wyt.model.corp.biz.IWytCorpUserRoleBiz;

import org.springframework.stereotype.Service;

@Service
public class WytCorpUserRoleBiz implements IWytCorpUserRoleBiz {
}
