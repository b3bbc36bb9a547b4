/*
 * Builds another user's detail card as JSON, with the user looked up by the login name in
 * user_UserName. It can also edit or show that user's card inside the group given in group.
 * cardInfoResult merges the user record, the user's type-1 card, company data for corporate users,
 * the viewer's remark name, level state and role-level icon. It then calls baseInfo and
 * showGroupInfo to add the naming fields and an optional group card. The two JSP entry points turn
 * that JSON into the map field. modifyGroupCardInfo copies its values from the bound wuc card, so
 * wuc must be set before it runs.
 */
package cn.com.midelia.wyt.web.actions.pc.card;

import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.util.img.RemoteImage;
import cn.com.midelia.wyt.exceptions.BizException;
import cn.com.midelia.wyt.model.config.biz.IConfigBiz;
import cn.com.midelia.wyt.model.config.biz.IConfigUrlBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpBranchAuthorityByRoleBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpBranchAuthorityByUserBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpInfoBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpUserBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpUserRoleBiz;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpUserDao;
import cn.com.midelia.wyt.model.group.biz.IWytGroupsBiz;
import cn.com.midelia.wyt.model.group.biz.IWytGroupsUserCardInfoBiz;
import cn.com.midelia.wyt.model.group.dao.IWytGroupsUserDao;
import cn.com.midelia.wyt.model.po.std.WytCorpInfo;
import cn.com.midelia.wyt.model.po.std.WytGroups;
import cn.com.midelia.wyt.model.po.std.WytGroupsUser;
import cn.com.midelia.wyt.model.po.std.WytGroupsUserCardInfo;
import cn.com.midelia.wyt.model.po.std.WytGroupsUserId;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserCard;
import cn.com.midelia.wyt.model.po.std.WytUserRelations;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevel;
import cn.com.midelia.wyt.model.po.std.WytUserState;
import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserCardBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserRelationsBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserRemarkBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserRoleLevelBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserStateBiz;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.json.JSONUtil;
import org.springframework.beans.factory.annotation.Autowired;

public class StandardDetailCardAction extends AbstractCardAction {
    
    private static final long serialVersionUID = 1L;
    
    @Resource
    IWytUserBiz wytUserBiz;
    @Resource
    IWytUserRemarkBiz wytUserRemarkBiz;
    @Resource
    IWytCorpInfoBiz wytCorpInfoBiz;
    @Resource
    IWytCorpBranchAuthorityByRoleBiz wytCorpBranchAuthorityByRoleBiz;
    @Resource
    private IWytUserRelationsBiz wytUserRelationsBiz;
    @Resource
    IWytCorpBranchAuthorityByUserBiz wytCorpBranchAuthorityByUserBiz;
    @Resource
    IWytCorpUserRoleBiz wytCorpUserRoleBiz;
    @Resource
    IWytCorpUserBiz wytCorpUserBiz;
    @Resource
    IWytGroupsUserCardInfoBiz wytGroupsUserCardInfoBiz;
    @Resource
    IWytUserCardBiz wytUserCardBiz;
    @Autowired
    private IWytUserStateBiz wytUserStateBiz;
    private String user_UserName;
    private WytUser friendInfo;
    @Resource
    IWytCorpUserDao wytCorpUserDao;
    @Resource
    IWytGroupsUserDao wytGroupsUserDao;
    private WytUserCard wuc;
    private Integer group;
    
    public WytUser getFriendInfo() {
        return friendInfo;
    }
    
    
    public WytUserCard getWuc() {
        return wuc;
    }


    public String getUser_UserName() {
        return user_UserName;
    }


    public void setUser_UserName(String user_UserName) {
        this.user_UserName = user_UserName;
    }

    
    public Integer getGroup() {
        return group;
    }

    
    public void setGroup(Integer group) {
        this.group = group;
    }

    /**
     * Placeholder text that replace returns for blank strings; also used as the birthday when none
     * is recorded.
     */
    protected static final String NONE = "-";
    
    protected boolean isFriend;
    @Resource
    IConfigUrlBiz configUrlBiz;
    @Resource
    IConfigBiz  configBiz;
    @Resource
    IWytUserRoleLevelBiz wytUserRoleLevelBiz;
    @Resource
    private IWytGroupsBiz wytGroupsBiz;

//判断是否可以显示
    @Override
    protected boolean isCanView(int state, boolean isFriend) {
        // Returns true for every state and friendship value, so this action never hides the card
        // on those grounds.
        return true;
    }

	@Override
	public JSONObject cardInfoResult() {
		WytUserCard wuc = null;
		WytUserCard wcc = null;
		JSONObject result = new JSONObject();
		WytUser user = this.getCurrentUser();
		// Sets the friendInfo field, which getFriendInfo, baseInfo and showGroupInfo read later,
		// so it must be assigned before they run.
		friendInfo = wytUserBiz.getByLoginName(user_UserName);
		// An unknown login name stops the request with BizException code 2000300008 instead of
		// returning a partial card.
		if(friendInfo==null){
			throw new BizException(2000300008);
		}
		
		WytUserRelations relation = wytUserRelationsBiz.getByUserIdOtherId(
    			getCurrentUser().getId(), this.getFriendInfo().getId());
    	// The user counts as a friend only when a relation exists and its self group id is neither
    	// -2 nor -1; a relation with self group id -1 gives isFriend false.
    	boolean isFriend = relation != null && !relation.getSelfGroupId().equals(new Integer(-2)) && !relation.getSelfGroupId().equals(new Integer(-1));
		result.put("addFriendType", friendInfo.getAddFriendType());
	    result.put("isFriend", isFriend);
		result.put("fid", friendInfo.getId());
		// Card type 1 is read; a missing card is replaced by an empty, unsaved card so the getter
		// calls below still work.
		WytUserCard ucard = wytUserCardBiz.findByUserId(friendInfo.getId(), 1);
		if (ucard == null) {
			ucard = new WytUserCard();
		}
		result.put("tels", ucard.getTel() );
		result.put("faxs", ucard.getFax());
		result.put("emails", ucard.getEmail());
		result.put("mobiles", ucard.getMobile());
		result.put("trueName", replace(ucard.getTrueName()));
		result.put("branchName", ucard.getBranch());
		result.put("EnglishName", friendInfo.getEnglishName());
		result.put("duty", ucard.getDuty());
		// A null birth date gives "-"; otherwise the date is formatted as year-month-day with
		// two-digit month and day.
		result.put("birthday", getFriendInfo().getGregorianBirth()==null?NONE:new SimpleDateFormat("yyyy-MM-dd").format(getFriendInfo().getGregorianBirth()));
		
		// The corporate cache is queried only for corporate users; a null entry sends a corporate
		// user down the personal branch below.
		CorpUserInfo corpUser = friendInfo.isCorpUser() ? CorpUserInfoManager.getInstance()
				.getCorpUser(friendInfo.getId()) : null;
		if(corpUser != null){
			WytCorpInfo corpInfo = wytCorpInfoBiz.getById(corpUser.getCorpId());
			//企业用户联系方式固定从企业资料中获取
			result.put("district",corpInfo.getDistrict());
			result.put("city", corpInfo.getCity());
			result.put("province", corpInfo.getProvince());
			result.put("address", corpInfo.getAdddress());
			result.put("postcode", corpInfo.getPostcode());
			result.put("corpName", corpInfo.getCorpName());
			result.put("URL", corpInfo.getURL());
			result.put("introduce", corpInfo.getIntroduce());
			result.put("mainManagement", corpInfo.getMainProduct());
		}else{
		    // Personal users take the region from the user record but the address, company and
		    // other text from their own card.
		    result.put("district",friendInfo.getCurrentAddressDistrict()); 
		    result.put("city", friendInfo.getCurrentAddressCity());
		    result.put("province", friendInfo.getCurrentAddressProvince());
			result.put("address", ucard.getAddress());
			result.put("postcode", ucard.getPost());
			result.put("corpName", ucard.getCompany());
			result.put("URL", ucard.getPersonalHomePage());
			result.put("introduce", ucard.getIndroduce());
			result.put("mainManagement", ucard.getMainProduct());
		}
		
		
		// The remark defaults to the empty string, which baseInfo's replace later turns into "-".
		String remarkName = "";
		if(user!=null && friendInfo!=null){
			remarkName = wytUserRemarkBiz.getRemarkName(user.getId(), friendInfo.getId());
			remarkName = remarkName==null?"":remarkName;
		}
		
		WytUserState wytUserState = wytUserStateBiz.get(getFriendInfo().getId());
		// The role id comes from the DEFAULT_LEVELUP_BIND_ROLEID setting, falling back to 1.
		Integer bindRoleId = ConfigurationManager.getInstance().integer("DEFAULT_LEVELUP_BIND_ROLEID",1);
		//获取用户在指定角色下的用户角色级别
    	WytUserRoleLevel userRoleLevel = wytUserRoleLevelBiz.getUserRoleLevel(getFriendInfo().getId(), bindRoleId);
    	if(userRoleLevel != null) {
    		String icon = userRoleLevel.getLevel().getRoleLevelIcon();
    		if(StringUtils.isNotBlank(icon)) {
    			String url = ConfigurationManager.getInstance().getString("Domain");
    			// gradeIcon is the Domain setting concatenated with the icon path, and is added
    			// only when a level exists with a non-blank icon, so the key may be absent.
    			result.put("gradeIcon", url + icon);
    		}
    	}
    	// Without a state record, grade and onlineTime are both reported as 0.
    	if(wytUserState!=null){
    		result.put("grade", wytUserState.getGrade());
    		result.put("onlineTime", wytUserState.getOnlineTime());
    	}else{
    		result.put("onlineTime", 0);
    		result.put("grade", 0);
    	}
		
    	// When the head image cannot be reached, a default picture is named from the upload save
    	// path and the user's sex; sex 1 gives a path ending in "/1.jpg".
    	if(!RemoteImage.isImageCanVisit(friendInfo.getHeadFileName())){
    		String savePath = configUrlBiz.get("UploadHead").getSavePath();
    		String photo = getCurrentURL() + savePath + "/"+friendInfo.getSex()+".jpg";
    		result.put("headFile", photo);
        }else{
        	result.put("headFile", friendInfo.getHeadFileName());
        }
		
    	
    	wuc = wytUserCardBiz.findByUserId(friendInfo.getId(), 1);
    	
    	if (wuc == null) {
    		wuc = new WytUserCard();
    	}
    	
    	if (wcc == null) {
    		wcc = new WytUserCard();
    	}
    	
		// Runs after remarkName is resolved, because baseInfo writes it as the "remark" key.
		baseInfo(result, remarkName);
		

		// Adds the "gcard" object only when a non-zero group is set.
		showGroupInfo(result);
		result.put("success", true);
		return result;
	}

	/**
	 * Writes the display name and sex as stored, while remark and watchword pass through replace,
	 * so blank values become "-".
	 */
	private void baseInfo(JSONObject result,String remarkName) {
		result.put("displayName",friendInfo.getDisplayName());
	    result.put("remark", replace(remarkName));
	    result.put("watchword", replace(friendInfo.getWatchword()));
	    result.put("sex", friendInfo.getSex());
	}
	
	private void showGroupInfo(JSONObject result) {
		// Both null and 0 mean no group was given. Otherwise the card is looked up, and a missing
		// card is shown as an empty, unsaved one.
		if(group!=null && group!=0){
			WytGroupsUserCardInfo groupCardInfo = wytGroupsUserCardInfoBiz.getGroupUserCardInfo(getFriendInfo().getId(), getGroup());
			if (groupCardInfo == null) {
				groupCardInfo = new WytGroupsUserCardInfo();
			}
			boolean editable = false;
			
			// "editable" simply mirrors the card's allow-admin-change flag.
			if(groupCardInfo.isAllowAdminChange()){
				editable = true;
			}
			
			JSONObject gcardJ = new JSONObject();
			gcardJ.put("nickName", groupCardInfo.getDisplayName());
			gcardJ.put("sex", groupCardInfo.getSex());
			gcardJ.put("tel", groupCardInfo.getPhone());
			gcardJ.put("email", groupCardInfo.getEmail());
			gcardJ.put("remark", groupCardInfo.getRemark());
			gcardJ.put("editable", editable);
			result.put("gcard", gcardJ);
		}
	}
	
	/**
	 * Copies five fields from the bound wuc card into the friend's card for the group. When none
	 * exists, a new one keyed by user id and group is created, and saveUpdate stores it in either
	 * case.
	 */
	public String modifyGroupCardInfo() throws Exception{
		friendInfo = wytUserBiz.getByLoginName(user_UserName);
		WytGroupsUserCardInfo groupsUserCardInfo = wytGroupsUserCardInfoBiz.getGroupUserCardInfo(friendInfo.getId(),getGroup());
		if(groupsUserCardInfo==null){
			groupsUserCardInfo = new WytGroupsUserCardInfo();
			groupsUserCardInfo.setId(new WytGroupsUserId(friendInfo.getId(), group));
		}
		// one's own card, or a card that allows its group's managers (level 2, 3) to change it
		WytUser user = this.getCurrentUser();
		WytGroupsUser manager = user == null ? null : wytGroupsUserDao.getByUserIdGroupId(group, user.getId());
		// Because && binds tighter than ||, the request is refused when there is no current user,
		// or when the card belongs to someone else and the caller is not a member of level 2 or
		// higher or the card disallows admin changes. For example, a level 1 member editing
		// another user's card gets error 2000300009.
		if (user == null || !user.getId().equals(friendInfo.getId()) && (manager == null || manager.getLevel() < 2 || !groupsUserCardInfo.isAllowAdminChange())) {
			return sendErrorJson(2000300009);
		}
		
		// The card's true name becomes the group display name and its self introduction becomes
		// the group remark.
		groupsUserCardInfo.setDisplayName(wuc.getTrueName());
		groupsUserCardInfo.setSex(wuc.getSex());
		groupsUserCardInfo.setPhone(wuc.getTel());
		groupsUserCardInfo.setEmail(wuc.getEmail());
		groupsUserCardInfo.setRemark(wuc.getSelfIntro());
		
		wytGroupsUserCardInfoBiz.saveUpdate(groupsUserCardInfo);
		return sendSuccess();
	}


	/**
	 * With a login name, a missing group card is created and saved before it is shown, so viewing
	 * also writes a record. Without one, an empty, unsaved card is shown. gname comes from the
	 * group's team caption.
	 */
	public String showGroupCardInfo() throws Exception{
		WytGroupsUserCardInfo groupsUserCardInfo = null;
		if(StringUtils.isNotBlank(user_UserName)) {
			friendInfo = wytUserBiz.getByLoginName(user_UserName);
			groupsUserCardInfo = wytGroupsUserCardInfoBiz.getGroupUserCardInfo(friendInfo.getId(),getGroup());
			if(groupsUserCardInfo==null){
				groupsUserCardInfo = new WytGroupsUserCardInfo();
				groupsUserCardInfo.setId(new WytGroupsUserId(friendInfo.getId(), group));
				wytGroupsUserCardInfoBiz.saveUpdate(groupsUserCardInfo);
			}
		}else {
			groupsUserCardInfo = new WytGroupsUserCardInfo();
		}
		
		WytGroups g  = wytGroupsBiz.getByGroupId(group);
		JSONObject rs = new JSONObject();
		rs.put("nickName", groupsUserCardInfo.getDisplayName());
		rs.put("sex", groupsUserCardInfo.getSex());
		rs.put("tel", groupsUserCardInfo.getPhone());
		rs.put("email", groupsUserCardInfo.getEmail());
		rs.put("remark", groupsUserCardInfo.getRemark());
		
		rs.put("gname", g.getTeamCaption());
    	
    	return sendJson(rs);
	}
	
	/**
	 * Null, empty and whitespace-only strings all map to "-"; any other string is returned
	 * unchanged.
	 */
	protected String replace(String str){
		return StringUtils.isBlank(str)?NONE:str;
	}

	public void setWuc(WytUserCard wuc) {
		this.wuc = wuc;
	}
	
	/**
	 * Holds the deserialized card for the JSP view that showJspCardInfo and showFriendJspCardInfo
	 * render.
	 */
	HashMap<String,String> map=new HashMap<String,String>();
	
	public HashMap<String, String> getMap() {
		return map;
	}

	public void setMap(HashMap<String, String> map) {
		this.map = map;
	}
	
	public String showJspCardInfo() throws Exception{	
	    // Serializes the card JSON to text and parses it back into a map for the view; the cast to
	    // HashMap<String, String> is unchecked.
	    map=(HashMap<String, String>) JSONUtil.deserialize(cardInfoResult().toString());
		return "success";
	}
	
	public String showFriendJspCardInfo() throws Exception{	
	    map=(HashMap<String, String>) JSONUtil.deserialize(cardInfoResult().toString());
		// Same data as showJspCardInfo; only the returned result name "successf" differs, which
		// selects a different view.
		return "successf";
	}
}
