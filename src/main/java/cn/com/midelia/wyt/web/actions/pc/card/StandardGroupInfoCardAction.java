/*
 * Builds a group's info card as JSON for the groupId set before cardInfoResult runs. It adds the
 * group's basic fields, and the join password only for a current user who is a manager of that
 * group. It joins the parent and own type names into a category string, and adds the creator's
 * account and display name from the user-info cache. An unknown group id yields an empty JSON
 * object.
 */
package cn.com.midelia.wyt.web.actions.pc.card;

import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.wyt.model.group.biz.IWytGroupsBiz;
import cn.com.midelia.wyt.model.group.biz.IWytGroupsTypeBiz;
import cn.com.midelia.wyt.model.group.dao.IWytGroupsUserDao;
import cn.com.midelia.wyt.model.po.std.WytGroups;
import cn.com.midelia.wyt.model.po.std.WytGroupsType;
import cn.com.midelia.wyt.model.po.std.WytGroupsUser;
import cn.com.midelia.wyt.model.po.std.WytUser;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 群信息名片
 * get --
 *	gid gcategroy gcreater gname gdesc gvalidate gremark glogo
 */
@Scope("prototype")
@Controller
public class StandardGroupInfoCardAction extends AbstractCardAction{


	private static final long serialVersionUID = 3877585541880194297L;
	@Resource
	private IWytGroupsBiz wytGroupsBiz;
	@Resource
	private IWytGroupsTypeBiz wytGroupsTypeBiz;
	@Resource
	private IWytGroupsUserDao wytGroupsUserDao;
	private Integer groupId;

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public JSONObject cardInfoResult() {
		JSONObject o = new JSONObject();
		WytGroups group = wytGroupsBiz.get(groupId);

		if (group == null) {
			
			// An unknown id returns an empty object with no keys at all, not an error flag.
			return o;
		} else {
			o.put("gid", group.getId());
			o.put("groupNumber", group.getGroupNumber());
			o.put("glogo", group.getGroupHeadUrl());
			o.put("gname", group.getTeamCaption());
			o.put("gdesc", group.getTeamIntro());
			o.put("gvalidate", group.getTeamValidate());
			o.put("gremark", group.getRemark());
			o.put("tags",group.getTags());
			// the join password only for the group's managers (level 2, 3)
			WytUser user = this.getCurrentUser();
			WytGroupsUser manager = user == null ? null : wytGroupsUserDao.getByUserIdGroupId(group.getId(), user.getId());
			// With no current user the manager lookup is skipped, so the password is omitted.
			if (manager != null && manager.getLevel() > 1) {
				o.put("passWord",group.getPassword());
			}
			o.put("grouplevel",group.getType());
			o.put("teamCallBoard",group.getTeamCallBoard());
			
			WytGroupsType gtype = wytGroupsTypeBiz.get(group.getParentTypeId());
			// The category is the parent type name, " - ", then the group's own type name; parents
			// "A" and "B" give "A - B", and a missing parent gives " - B".
			o.put("gcategroy", (gtype != null ? gtype.getTypeName() : "") + " - " + group.getWytGroupsType().getTypeName());

			// The creator fields are added only when the user-info cache has an entry for the
			// creator.
			UserInfo uinfo = UserInfoManager.getInstance().getUserInfo(group.getWytUser().getId());
			if (uinfo != null) {
				o.put("gcreater", uinfo.getAccount());
				o.put("displayName",uinfo.getDisplayName());
			}
			
		}
		return o;
	}


}
