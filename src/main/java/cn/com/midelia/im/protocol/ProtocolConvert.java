/*
 * Static copy helpers that move values field by field from database entities and DTOs into
 * protocol objects, and from a group-creation protocol into a group entity. The caller passes the
 * target, which is filled in place; nothing is returned and only the listed fields are written.
 * The base-protocol helpers call the plain user-protocol helpers first and then add their own
 * fields.
 */
package cn.com.midelia.im.protocol;

import cn.com.midelia.im.cluster.dto.msg.AnnouncementDto;
import cn.com.midelia.im.protocol.group.CreateGroupProtocol;
import cn.com.midelia.im.protocol.systemmessage.SystemMessageProtocol;
import cn.com.midelia.im.protocol.user.UserBaseProtocol;
import cn.com.midelia.im.protocol.user.UserCardProtocol;
import cn.com.midelia.im.protocol.user.UserProtocol;
import cn.com.midelia.wyt.model.po.std.WytGroups;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserCard;
import cn.com.midelia.wyt.model.po.std.WytUserState;

/**
 * 协议转换: copies database objects into protocols and protocols into database objects.
 */
public class ProtocolConvert {

	public static void WytUserToUserProtocol(WytUser wytUser, UserProtocol up) {
		up.setUserID(wytUser.getId());
		up.setLoginName(wytUser.getLoginName());
		up.setMobile(wytUser.getMobile());
		up.setAllowMobileLogin(wytUser.isAllowMobileLogin());
		// A null sex is sent as 0 rather than passed on. The same holds for addFriendType below.
		up.setSex(wytUser.getSex() == null ? 0 : wytUser.getSex());
		up.setDisplayName(wytUser.getDisplayName());
		up.setWatchword(wytUser.getWatchword());
		up.setHeadFileName(wytUser.getHeadFileName());
		up.setAnonymous(wytUser.isAnonymous());
		up.setVoipUName(wytUser.getVoipUName());
		up.setBeaddGroupType(wytUser.getBeaddGroupType());
		up.setAddFriendType(wytUser.getAddFriendType() == null ? 0 : wytUser.getAddFriendType());
	}

	public static void WytUserStateToUserProtocol(WytUserState wytUserState, UserProtocol up) {
		up.setGrade(wytUserState.getGrade());
	}

	public static void WytUserToUserBaseProtocol(WytUser wytUser, UserBaseProtocol ubp) {
		// Fills the shared user fields first. The address fields that follow are written only on
		// the base protocol.
		WytUserToUserProtocol(wytUser, ubp);
		// The user's province, district and city are the protocol's province, city and county.
		ubp.setHomeProvince(wytUser.getHomeProvince());
		ubp.setHomeCity(wytUser.getHomeDistrict());
		ubp.setHomeCounty(wytUser.getHomeCity());
		ubp.setCurrentAddressProvince(wytUser.getCurrentAddressProvince());
		ubp.setCurrentAddressCity(wytUser.getCurrentAddressDistrict());
		ubp.setCurrentAddressCounty(wytUser.getCurrentAddressCity());
	}

	public static void WytUserStateToUserBaseProtocol(WytUser wytUser, WytUserState wytUserState, UserBaseProtocol ubp) {
		// Only the grade is copied from the state row; the user entity adds nothing here.
		WytUserStateToUserProtocol(wytUserState, ubp);
	}

	/**
	 * A user without a card keeps the card protocol's defaults.
	 */
	public static void wytUserCardToUserCardProtocol(WytUserCard wytUserCard, UserCardProtocol ucp) {
		// A null card is a normal case and returns without writing anything.
		if (wytUserCard == null) {
			return;
		}
		ucp.setCompany(wytUserCard.getCompany());
		// The card's getIndroduce value becomes the company info, and getMainProduct becomes the
		// main business.
		ucp.setCompanyInfo(wytUserCard.getIndroduce());
		ucp.setCompanyAddress(wytUserCard.getAddress());
		ucp.setCompanyMainBusiness(wytUserCard.getMainProduct());
		ucp.setPersonalHomePage(wytUserCard.getPersonalHomePage());
		ucp.setPost(wytUserCard.getPost());
	}

	public static void GroupInfoProtocolToWytGroups(CreateGroupProtocol protocol, WytGroups wytGroups) {
		// Only the caption is copied; all other group fields are left as they are.
		wytGroups.setTeamCaption(protocol.getTeamCaption());
	}

	public static void AnnouncementDtoToSystemMessageProtocol(AnnouncementDto dto, SystemMessageProtocol smp) {
		// Copies ten fields one to one, with no null checks or conversion.
		smp.setId(dto.getId());
		smp.setTitle(dto.getTitle());
		smp.setContent(dto.getContent());
		smp.setUrl(dto.getUrl());
		smp.setWidth(dto.getWidth());
		smp.setHeight(dto.getHeight());
		smp.setAnnounceType(dto.getAnnounceType());
		smp.setDisplay(dto.getDisplay());
		smp.setPosition(dto.getPosition());
		smp.setShowModal(dto.isShowModal());
	}
}
