/*
 * Builds JSON strings that describe group members' cards: a paged member list carrying the
 * viewer's group level, and a single card. Each card entry merges the stored group card record
 * with the cached user info. When the group card has no display name, the user's global display
 * name is used, and when the user has no head image a default path is built from the configured
 * Domain and the card's sex. The list method fetches its business bean lazily into a shared static
 * field.
 */
package cn.com.midelia.wyt.web.actions.jsonmyfactory;

import cn.com.midelia.commons.ssh.page.Pagination;
import cn.com.midelia.im.cluster.cache.group.GroupManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.group.biz.IWytGroupsUserCardInfoBiz;
import cn.com.midelia.wyt.model.po.std.WytGroupsUserCardInfo;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

public class GroupUserCardJsonFactory {
	
	/**
	 * Filled from the Spring context on the first list call and shared by all later calls;
	 * takeCurCardInfoToJson does not use it.
	 */
	public static IWytGroupsUserCardInfoBiz ucb = null;
	
	public static String takeGroupUserCardToJson(Pagination pa,Integer groupid,Integer currentUserId){
		if (ucb == null) {
			ucb = SpringContext.getInstance().getBean(IWytGroupsUserCardInfoBiz.class);
		}
		JSONObject jo = new JSONObject();
		jo.put("totalCount", pa.getTotalCount());
		// The chain dereferences each lookup, so the group must be cached and the current user
		// must be a member of it.
		int level = GroupManager.getInstance().getGroup(groupid).getGroupUser(currentUserId).getLevel();
		jo.put("userLevel", level);
		jo.put("currentUserId", currentUserId);
		JSONArray jn = new JSONArray();
		// The page list holds user ids as Integers. Users with no card record are skipped, so
		// "data" can hold fewer entries than the page while "totalCount" still reports the
		// paginated total.
		for (Object obj : pa.getList()) {
			Integer enityUserId = (Integer) obj;
			WytGroupsUserCardInfo uc = ucb.getGroupUserCardInfo(enityUserId, groupid);
			if(uc != null){
				JSONObject j = new JSONObject();
				j.put("userid",uc.getId().getUserId());
				j.put("groupId",uc.getId().getGroupId());
				String displayname = null;
				UserInfo userinfo = UserInfoManager.getInstance().getUserInfo(uc.getId().getUserId());
				// A non-blank group-specific name wins; a null, empty or whitespace name falls
				// back to the user's global display name.
				if(StringUtils.isBlank(uc.getDisplayName())){
					displayname = userinfo.getDisplayName();
				}else{
					displayname = uc.getDisplayName();
				}
				String headFileName = null;
				// Domain is concatenated directly, so it needs a trailing separator: Domain "D/"
				// with sex 1 gives "D/res/heads/1.jpg".
				if (StringUtils.isBlank(userinfo.getHeadFileName())) {
					String domain = ConfigurationManager.getInstance().getString("Domain");
					domain += "res/heads/" + uc.getSex() + ".jpg";
					headFileName = domain;
				} else {
					headFileName = userinfo.getHeadFileName();
				}
				// List entries use the key "heaqdUrl", while the single-card JSON uses "headUrl";
				// clients read each key exactly as written.
				j.put("heaqdUrl",headFileName);
				j.put("loginName", userinfo.getAccount());
				j.put("isAllowAdminChange", uc.isAllowAdminChange());
				j.put("displayName",displayname);
				j.put("sex", uc.getSex());
				j.put("email",uc.getEmail());
				j.put("phone",uc.getPhone());
				j.put("remark",uc.getRemark());
				jn.add(j);
			}
		}
		jo.put("data", jn);
		return jo.toString();
	}
	
	/**
	 * Unlike list entries, the display name is taken as stored with no fallback, and the keys are
	 * displayname, groupid and tel.
	 */
	public static String takeCurCardInfoToJson(WytGroupsUserCardInfo cgu){
		JSONObject j = new JSONObject();
		j.put("displayname", cgu.getDisplayName());
		j.put("userid", cgu.getId().getUserId());
		j.put("groupid", cgu.getId().getGroupId());
		UserInfo userinfo = UserInfoManager.getInstance().getUserInfo(cgu.getId().getUserId());
		String headFileName = userinfo.getHeadFileName();
		if (StringUtils.isBlank(headFileName)) {
			String domain = ConfigurationManager.getInstance().getString("Domain");
			domain += "res/heads/" + cgu.getSex() + ".jpg";
			headFileName = domain;
		}
		j.put("loginName", userinfo.getAccount());
		j.put("headUrl", headFileName);
		j.put("isAllowAdminChange", cgu.isAllowAdminChange());
		j.put("email",cgu.getEmail());
		j.put("tel",cgu.getPhone());
		j.put("remark", cgu.getRemark());
		j.put("sex",cgu.getSex());
		return j.toString();
	}
}
