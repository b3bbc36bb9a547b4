/*
 * Builds the personal card JSON for the user whose id getFriend returns. The result has a location
 * string, a photo, a display name that prefers the viewer's remark, a main product, an
 * introduction and a grade. If the user has no type-1 card, an empty one is saved first, so
 * reading a card can write one. Corporate users found in the cache take their location and main
 * product from their company record; everyone else takes them from the user record and card.
 */
package cn.com.midelia.wyt.web.actions.pc.card;

import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.im.cluster.config.ConfigurationUrlManager;
import cn.com.midelia.util.img.RemoteImage;
import cn.com.midelia.wyt.model.config.biz.IConfigUrlBiz;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpInfoBiz;
import cn.com.midelia.wyt.model.po.std.WytCorpInfo;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserCard;
import cn.com.midelia.wyt.model.po.std.WytUserCardId;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevel;
import cn.com.midelia.wyt.model.po.std.WytUserState;
import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserCardBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserRemarkBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserRoleLevelBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserStateBiz;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

/**
 * 个人名片
 */
public class StandardPersonalCardAction extends AbstractCardAction {

	private static final long serialVersionUID = -8393576277685217317L;

	/**
	 * Key names for the nested "userInfo" object and its photo, display name and user name
	 * entries.
	 */
	public static final String USER_INFO = "userInfo";

	public static final String USER_INFO_PHOTO = "photo";

	public static final String USER_INFO_DISPLAYNAME = "displayName";

	public static final String USER_INFO_UNAME = "userName";

	@Resource
	IWytUserRemarkBiz userRemarkBiz;

	@Resource
	IWytUserRoleLevelBiz wytUserRoleLevelBiz;
	
	@Resource
	IWytUserCardBiz wytUserCardBiz;

	@Resource
	IWytUserBiz wytUserBiz;
	
	@Resource
	IConfigUrlBiz configUrlBiz;

	protected WytUser cfriend;

	@Resource
	IWytUserStateBiz wytUserStateBiz;
	@Resource
	IWytCorpInfoBiz wytCorpInfoBiz;
	
	public JSONObject cardInfoResult() {

		JSONObject result = new JSONObject();
		result.put("success", true);
		cfriend = wytUserBiz.getById(getFriend());

		// Card type 1 is both the card that is looked up and the value returned under "type".
		Integer cardType = 1;

		WytUserCard friendCard = wytUserCardBiz.findByUserId(
				getFriend(), cardType);

		WytCorpInfo corpInfo = null;
		
		// corpInfo stays null unless the user is corporate and has a cache entry; every later
		// company branch depends on this.
		if (cfriend.isCorpUser()) {
			CorpUserInfo corpUser = CorpUserInfoManager.getInstance()
					.getCorpUser(getFriend());
			corpInfo = corpUser == null ? null : wytCorpInfoBiz.getById(corpUser.getCorpId());
		}
		// A missing card is saved as an empty record keyed by the user id and card type 1 before
		// use.
		if (friendCard == null) {
			friendCard = new WytUserCard();
			friendCard.setId(new WytUserCardId(getFriend(),cardType));
			wytUserCardBiz.save(friendCard);
		}

		if (corpInfo != null) {
			// Non-blank province, district and city are joined with "-" in that order; province
			// "P", a blank district and city "C" give "P-C".
			String city = "";
			if (StringUtils.isNotBlank(corpInfo.getProvince())) {
				city = corpInfo.getProvince();
			}
			if (StringUtils.isNotBlank(corpInfo.getDistrict())) {
				city += StringUtils.isNotBlank(city) ? "-" : "";
				city += corpInfo.getDistrict();
			}
			if (StringUtils.isNotBlank(corpInfo.getCity())) {
				city += StringUtils.isNotBlank(city) ? "-" : "";
				city += corpInfo.getCity();
			}
			result.put("cityName", city);
		} 
		/** 个人 **/
		else {
			// Unlike the company branch, the city is added only when a district exists; province
			// "P", a blank district and city "C" give just "P", and a blank province gives "".
			if(cfriend.getCurrentAddressProvince()!= null && !"".equals(cfriend.getCurrentAddressProvince())){
				if(cfriend.getCurrentAddressDistrict()!= null && !"".equals(cfriend.getCurrentAddressDistrict())){
					if(cfriend.getCurrentAddressCity()!=null && !"".equals(cfriend.getCurrentAddressCity())) {
						result.put("cityName", cfriend.getCurrentAddressProvince()+"-"	+ cfriend.getCurrentAddressDistrict() + "-" + cfriend.getCurrentAddressCity());
					}else{
						result.put("cityName", cfriend.getCurrentAddressProvince()+"-"	+ cfriend.getCurrentAddressDistrict());
					}
				}else{
					result.put("cityName", cfriend.getCurrentAddressProvince());
				}
				
				
			}else{
				result.put("cityName", "");
			}
		}

		String headFile = cfriend.getHeadFileName();
		// The fallback photo is named from the card's sex, which is empty on a freshly created
		// card.
		if (!RemoteImage.isImageCanVisit(headFile)) {
			String savePath = ConfigurationUrlManager.getInstance().getConfig("UploadHead")
					.getSavePath();
			headFile = getCurrentURL() + savePath + "/"+friendCard.getSex()+".jpg";
		}

		// A blank remark from the current user falls back to the friend's display name.
		String remarkName = userRemarkBiz.getRemarkName(this.currentUser()
				.getId(), getFriend());
		if (StringUtils.isBlank(remarkName)) {
			remarkName = cfriend.getDisplayName();
		}
		// 好友信息
		JSONObject uInfo = new JSONObject();
		uInfo.put(USER_INFO_UNAME,cfriend.getDisplayAccount());
		uInfo.put(USER_INFO_DISPLAYNAME, remarkName);
		uInfo.put(USER_INFO_PHOTO, headFile);
		uInfo.put("watchword", cfriend.getWatchword());
		
		if(corpInfo != null){
			uInfo.put("mainProduct",corpInfo.getMainProduct());
		}else{
			uInfo.put("mainProduct", friendCard.getMainProduct());
		}
		
		uInfo.put("intro", friendCard.getSelfIntro());
		WytUserState wytUserState = wytUserStateBiz.get(cfriend.getId());
		Integer bindRoleId = ConfigurationManager.getInstance().integer("DEFAULT_LEVELUP_BIND_ROLEID",1);
		//获取用户在指定角色下的用户角色级别
    	WytUserRoleLevel userRoleLevel = wytUserRoleLevelBiz.getUserRoleLevel(cfriend.getId(), bindRoleId);
    	// The grade icon is the Domain setting followed by the icon path, added only when a level
    	// with a non-blank icon exists.
    	if(userRoleLevel != null) {
    		String icon = userRoleLevel.getLevel().getRoleLevelIcon();
    		if(StringUtils.isNotBlank(icon)) {
    			String url = ConfigurationManager.getInstance().getString("Domain");
    			uInfo.put("gradeIcon", url + icon);
    		}
    	}
    	if(wytUserState!=null){
    		uInfo.put("grade", wytUserState.getGrade());
    	}else{
    	  uInfo.put("grade", 0);	
    	}
		
		// All user fields sit under "userInfo", while "success" and "type" stay at the top level.
		result.put(USER_INFO, uInfo);
		result.put("type", cardType);

		return result;
	}
}
