/*
 * Keeps the cluster's per-user corp record in CorpUserInfoManager in step with WytCorpUser rows,
 * whose composite id supplies the user id and branch id. Insert builds a CorpUserInfo from the
 * entity plus login number, name-login flag and watchword taken from the cached UserInfo, then
 * calls refreshCorpUser. Update overwrites only the fields that come from the entity on the cached
 * record. Delete removes the record by user id and refreshes the corp's structure users if the
 * corp is cached.
 */
package cn.com.midelia.wyt.model.dao.event;

import cn.com.midelia.im.cluster.cache.corp.CorpInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpInfoManager;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.wyt.model.po.std.WytCorpUser;

import org.hibernate.event.PostDeleteEvent;
import org.hibernate.event.PostInsertEvent;
import org.hibernate.event.PostUpdateEvent;
import org.springframework.stereotype.Component;

@Component
public class WytCorpUserPostEvent extends FocuEntityPostEvent<WytCorpUser> {

	private static final long serialVersionUID = 3155671193642535158L;

	@Override
	protected Class<WytCorpUser> getClassType() {
		return WytCorpUser.class;
	}

	@Override
	protected void onPostDelete(PostDeleteEvent event, WytCorpUser t) {
		// Only the user part of the composite id is used as the cache key, so the branch part
		// plays no role in the lookup.
		CorpUserInfoManager.getInstance()
				.deleteCorpUser(t.getId().getUserId());
		// A corp absent from the cache is skipped; only the user record removal above still takes
		// effect.
		CorpInfo corpInfo = CorpInfoManager.getInstance().getCorpInfo(
				t.getWytCorpInfo().getId());
		if (corpInfo != null) {
			corpInfo.refreshStructureUser();
		}
		if (log.isDebugEnabled()) {
			log.debug("成功删除了一个企业用户......");
		}

	}

	@Override
	protected void onPostInsert(PostInsertEvent event, WytCorpUser t) {
		CorpUserInfo corpUserInfo = new CorpUserInfo();
		corpUserInfo.setId(t.getId().getUserId());
		corpUserInfo.setCorpId(t.getWytCorpInfo().getId());
		corpUserInfo.setBranchsId(t.getId().getBranchId());
		corpUserInfo.setLoginName(t.getLoginName());
		//用户的其它信息，如登录号、口令、登录标志等，需要从userInfo中获取......
		UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(t.getId().getUserId());
		corpUserInfo.setLoginNumber(userInfo.getLoginNumber());
		corpUserInfo.setAllowNameLogin(userInfo.isAllowNameLogin());
		corpUserInfo.setTrueName(t.getTrueName());
		corpUserInfo.setSex(t.getSex());
		corpUserInfo.setWatchword(userInfo.getWatchword());
		corpUserInfo.setPos(t.getPosition());
		corpUserInfo.setHeadFileName("");
		// Called after every field is set, so the refresh carries the full record.
		corpUserInfo.refreshCorpUser();
		if (log.isDebugEnabled()) {
			log.debug("成功添加了一个企业用户......");
		}
	}

	@Override
	protected void onPostUpdate(PostUpdateEvent event, WytCorpUser t) {
		// The cached record must exist. Login number, watchword, name-login flag and head file
		// name are not touched, so they keep the values set on insert.
		CorpUserInfo corpUserInfo = CorpUserInfoManager
				.getInstance().getCorpUserInfo(t.getId().getUserId());
		corpUserInfo.setId(t.getId().getUserId());
		corpUserInfo.setCorpId(t.getWytCorpInfo().getId());
		corpUserInfo.setBranchsId(t.getId().getBranchId());
		corpUserInfo.setLoginName(t.getLoginName());
		corpUserInfo.setTrueName(t.getTrueName());
		corpUserInfo.setSex(t.getSex());
		corpUserInfo.setPos(t.getPosition());
		corpUserInfo.refreshCorpUser();
		if (log.isDebugEnabled()) {
			log.debug("成功更新了一个企业用户......");
		}
	}

}
