/*
 * Propagates changes to WytUser rows into the cluster's user caches. On insert it can first fetch
 * VoIP credentials from a configured HTTP endpoint, then builds a UserInfo, saves a
 * WytUserDataVersion row in a separate session and registers the UserInfo with UserInfoManager. On
 * update it rewrites the cached UserInfo and, for corporate users, mirrors the deleted flag and
 * several login fields into CorpUserInfo. On delete it removes the user from the cache.
 */
package cn.com.midelia.wyt.model.dao.event;

import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.cluster.user.AddFriendTypeEnum;
import cn.com.midelia.util.ConfigProperties;
import cn.com.midelia.util.HttpClientUtils;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserDataVersion;

import java.io.IOException;

import net.sf.json.JSONObject;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.event.PostDeleteEvent;
import org.hibernate.event.PostInsertEvent;
import org.hibernate.event.PostUpdateEvent;
import org.springframework.stereotype.Component;

@Component
public class WytUserPostEvent extends FocuEntityPostEvent<WytUser> {

	private static final long serialVersionUID = 5375174221588727004L;

	@Override
	protected Class<WytUser> getClassType() {
		return WytUser.class;
	}

	@Override
	protected void onPostInsert(PostInsertEvent event, WytUser user) {
		// VoIP is off unless voip.enable is set. When on, the response must be JSON with success
		// true to yield a username and password. Any other response is printed, and the user is
		// created without them.
		if(ConfigProperties.is("voip.enable", false)) {
			 try {
				String result = HttpClientUtils.getReturnString(ConfigProperties.get("voip.interface"));
				JSONObject o = JSONObject.fromObject(result);
				if(o.has("success") && o.getBoolean("success")) {
					String voipName = o.getString("username");
					String voipPass = o.getString("password");
					user.setVoipUName(voipName);
        			user.setVoipUPass(voipPass);
				} else {
					System.out.println(result);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}	
		}
		
		// The cache object is built before the data-version save, but it is registered with
		// UserInfoManager only after that save has been tried.
		UserInfo userInfo = UserInfo.createUser(
				user.getId(), user.getDisplayName(),
				user.getLoginNumber(), user.getLoginName(), user.getPassword(),
				user.getHeadFileName(), user.getSex(), user.getWatchword(),
				user.isAnonymous(), user.isEnable(), user.getEmail(),
				user.getMobile(), user.isAllowNameLogin(),
				user.isAllowEmailLogin(), user.isAllowMobileLogin(),
				AddFriendTypeEnum.parse(user.getAddFriendType().intValue()),
				user.getAddFriendQuestion(), user.getAddFriendQuestionAnswer(),
				user.isCorpUser(), user.isDeleted());
		
		//创建用户的时候自动生成 WytUserDataVersion
		Session s = null;
		Transaction tx = null;
		try{
			// The data-version row is written in its own session and transaction from the same
			// factory, committed on its own. A failure there is logged and rolled back but does
			// not stop the cache registration below.
			s = event.getSession().getSessionFactory().openSession();
			tx = s.beginTransaction();
			s.save(new WytUserDataVersion(user.getId()));
			tx.commit();
		}catch(Exception e){
			log.error("用户[" + user.getId() + "]的数据版本创建失败!", e);
			if(tx != null)
				tx.rollback();
		}finally{
			// The extra session is closed in finally, so it is released whether the commit
			// succeeded or not.
			if(s != null)
				s.close();
		}
		
		UserInfoManager.getInstance().addUserInfo(userInfo);
		
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("用户:[").append(user.getId()).append("][")
					.append(user.getDisplayAccount()).append("]创建成功!")
					.toString());
		}
	}

	@Override
	protected void onPostDelete(PostDeleteEvent event, WytUser user) {
		UserInfoManager.getInstance().deleteUserInfo(user.getId());
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("用户[").append(user.getId()).append("]:[")
					.append(user.getDisplayAccount()).append("]删除成功!")		
					.toString());
		}
	}

	@Override
	protected void onPostUpdate(PostUpdateEvent event, WytUser user) {
		// A user missing from the cache is left alone. No cache entry is created on update.
		UserInfo uinfo = UserInfoManager.getInstance().getUserInfo(user.getId());
		if(uinfo == null) {
			return;
		}
		// This compares the new deleted flag with the cached one before changeUserInfo overwrites
		// it. For example, a cached false against a new true gives true == true, so the corporate
		// entry is marked deleted. Run after the overwrite, the two flags would always match.
		if(uinfo.isCorpUser() && user.isDeleted()==!uinfo.isDeleted()) {
			CorpUserInfo corpUserInfo = CorpUserInfoManager.getInstance().getCorpUser(uinfo.getId());
			corpUserInfo.setDeleted(user.isDeleted());
			corpUserInfo.refreshCorpUser();
		}
		// Every cached field is overwritten from the entity, whichever of them actually changed.
		uinfo.changeUserInfo(user.getDisplayName(), user.getLoginNumber(),
				user.getLoginName(), user.getPassword(), user.getHeadFileName(),
				user.getSex(), user.getWatchword(), user.isAnonymous(),
				user.isEnable(), user.getEmail(), user.getMobile(),
				user.isAllowNameLogin(), user.isAllowEmailLogin(),
				user.isAllowMobileLogin(),
				AddFriendTypeEnum.parse(user.getAddFriendType()),
				user.getAddFriendQuestion(), user.getAddFriendQuestionAnswer(),
				user.isCorpUser(), user.isDeleted());
		
		// 如果当前用户是企业用户，而且用户基本信息发生修改，企业用户中的相关信息也需要修改：
		if (uinfo.isCorpUser()) {
			// The corporate copy is filled from uinfo after changeUserInfo, so it receives the
			// values just written. A null lookup means no corporate entry exists and the step is
			// skipped.
			CorpUserInfo corpUserInfo = CorpUserInfoManager.getInstance().getCorpUserInfo(uinfo.getId());
			if (corpUserInfo != null) {
				corpUserInfo.setAllowNameLogin(uinfo.isAllowNameLogin());
				corpUserInfo.setLoginName(uinfo.getLoginName());
				corpUserInfo.setWatchword(uinfo.getWatchword());
				corpUserInfo.setHeadFileName(uinfo.getHeadFileName());
				corpUserInfo.refreshCorpUser();
			}
		}

		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("用户[").append(user.getId()).append("]:[")
					.append(user.getDisplayAccount()).append("]修改了用户信息，并更新集群缓存数据!")
					.toString());
			log.debug(new StringBuilder("用户信息版本号升级至[").append(uinfo.getUserInfoVersion()).append("]!").toString());	
		}
	}
}
