/*
 * An empty Spring service that only gives its interface a bean to inject.
 */
package cn.com.midelia.wyt.model.corp.biz.support;

import cn.com.midelia.wyt.model.corp.biz.IWytCorpBranchAuthorityByUserBiz;

import org.springframework.stereotype.Service;

@Service
public class WytCorpBranchAuthorityByUserBiz implements IWytCorpBranchAuthorityByUserBiz {
}
