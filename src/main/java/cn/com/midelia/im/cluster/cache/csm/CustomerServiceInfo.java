package cn.com.midelia.im.cluster.cache.csm;

import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;

public class CustomerServiceInfo extends AbstractCustomerServiceInfo {

	private static final long serialVersionUID = -6144700201524024333L;

	public CustomerServiceInfo(Integer serviceId) {
		super(serviceId);
	}

	public UserInfo getUserInfo() {
		return UserInfoManager.getInstance().getUserInfo(userId);
	}
	
	public CorpUserInfo getCorpUserInfo() {
		return CorpUserInfoManager.getInstance().getCorpUser(userId);
	}

	/**
	 * Prefers the card's display name for this plan. Without a card it falls back to the corp
	 * user's true name, which is loaded into the cache on a miss, and for a user who is no corp
	 * user to the user's display name.
	 */
	public String getDisplayName(Integer planId) {
		CustomerServiceCardInfo card = getCard(planId);
		if (card != null) {
			return card.getDisplayName();
		} else {
			CorpUserInfo corpUser = getCorpUserInfo();
			return corpUser != null ? corpUser.getTrueName() : getUserInfo().getDisplayName();
		}
	}
}
