/*
 * Builds and sends the requesting user's own profile. Base fields come from the user record,
 * overlaid by the state record when one exists, and the card comes from the user's type-1 card
 * record. The version is summed from three counters in the cached UserInfo. For a user with a
 * positive company id, company details fill card and address fields, main-account status is
 * decided by whether the company's owner is this user, and data modification is disabled. Users
 * without a company are main accounts and may modify data. The reply object comes from a pool and
 * goes back to it in finally, together with the request object.
 */
package cn.com.midelia.im.command.me;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.ProtocolConvert;
import cn.com.midelia.im.protocol.user.GetMeInfoProtocol;
import cn.com.midelia.im.protocol.user.GetMeInfoResultProtocol;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpInfoBiz;
import cn.com.midelia.wyt.model.po.std.WytCorpInfo;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserCard;
import cn.com.midelia.wyt.model.po.std.WytUserState;
import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserCardBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserStateBiz;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 
 * 获取自己的用户信息,包括基本信息、名片和所属公司信息.
 *
 */
@Component
public class GetMeInfoCommand extends BaseCommand<AbstractClient, GetMeInfoProtocol>{
	
	@Autowired
	private IWytUserBiz wytUserBiz;
	
	@Autowired
	private IWytUserCardBiz wytUserCardBiz;
	
	@Autowired
	private IWytUserStateBiz wytUserStateBiz;
	
	@Autowired
	private IWytCorpInfoBiz wytCorpInfoBiz;
	
	/**
	 * Pool of reply objects. One is taken and reset per call and offered back in the finally block.
	 */
	protected Queue<GetMeInfoResultProtocol> getMeInfoResultProtocolQueue = new LinkedBlockingQueue<GetMeInfoResultProtocol>(); //获取用户信息返回结构
	
	
	@Override
	public void doCommand(AbstractClient client, GetMeInfoProtocol protocol) {
		
		// initialize() is called on every reply taken, whether pooled or newly created, before any
		// field is filled.
		GetMeInfoResultProtocol getMeInfoResultProtocol = getMeInfoResultProtocolQueue.poll();
		if(getMeInfoResultProtocol == null){
			getMeInfoResultProtocol = new GetMeInfoResultProtocol();
		}
		getMeInfoResultProtocol.initialize();
		
		try{
			
			// The cached UserInfo supplies only the version counters and level; every profile
			// field comes from the database records below.
			UserInfo userInfo = cacheManager.getUserInfoManager().getUserInfo(Integer.valueOf(client.getUserID()));
			
			WytUser wytUser = wytUserBiz.getById(client.getUserID());
			ProtocolConvert.WytUserToUserBaseProtocol(wytUser, getMeInfoResultProtocol.getMeUserInfo().getUserBase());
			
			WytUserState wytUserState = wytUserStateBiz.get(client.getUserID());
			if(wytUserState != null){
				ProtocolConvert.WytUserStateToUserBaseProtocol(wytUser, wytUserState, getMeInfoResultProtocol.getMeUserInfo().getUserBase());
			}

			WytUserCard wytUserCard = wytUserCardBiz.findByUserId(client.getUserID(),1);
			ProtocolConvert.wytUserCardToUserCardProtocol(wytUserCard, getMeInfoResultProtocol.getMeUserInfo().getUserCard());

			// The version is the sum of three cached counters, for example 3 + 2 + 1 = 6. The same
			// value is set on the nested user info and on the reply itself.
			int meUserInfoVersion = userInfo.getUserInfoVersion() + userInfo.getUserCardInfoVersion() + userInfo.getUserlevelVersion();
			getMeInfoResultProtocol.getMeUserInfo().setVersion(meUserInfoVersion);
			getMeInfoResultProtocol.getMeUserInfo().getUserBase().setUserTypeLevel(userInfo.getLevel());
			
			getMeInfoResultProtocol.getMeUserInfo().setLoginAlias(wytUser.getLoginName());
			getMeInfoResultProtocol.getMeUserInfo().setLoginEmail(wytUser.getEmail());
			getMeInfoResultProtocol.getMeUserInfo().setLoginMobile(wytUser.getMobile());
			
			getMeInfoResultProtocol.setVersion(meUserInfoVersion);

			getMeInfoResultProtocol.getMeUserInfo().getUserCard().setEnglishName(wytUser.getEnglishName());
			// A company id of zero or less takes the personal-account branch. If the company
			// lookup returns null, main-account and modify permission are not set here and keep
			// whatever initialize left.
			if(client.getCorpID()>0){
				WytCorpInfo wytCorpInfo = wytCorpInfoBiz.getById(client.getCorpID());
				
				if(wytCorpInfo != null){
					getMeInfoResultProtocol.getMeUserInfo().getUserCard().setCompanyInfo(wytCorpInfo.getIntroduce());
					getMeInfoResultProtocol.getMeUserInfo().getUserCard().setCompany(wytCorpInfo.getCorpName());
					getMeInfoResultProtocol.getMeUserInfo().getUserCard().setPersonalHomePage(wytCorpInfo.getURL());
					getMeInfoResultProtocol.getMeUserInfo().getUserCard().setCompanyAddress(wytCorpInfo.getAdddress());
					// Province fills both the home and current province fields, district fills
					// both city fields, and city fills both county fields.
					getMeInfoResultProtocol.getMeUserInfo().getUserBase().setHomeProvince(wytCorpInfo.getProvince());
					getMeInfoResultProtocol.getMeUserInfo().getUserBase().setCurrentAddressProvince(wytCorpInfo.getProvince());
					getMeInfoResultProtocol.getMeUserInfo().getUserBase().setHomeCity(wytCorpInfo.getDistrict());
					getMeInfoResultProtocol.getMeUserInfo().getUserBase().setCurrentAddressCity(wytCorpInfo.getDistrict());
					getMeInfoResultProtocol.getMeUserInfo().getUserBase().setHomeCounty(wytCorpInfo.getCity());
					getMeInfoResultProtocol.getMeUserInfo().getUserBase().setCurrentAddressCounty(wytCorpInfo.getCity());
					
					getMeInfoResultProtocol.getMeUserInfo().getUserCard().setPost(wytCorpInfo.getPostcode());
					getMeInfoResultProtocol.getMeUserInfo().getUserCard().setCompanyMainBusiness(wytCorpInfo.getMainProduct());//公司主营业务
					// Main account only when the company's owning user id equals this client's
					// user id. Company-linked profiles get modify permission false.
					getMeInfoResultProtocol.getMeUserInfo().getUserBase().setMainAccount(wytCorpInfo.getWytUser().getId().equals(client.getUserID()));
					getMeInfoResultProtocol.getMeUserInfo().getUserBase().setModifyDataPermission(false);
				}
				
			}else{
				getMeInfoResultProtocol.getMeUserInfo().getUserBase().setMainAccount(true);
				getMeInfoResultProtocol.getMeUserInfo().getUserBase().setModifyDataPermission(true);
			}

			client.sendProtocol(ConProtocol.conGetMeInfoResult, getMeInfoResultProtocol);
		}finally{
			//对像重用
			readProtocolQueue.offer(protocol);
			// The reply goes back to the pool even if building or sending it threw.
			getMeInfoResultProtocolQueue.offer(getMeInfoResultProtocol);
		}
	}
	
	@Override
	public GetMeInfoProtocol getProtocolObject() {
		// Reuses a request object returned by an earlier doCommand if one is pooled; otherwise it
		// allocates a new one.
		GetMeInfoProtocol protocol = readProtocolQueue.poll();
		if(protocol == null){
			protocol = new GetMeInfoProtocol();
		}

		return protocol;
	}

	@Override
	public int getProtocolID() {
		return ConProtocol.conGetMeInfo;
	}
}
