/*
 * Handles friend requests in the IM cluster: applying, replying, recording the relation and
 * telling both sides. applyForAddFriend picks a path from the target's cached add-friend policy.
 * That path calls addFriend directly, sends a verification request or reports failure, and
 * replyAddFriend closes a verification request through addFriendEx or a refusal notice. Each
 * message goes straight to the recipient's User when UserManager finds one online; otherwise
 * SaveReadyToSendProtocol stores it to be sent when they log in. addFriend and addFriendEx send
 * messages only after the saveOrUpdate call on the relation returns.
 */
package cn.com.midelia.im.cluster.logic.support;

import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.cache.CacheManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.database.SaveReadyToSendProtocol;
import cn.com.midelia.im.cluster.logic.IAddFriendLogic;
import cn.com.midelia.im.cluster.user.AddFriendTypeEnum;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.ProtocolConvert;
import cn.com.midelia.im.protocol.friend.AddFriendUserProtocol;
import cn.com.midelia.im.protocol.friend.AddFriendUserResultProtocol;
import cn.com.midelia.im.protocol.friend.BeAddFriendUserResultProtocol;
import cn.com.midelia.im.protocol.friend.DeleteFriendResultProtocol;
import cn.com.midelia.im.protocol.friend.FriendUserProtocol;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserRelations;
import cn.com.midelia.wyt.model.po.std.WytUserRemark;
import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserRelationsBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserRemarkBiz;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AddFriendLogic implements IAddFriendLogic {

    /**
     * Writes the one-way relation row keyed by userId and otherId in addFriend and addFriendEx.
     */
    @Autowired
    private IWytUserRelationsBiz wytUserRelationsBiz;
    
    /**
     * Writes the optional remark row, whose display name is the remark text the adder chose for
     * the friend.
     */
    @Autowired
    private IWytUserRemarkBiz wytUserRemarkBiz;
    
    /**
     * Loads the friend's full record, used to build the profile pushed to an online adder.
     */
    @Autowired
    private IWytUserBiz wytUserBiz;
    
	/**
	 * Chooses the add path for userID asking to add friendID. A selfGroupID of -2 skips the
	 * target's policy entirely. Otherwise the friend's cached addFriendType is compared with each
	 * AddFriendTypeEnum value: allow adds at once, question adds only if reason equals the stored
	 * answer, validate forwards the request to the friend, and not-allow reports refusal to the
	 * applicant. reason serves as the answer in the question case and as a note otherwise, and
	 * must be non-null on the question path because equals is called on it.
	 */
	@Override
	public void applyForAddFriend(int userID, int friendID, String reason, int selfGroupID, String remark) {
		
		// The applicant's cached info is read only on the validate path, to put their names into
		// the request.
		UserInfo applicantUserInfo = CacheManager.getInstance().getUserInfoManager().getUserInfo(userID);
        UserInfo userInfo = CacheManager.getInstance().getUserInfoManager().getUserInfo(friendID);
        
        // Checked before any policy lookup, so adding someone as a recent contact never needs
        // consent, and addFriend then skips its result and notice messages because -2 is below 0.
        if(selfGroupID == -2) { //添加为最近
    		addFriend(userID, friendID, selfGroupID, remark); // 直接添加，不提示验证。
    		return ;
        }

        if(userInfo.getAddFriendType().intValue() == AddFriendTypeEnum.isAllow().intValue()){
        	addFriend(userID, friendID, selfGroupID, remark); // 直接添加，不提示验证。
        	return ;
        }              

        if(userInfo.getAddFriendType().intValue() == AddFriendTypeEnum.isQuestion().intValue()){
        	// Exact, case-sensitive comparison: a stored answer "Blue" with reason "blue" fails.
        	if(!reason.equals(userInfo.getAddFriendAnswer())) { //判断答案是否相同
                // 回答错误
                UserInfo userInfoFriend = CacheManager.getInstance().getUserInfoManager().getUserInfo(friendID);
                AddFriendUserResultProtocol addFriendUserResultProtocol = new AddFriendUserResultProtocol();
                addFriendUserResultProtocol.setUserID(userID);
                addFriendUserResultProtocol.setFriendID(friendID);
                addFriendUserResultProtocol.setDescribe("加“" + userInfoFriend.getDisplayName() +
                		"（" + userInfoFriend.getLoginName() + " ）”为好友失败，你回答的答案不对！ ");
                // The failure result is for the applicant, so their online state decides between
                // direct send and storage; in every offline save here the recipient is the second
                // argument and the other party the first.
                User user = UserManager.getUser(userID);
                if(user != null){
                    AbstractClient.staticSendTransitProtocol(ConProtocol.conAddFriendUserResult,addFriendUserResultProtocol, user);
                }
                else{
                    // 保存在服务器端，等着用户上线时发送
                    SaveReadyToSendProtocol.save(friendID, userID, ConProtocol.conAddFriendUserResult,addFriendUserResultProtocol,0);
                }
                return;
            }

        	// A correct answer creates the relation with the same messages as the allow path.
        	addFriend(userID, friendID, selfGroupID, remark); // 回答正确而添加好友。
        }
        
        // The friend decides, and their answer comes back through replyAddFriend.
        if(userInfo.getAddFriendType().intValue() == AddFriendTypeEnum.isValidate().intValue()){
            // 需验证方式:向好友发送AddFriendUserProtocol到客户端，由好友决定是否同意
            AddFriendUserProtocol addFriendUserProtocol = new AddFriendUserProtocol();
            addFriendUserProtocol.setUserLoginName(applicantUserInfo.getLoginName());
            addFriendUserProtocol.setUserDisplayName(applicantUserInfo.getDisplayName());
            // The applicant's chosen group travels with the request to the friend's client.
            addFriendUserProtocol.setGroupID(selfGroupID);
            addFriendUserProtocol.setUserID(userID);
            addFriendUserProtocol.setFriendID(friendID);
            addFriendUserProtocol.setComments(reason);
            
            // Here the recipient is the friend, so the friend's online state is checked and an
            // offline copy is stored under friendID.
            User user = UserManager.getUser(friendID);
            if(user!=null){
                AbstractClient.staticSendTransitProtocol(ConProtocol.conAddFriendUser,addFriendUserProtocol, user);
            }
            else{
                // 如果好友不在线，那么保存到服务器端，当好友上线时发送好友验证
                SaveReadyToSendProtocol.save(userID, friendID, ConProtocol.conAddFriendUser,addFriendUserProtocol,0);
            }
        }
        
        // Only the applicant is told, with their own reason text appended after a blank line; no
        // relation is written.
        if(userInfo.getAddFriendType().intValue() == AddFriendTypeEnum.isNotAllow().intValue()){
            // 如果不允许任何人加他为好友!!
            UserInfo userInfoFriend = CacheManager.getInstance().getUserInfoManager().getUserInfo(friendID);
            AddFriendUserResultProtocol addFriendUserResultProtocol = new AddFriendUserResultProtocol();
            addFriendUserResultProtocol.setFriendID(friendID);
            addFriendUserResultProtocol.setUserID(userID);
            addFriendUserResultProtocol.setDescribe("“" + userInfoFriend.getDisplayName() + "（" 
            		+ userInfoFriend.getLoginName() + "） ”不允许任何人加他（她）为好友！  "+"\n" + "\n" + reason);
            User user = UserManager.getUser(userID);
            if(user != null){
                AbstractClient.staticSendTransitProtocol(ConProtocol.conAddFriendUserResult,addFriendUserResultProtocol,user);
            }
            else{
                // 保存在服务器端，等着用户上线时发送
                SaveReadyToSendProtocol.save(friendID, userID, ConProtocol.conAddFriendUserResult,addFriendUserResultProtocol,0);
            }
        }
	}
	
	/**
	 * Completes a verification request, where userID is the applicant and friendID the user who
	 * answered, as the refusal text and its recipient show. Acceptance calls addFriendEx with
	 * sendAddFriendUserResult true and sendBeAddFriendFeedback false, so only the applicant gets
	 * the success result and profile, and no be-added notice goes to friendID.
	 */
	@Override
	public void replyAddFriend(int userID, int friendID, int selfGroupID, boolean reply, String reason, String remark) {
		if(reply) {
			// 同意添加                
            // 加到好友，同时发送添加好友结果给申请者
            addFriendEx(userID, friendID, selfGroupID, remark, false, true);
		}
		else {
			UserInfo userInfoFriend = CacheManager.getInstance().getUserInfoManager().getUserInfo(friendID);
            AddFriendUserResultProtocol addFriendUserResultProtocol = new AddFriendUserResultProtocol();
            addFriendUserResultProtocol.setFriendID(friendID);
            addFriendUserResultProtocol.setUserID(userID);
            addFriendUserResultProtocol.setDescribe("“" + userInfoFriend.getDisplayName() + "(" + userInfoFriend.getLoginName() + ")”拒绝您加他（她）为好友！  "+"\n" + "\n" + reason);
            // Refusals carry error ID 2 while successful results set 0, which lets the client tell
            // the two apart.
            addFriendUserResultProtocol.getResultProtocol().setErrorID(2);
            User user = UserManager.getUser(userID);
            if(user != null){                   
                AbstractClient.staticSendTransitProtocol(ConProtocol.conAddFriendUserResult,addFriendUserResultProtocol, user);
            }
            else{
                SaveReadyToSendProtocol.save(friendID, userID, ConProtocol.conAddFriendUserResult,addFriendUserResultProtocol,0);
            }
		}
	}
	
    /**
     * 将用户FRIEND_ID加为好友，同时发送添加通知到用户FRIEND_ID上
     * @param userID
     * @param friendID
     * @param selfGroupID
     * @param remark
     * @return 好友的用户信息
     */
	@Override
    public UserInfo addFriend( int userID, int friendID, int selfGroupID, String remark){
    	
        // 加到好友
        WytUserRelations wytUserRelations = new WytUserRelations();
        // Only the row from userID to friendID is written here, so the relation is
        // one-directional, stored with relations 0 and the chosen group.
        wytUserRelations.getId().setUserId(userID);
        wytUserRelations.getId().setOtherId(friendID);
        wytUserRelations.setRelations(0);
        wytUserRelations.setSelfGroupId(selfGroupID);
        wytUserRelationsBiz.saveOrUpdate(wytUserRelations);       
        
        // A null or empty remark writes no remark row; a non-empty one goes through save, not
        // saveOrUpdate.
        if(remark != null && !remark.equals("")) {
        	WytUserRemark wytUserRemark = new WytUserRemark();
        	wytUserRemark.getId().setUserId(userID);
        	wytUserRemark.getId().setOtherId(friendID);
        	wytUserRemark.setDisplayName(remark);
        	wytUserRemarkBiz.save(wytUserRemark);
        }
          
        // Both online handles are looked up once: user decides how the adder is reached, while
        // userFriend is the source of the pushed state and the recipient of the notice.
        User user = UserManager.getUser(userID);
        User userFriend = UserManager.getUser(friendID);
        UserInfo userInfoFriend = CacheManager.getInstance().getUserInfoManager().getUserInfo(friendID);
        AddFriendUserResultProtocol addFriendUserResultProtocol = new AddFriendUserResultProtocol();
        addFriendUserResultProtocol.setFriendID(friendID);
        addFriendUserResultProtocol.setUserID(userID);
        addFriendUserResultProtocol.getResultProtocol().setErrorID(0);
        addFriendUserResultProtocol.setDescribe("加“" + userInfoFriend.getDisplayName() + "(" + userInfoFriend.getLoginName() + ")”为好友成功！");
        // Only an online adder gets the friend's profile and current state; an offline adder gets
        // neither now, only the stored result.
        if(user != null){
            // 直接发送消息给用户
        	WytUser wytUser = wytUserBiz.getById(friendID);    
            FriendUserProtocol friendUserProtocol = new FriendUserProtocol();
            ProtocolConvert.WytUserToUserProtocol(wytUser,friendUserProtocol);
            friendUserProtocol.setSelfGroupID(selfGroupID);
            // The profile version is built from the friend's cached user-info version and level
            // version.
            friendUserProtocol.setVersion(userInfoFriend.getUserInfoVersion() + userInfoFriend.getUserlevelVersion());
            friendUserProtocol.setUserTypeLevel(userInfoFriend.getLevel());
            AbstractClient.staticSendTransitProtocol(ConProtocol.conFriendUserInfo,friendUserProtocol,user);            
            UserStateLogic.sendUserStateToUser(userFriend, user);
            
            // 好友分组id为 -2 表示只是把此人保存在最近联系人中，而非为了”加好友“而添加
            if(selfGroupID >= 0) AbstractClient.staticSendTransitProtocol(ConProtocol.conAddFriendUserResult,addFriendUserResultProtocol,user);
        }
        else{
            // 保存在服务器端，等着用户上线时发送
        	if(selfGroupID >= 0) SaveReadyToSendProtocol.save(friendID, userID, ConProtocol.conAddFriendUserResult,addFriendUserResultProtocol,0);
        }
        
        // 给好友发送”某某加你好友成功“信息
        if(selfGroupID >= 0) {
        // The notice to the friend is also gated on selfGroupID >= 0. For example, with -2 all
        // three gated sends are skipped, leaving just the saved relation, the remark and, for an
        // online adder, the profile and state push.
        UserInfo userInfo = CacheManager.getInstance().getUserInfoManager().getUserInfo(userID);
        BeAddFriendUserResultProtocol beAddFriendUserResultProtocol = new BeAddFriendUserResultProtocol();
        beAddFriendUserResultProtocol.setOtherID(userInfo.getId());
        beAddFriendUserResultProtocol.setOtherLoginName(userInfo.getLoginName());
        beAddFriendUserResultProtocol.setOtherDisplayName(userInfo.getLoginName());
        if(userFriend != null){
        	//发送“xxx加你为好友成功”
            AbstractClient.staticSendTransitProtocol(ConProtocol.conBeAddFriendUser,beAddFriendUserResultProtocol,userFriend);
        }
        else {
            SaveReadyToSendProtocol.save(userID, friendID, ConProtocol.conBeAddFriendUser,beAddFriendUserResultProtocol,0);
        }
        }
        // Returns the friend's cached info, fetched before the messages were built.
        return userInfoFriend;
    }
	
	/**
     * 将用户FRIEND_ID加为好友，按参数决定是否发送添加结果和被添加通知
     * @param userID
     * @param friendID
     * @param selfGroupID
     * @param remark
     * @param sendBeAddFriendFeedback
     * @param sendAddFriendUserResult
     */
	@Override
    public void addFriendEx( int userID, int friendID, int selfGroupID, 
    		String remark, boolean sendBeAddFriendFeedback, boolean sendAddFriendUserResult){
        // 加到好友
        WytUserRelations wytUserRelations = new WytUserRelations();
        // Same persistence and online push as addFriend; the two flags only gate the result to the
        // adder and the notice to the friend, each still requiring selfGroupID >= 0, and nothing
        // is returned.
        wytUserRelations.getId().setUserId(userID);
        wytUserRelations.getId().setOtherId(friendID);
        wytUserRelations.setRelations(0);
        wytUserRelations.setSelfGroupId(selfGroupID);
        wytUserRelationsBiz.saveOrUpdate(wytUserRelations);       
        
        if(remark != null && !remark.equals("")) {
        	WytUserRemark wytUserRemark = new WytUserRemark();
        	wytUserRemark.getId().setUserId(userID);
        	wytUserRemark.getId().setOtherId(friendID);
        	wytUserRemark.setDisplayName(remark);
        	wytUserRemarkBiz.save(wytUserRemark);
        }
          
        User user = UserManager.getUser(userID);
        User userFriend = UserManager.getUser(friendID);
        UserInfo userInfoFriend = CacheManager.getInstance().getUserInfoManager().getUserInfo(friendID);
        AddFriendUserResultProtocol addFriendUserResultProtocol = new AddFriendUserResultProtocol();
        addFriendUserResultProtocol.setFriendID(friendID);
        addFriendUserResultProtocol.setUserID(userID);
        addFriendUserResultProtocol.getResultProtocol().setErrorID(0);
        addFriendUserResultProtocol.setDescribe("加“" + userInfoFriend.getDisplayName() + "（" + userInfoFriend.getLoginName() + "） ”为好友成功！");
        if(user != null){
            // 直接发送消息给用户
        	WytUser wytUser = wytUserBiz.getById(friendID);    
            FriendUserProtocol friendUserProtocol = new FriendUserProtocol();
            ProtocolConvert.WytUserToUserProtocol(wytUser,friendUserProtocol);
            friendUserProtocol.setSelfGroupID(selfGroupID);
            friendUserProtocol.setVersion(userInfoFriend.getUserInfoVersion() + userInfoFriend.getUserlevelVersion());
            friendUserProtocol.setUserTypeLevel(userInfoFriend.getLevel());
            AbstractClient.staticSendTransitProtocol(ConProtocol.conFriendUserInfo,friendUserProtocol,user);            
            UserStateLogic.sendUserStateToUser(userFriend, user);
            
            // 好友分组id为 -2 表示只是把此人保存在最近联系人中，而非为了”加好友“而添加
            if(selfGroupID >= 0 && sendAddFriendUserResult) 
            	AbstractClient.staticSendTransitProtocol(ConProtocol.conAddFriendUserResult,addFriendUserResultProtocol,user);
        }
        else{
            // 保存在服务器端，等着用户上线时发送
        	if(selfGroupID >= 0  && sendAddFriendUserResult) {
        		SaveReadyToSendProtocol.save(friendID, userID, ConProtocol.conAddFriendUserResult,addFriendUserResultProtocol,0);
        	}
        }
        
        // 给好友发送”某某加你好友成功“信息
        if(sendBeAddFriendFeedback && selfGroupID >= 0) {
        // With sendBeAddFriendFeedback false, as replyAddFriend passes it, this block is skipped
        // even for a real group.
        UserInfo userInfo = CacheManager.getInstance().getUserInfoManager().getUserInfo(userID);
        BeAddFriendUserResultProtocol beAddFriendUserResultProtocol = new BeAddFriendUserResultProtocol();
        beAddFriendUserResultProtocol.setOtherID(userInfo.getId());
        beAddFriendUserResultProtocol.setOtherLoginName(userInfo.getLoginName());
        beAddFriendUserResultProtocol.setOtherDisplayName(userInfo.getLoginName());
        if(userFriend != null){
        	//发送“xxx加你为好友成功”
            AbstractClient.staticSendTransitProtocol(ConProtocol.conBeAddFriendUser,beAddFriendUserResultProtocol,userFriend);
        }
        else {
            SaveReadyToSendProtocol.save(userID, friendID, ConProtocol.conBeAddFriendUser,beAddFriendUserResultProtocol,0);
        }
        }
    }
	
	/**
	 * Confirms a deletion only to an online uid: if uid is offline nothing is sent or stored.
	 * Error ID 0 marks success.
	 */
	@Override
	public void sendDeleteFriendResultProtocol(int uid, int fid){
        final User user = UserManager.getUser(uid);
        if(user != null) {
        	final DeleteFriendResultProtocol deleteFriendResultProtocol = new DeleteFriendResultProtocol();
	    	deleteFriendResultProtocol.getResultProtocol().setErrorID(0);
	    	deleteFriendResultProtocol.setOtherID(fid);
	    	AbstractClient.staticSendTransitProtocol(ConProtocol.conDeleteFriendUserResult, deleteFriendResultProtocol, user);
        }
	}
}
