/*
 * Holds one user's cached profile, login settings, friend relations, self-made friend groups and
 * joined group ids, and keeps them in step across the cluster. Most mutating methods run in the
 * same order. First they change the in-memory fields or lists. Then they raise the matching
 * version counter and publish an update of that counter in WytUserDataVersion through
 * GlobalTopicManager. Last, they write the whole object back into the cluster map through
 * UserInfoManager.addUserInfo. Friend operations touch two UserInfo objects, this user's active
 * list and the friend's passive list, and write each back separately before pushing user state
 * through UserStateLogic.
 */
package cn.com.midelia.im.cluster.cache.user;

import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.cache.corp.CorpInfoManager;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.database.SqlDataBase;
import cn.com.midelia.im.cluster.logic.support.UserStateLogic;
import cn.com.midelia.im.cluster.topic.GlobalTopicManager;
import cn.com.midelia.im.cluster.user.AddFriendTypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Serializable because instances are kept as values in a Hazelcast map; an object read from that
 * map is a copy, so changes made to it stay local until refreshCluster puts it back.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = -472316026371179720L;

    /**
     * Key of this user in the cluster map, and the userId used in every version update statement
     * below.
     */
    private Integer id;
    private String displayName;
    private String loginNumber;
    private String loginName;
    private String password;
    //头像文件在系统中存储时的文件名
    private String headFileName;
    private int sex;
    protected String watchword;
    protected boolean anonymous;
    private boolean enable = true;
    private boolean deleted = false;

    private String mobile;

    private String email;

    /**
     * Each allow flag opens one login path in UserInfoManager.getUserInfo(String); allowNameLogin
     * also decides what getAccount returns.
     */
    private boolean allowMobileLogin = false;

    private boolean allowEmailLogin = false;

    private boolean allowNameLogin = false;

    private String addFriendQuestion;
    private String addFriendAnswer;
    private AddFriendTypeEnum addFriendType;

    /**
     * When false, isPrimary returns false without looking up any corp data.
     */
    private boolean corpUser = false;

    /**
     * Each counter starts at zero and is raised by one whenever its part of the data changes, and
     * the new value is published for the stored row; addFriend, deleteFriend and moveFriend share
     * userRelationListActiveVersion, while remarks use userRemarkInfoVersion.
     */
    private int userInfoVersion = 0;
    private int userCardInfoVersion = 0;
    private int workCardInfoVersion = 0;
    private int userRelationListActiveVersion = 0;
    private int userSelfGroupListVersion = 0;
    private int groupListVersion = 0;
    private int userRemarkInfoVersion = 0;

    /**
     * 自己添加好友产生的联系人关系
     */

    private List<UserRelation> userRelationListActive = new ArrayList<UserRelation>();

    /**
     * 别人添加自己好友产生的联系人关系
     */

    private List<UserRelation> userRelationListPassive = new ArrayList<UserRelation>();


    /**
     * 用户自建分组
     */

    private List<UserGroup> userGroupList = new ArrayList<UserGroup>();

    /**
     * 用户所在群列表
     */

    private List<Integer> groupList = new ArrayList<Integer>();


    //用户等级
    private int level;

    public int getUserlevelVersion() {
        return userlevelVersion;
    }

    /**
     * Raised only by refreshUserLevelVersion, which does not write the object back to the cluster
     * map.
     */
    private int userlevelVersion = 0;

    //用于映射UAAS中的信息
    private int uaasCorpId = 0;
    private int uaasUserId;

    private boolean uaasManageUser = false;

    public boolean isUaasManageUser() {
        return uaasManageUser;
    }

    public void setUaasManageUser(boolean uaasManageUser) {
        this.uaasManageUser = uaasManageUser;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Builds a user from profile and login settings only: relation and group lists stay empty and
     * every version counter stays zero. sex is unboxed into an int, so a null sex throws
     * NullPointerException.
     */
    public static UserInfo createUser(Integer id,
                                      String displayName,
                                      String loginNumber,
                                      String loginName,
                                      String password,
                                      String headFileName,
                                      Integer sex,
                                      String watchword,
                                      boolean anonymous,
                                      boolean enable,
                                      String email,
                                      String mobile,
                                      boolean allowNameLogin,
                                      boolean allowEmailLogin,
                                      boolean allowMobileLogin,
                                      AddFriendTypeEnum addFriendType,
                                      String addFriendQuestion,
                                      String addFriendAnswer,
                                      boolean corpUser,
                                      boolean deleted) {

        UserInfo userInfo = new UserInfo();
        userInfo.id = id;
        userInfo.displayName = displayName;
        userInfo.loginNumber = loginNumber;
        userInfo.loginName = loginName;
        userInfo.password = password;
        userInfo.headFileName = headFileName;
        userInfo.sex = sex;
        userInfo.watchword = watchword;
        userInfo.anonymous = anonymous;
        userInfo.enable = enable;

        userInfo.email = email;
        userInfo.mobile = mobile;

        userInfo.allowNameLogin = allowNameLogin;
        userInfo.allowEmailLogin = allowEmailLogin;
        userInfo.allowMobileLogin = allowMobileLogin;

        userInfo.addFriendType = addFriendType;
        userInfo.addFriendQuestion = addFriendQuestion;
        userInfo.addFriendAnswer = addFriendAnswer;
        userInfo.corpUser = corpUser;
        userInfo.deleted = deleted;

        return userInfo;
    }

    /**
     * Builds the full cached form. The profile fields go through the shorter factory, and the
     * given lists are then kept by reference, so edits made through this object also change the
     * caller's lists. The version and level arguments are unboxed into int fields and must not be
     * null.
     */
    public static UserInfo createUser(Integer id,
                                      String displayName,
                                      String loginNumber,
                                      String loginName,
                                      String password,
                                      String headFileName,
                                      Integer sex,
                                      String watchword,
                                      boolean anonymous,
                                      boolean enable,
                                      String email,
                                      String mobile,
                                      boolean allowNameLogin,
                                      boolean allowEmailLogin,
                                      boolean allowMobileLogin,
                                      AddFriendTypeEnum addFriendType,
                                      String addFriendQuestion,
                                      String addFriendAnswer,
                                      boolean corpUser,
                                      boolean deleted,
                                      List<UserGroup> userGroupList,
                                      List<UserRelation> userRelationListActive,
                                      List<UserRelation> userRelationListPassive,
                                      List<Integer> groupList,
                                      Integer userInfoVersion,
                                      Integer userCardInfoVersion,
                                      Integer workCardInfoVersion,
                                      Integer userRelationListActiveVersion,
                                      Integer userSelfGroupListVersion,
                                      Integer groupListVersion,
                                      Integer userRemarkInfoVersion,
                                      Integer level,
                                      Integer userLevelVersion) {

        UserInfo userInfo = UserInfo.createUser(id,
                displayName,
                loginNumber,
                loginName,
                password,
                headFileName,
                sex,
                watchword,
                anonymous,
                enable,
                email,
                mobile,
                allowNameLogin,
                allowEmailLogin,
                allowMobileLogin,
                addFriendType,
                addFriendQuestion,
                addFriendAnswer,
                corpUser,
                deleted);

        userInfo.userGroupList = userGroupList;

        userInfo.userRelationListActive = userRelationListActive;

        userInfo.userRelationListPassive = userRelationListPassive;

        userInfo.groupList = groupList;

        userInfo.userInfoVersion = userInfoVersion;
        userInfo.userCardInfoVersion = userCardInfoVersion;
        userInfo.workCardInfoVersion = workCardInfoVersion;
        userInfo.userRelationListActiveVersion = userRelationListActiveVersion;
        userInfo.userSelfGroupListVersion = userSelfGroupListVersion;
        userInfo.groupListVersion = groupListVersion;
        userInfo.userRemarkInfoVersion = userRemarkInfoVersion;

        userInfo.level = level;
        userInfo.userlevelVersion = userLevelVersion;

        return userInfo;
    }


    /**
     * 获取用户主动添加产生的好友关系
     *
     * @param friend 好友用户id
     */
    public UserRelation getActiveRelation(Integer friend) {
        // Active relations are stored with this user as userID and the friend as otherID, so the
        // match is on otherID; the first match is returned, or null when there is none.
        for (UserRelation ur : userRelationListActive) {
            if (ur.getOtherID().equals(friend)) {
                return ur;
            }
        }
        return null;
    }

    /**
     * 获取用户被动添加产生的好友关系
     */
    public UserRelation getPassiveRelation(Integer friend) {
        // Passive relations are stored with the user who did the adding as userID and this user as
        // otherID, so the match here is on userID.
        for (UserRelation ur : userRelationListPassive) {
            if (ur.getUserID().equals(friend)) {
                return ur;
            }
        }
        return null;
    }

    /**
     * True only when this user added user; a relation created only by the other side does not
     * count.
     */
    public boolean isMyFriend(Integer user) {
        if (getActiveRelation(user) != null) {
            return true;
        } else {
            return false;
        }

    }

    public boolean inMyPassive(Integer user) {
        if (getPassiveRelation(user) != null) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Removes only the first matching passive relation, then stops. It does not write the object
     * back, so deleteFriend calls refreshCluster on the friend afterwards.
     */
    public void removePassive(Integer user) {
        for (int i = 0; i < userRelationListPassive.size(); i++) {
            UserRelation urp = userRelationListPassive.get(i);
            if (urp.getUserID().equals(user)) {
                userRelationListPassive.remove(i);
                break;
            }
        }
    }


    public Integer getId() {
        return id;
    }


    public String getLoginNumber() {
        return loginNumber;
    }

    public String getLoginName() {
        return loginName;
    }

    /**
     * 如果允许使用账号登录且账号不为空，返回账号loginName；否则返回loginNumber
     */
    public String getAccount() {
        // Example: with allowNameLogin true and loginName made only of spaces, loginNumber is
        // returned; with allowNameLogin false, loginNumber is returned whatever loginName holds.
        if (!this.allowNameLogin) return this.loginNumber;
        if (StringUtils.isBlank(this.loginName)) return this.loginNumber;
        return this.loginName;
    }

    public String getPassword() {
        return password;
    }

    public boolean isEnable() {
        return enable;
    }


    /**
     * Returns the live list, not a copy; edits made through it skip both the version bump and the
     * cluster write-back.
     */
    public List<UserRelation> getUserRelationListActive() {
        return userRelationListActive;
    }


    public List<UserRelation> getUserRelationListPassive() {
        return userRelationListPassive;
    }


    public List<UserGroup> getUserGroupList() {
        return userGroupList;
    }


    public List<Integer> getGroupList() {
        return groupList;
    }


    public int getUserRelationListActiveVersion() {
        return userRelationListActiveVersion;
    }


    public int getGroupListVersion() {
        return groupListVersion;
    }


    public int getUserInfoVersion() {
        return userInfoVersion;
    }


    public int getUserCardInfoVersion() {
        return userCardInfoVersion;
    }


    public int getWorkCardInfoVersion() {
        return workCardInfoVersion;
    }

    public int getUserSelfGroupListVersion() {
        return userSelfGroupListVersion;
    }


    public String getAddFriendQuestion() {
        return addFriendQuestion;
    }


    public String getAddFriendAnswer() {
        return addFriendAnswer;
    }


    public AddFriendTypeEnum getAddFriendType() {
        return addFriendType;
    }

    public boolean isCorpUser() {
        return corpUser;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public boolean isAllowMobileLogin() {
        return allowMobileLogin;
    }

    public boolean isAllowEmailLogin() {
        return allowEmailLogin;
    }

    public int getUserRemarkInfoVersion() {
        return userRemarkInfoVersion;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isAllowNameLogin() {
        return allowNameLogin;
    }

    public void addSelfGroup(UserGroup userSelfGroup) {
        addSelfGroup(userSelfGroup, true);
    }

    /**
     * With refresh false, a caller can make several edits and write back once. The version is
     * raised only when a group is really added, but the write-back runs whenever refresh is true,
     * even for a null group.
     */
    public void addSelfGroup(UserGroup userSelfGroup, boolean refresh) {
        if (userSelfGroup != null) {
            getUserGroupList().add(userSelfGroup);
            refreshSelfGroupDataVersion();
        }
        if (refresh) {
            refreshCluster();
        }

    }

    /**
     * Increments before publishing so the statement carries the new value; parameters follow the
     * placeholder order, version first and user id second.
     */
    private void refreshSelfGroupDataVersion() {
        userSelfGroupListVersion++;
        GlobalTopicManager.publish(new SqlDataBase("update WytUserDataVersion set userSelfGroupListDataVersion=? where userId=?", userSelfGroupListVersion, getId()));
    }

    /**
     * Replaces this user's entry in the cluster map with this object; without it, later map reads
     * on any node still see the old copy.
     */
    private void refreshCluster() {
        UserInfoManager.getInstance().addUserInfo(this);
    }

    public void removeSelfGroup(Integer selfGroupId) {
        removeSelfGroup(selfGroupId, true);
    }

    public void removeSelfGroup(Integer selfGroupId, boolean refresh) {
        if (selfGroupId != null) {

            // Removes every group with this id: i-- checks the same index again after the list
            // shifts left, so two neighbouring matches are both removed. Active relations still
            // filed under the removed group are not changed here.
            for (int i = 0; i < getUserGroupList().size(); i++) {
                if (getUserGroupList().get(i).getGroupID().equals(selfGroupId)) {
                    getUserGroupList().remove(i--);
                }
            }

            // Raised whenever an id is given, even if no group matched.
            refreshSelfGroupDataVersion();
        }
        if (refresh) {
            refreshCluster();
        }
    }

    public void renameSelfGroup(Integer selfGroupId, Integer parentid, String selfGroupName, Integer groupPos) {
        renameSelfGroup(selfGroupId, parentid, selfGroupName, groupPos, true);
    }

    public void renameSelfGroup(Integer selfGroupId, Integer parentid, String selfGroupName, Integer groupPos, boolean refresh) {
        if (selfGroupId != null) {

            for (int i = 0; i < getUserGroupList().size(); i++) {
                UserGroup userGroup = getUserGroupList().get(i);
                if (userGroup.getGroupID().equals(selfGroupId)) {
                    userGroup.setParentid(parentid);
                    userGroup.setGroupPos(groupPos);
                    // Every matching group gets the new parent and position, but the loop stops at
                    // the first one whose name really changes; a match with the same name lets the
                    // scan go on to later entries.
                    if (!userGroup.getGroupName().equals(selfGroupName)) {
                        userGroup.setGroupName(selfGroupName);
                        break;
                    }
                }
            }

            refreshSelfGroupDataVersion();
        }
        if (refresh) {
            refreshCluster();
        }
    }


    /**
     * Records that userID added this user. There is no counter for the passive list, so this only
     * writes the object back.
     */
    public void addFriendPassive(Integer userID) {
        getUserRelationListPassive().add(new UserRelation(userID, this.getId()));
        this.refreshCluster();
    }

    public void addFriend(Integer friend, Integer selfGroupId) {

        // The friend is loaded from the database on a cache miss; if no user is found, the next
        // call throws NullPointerException. Nothing checks isMyFriend first, so calling this twice
        // adds a second active and a second passive relation.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(friend);

        //在好友的被动联系人关系中添加当前用户
        userInfo.addFriendPassive(this.getId());

        UserRelation userRelation = new UserRelation(this.getId(), friend);
        userRelation.setUserSelfGroup(selfGroupId);
        getUserRelationListActive().add(userRelation);

        refreshUserRelationListActiveVersion();

        refreshCluster();

        //alert user的用户状态
        UserStateLogic.sendUserStateToUser(UserManager.getUser(id), UserManager.getUser(userInfo.getId()));

    }

    private void refreshUserRelationListActiveVersion() {
        userRelationListActiveVersion++;
        GlobalTopicManager.publish(new SqlDataBase("update WytUserDataVersion set friendsRelationsDataVersion=? where userId=?", userRelationListActiveVersion, getId()));
    }

    private void addPassive(Integer friend) {
        getUserRelationListPassive().add(new UserRelation(friend, this.getId()));
    }

    public void deleteFriend(Integer friend) {

        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(friend);

        //被删除的好友中删除该用户的被动联系人关系
        userInfo.removePassive(this.id);

        // Written back here because removePassive does not do it itself.
        userInfo.refreshCluster();

        // If friend is not in the active list, getActiveRelation gives null and nothing is
        // removed, but the version below is still raised.
        getUserRelationListActive().remove(getActiveRelation(friend));

        refreshUserRelationListActiveVersion();

        refreshCluster();
        //alert user的用户状态
        UserStateLogic.sendUserStateToUser(UserManager.getUser(id), UserManager.getUser(userInfo.getId()));
    }

    /**
     * Files the friend under selfGroupId on this side, and stores the same group as otherSelfGroup
     * on the friend's passive copy. Each side is written back only if its relation exists, while
     * the state push at the end always runs.
     */
    public void moveFriend(Integer friend, Integer selfGroupId) {
        if (isMyFriend(friend)) {
            getActiveRelation(friend).setUserSelfGroup(selfGroupId);
            refreshUserRelationListActiveVersion();
            refreshCluster();
        }

        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(friend);

        if (userInfo.inMyPassive(this.getId())) {
            UserRelation userReletion = userInfo.getPassiveRelation(this.getId());
            userReletion.setOtherSelfGroup(selfGroupId);
            userInfo.refreshCluster();
        }

        UserStateLogic.sendUserStateToUser(UserManager.getUser(id), UserManager.getUser(userInfo.getId()));

    }

    /**
     * Appends with no duplicate check, so joining twice leaves the id in the list twice.
     */
    public void joinGroup(Integer groupId) {
        getGroupList().add(groupId);
        refreshGroupListVersion();
        refreshCluster();
    }

    private void refreshGroupListVersion() {
        groupListVersion++;
        GlobalTopicManager.publish(new SqlDataBase("update WytUserDataVersion set groupListDataVersion=? where userId=?", groupListVersion, getId()));
    }


    /**
     * When friend is not an active friend, nothing changes and no version is raised.
     */
    public void addRemark(Integer friend, String remark) {
        if (isMyFriend(friend)) {
            UserRelation ur = getActiveRelation(friend);
            ur.setRemark(remark);
            refreshUserRemarkVersion();

            refreshCluster();
        }
    }

    private void refreshUserRemarkVersion() {
        userRemarkInfoVersion++;
        GlobalTopicManager.publish(new SqlDataBase("update WytUserDataVersion set userRemarkInfoDataVersion=? where userId=?", userRemarkInfoVersion, getId()));
    }


    public String getHeadFileName() {
        return headFileName;
    }

    public int getSex() {
        return sex;
    }


    public String getWatchword() {
        return watchword;
    }


    public boolean isAnonymous() {
        return anonymous;
    }

    /**
     * Overwrites every profile and login field at once, so callers must pass the current values of
     * fields they do not mean to change; id, lists and version counters are kept.
     */
    public void changeUserInfo(String displayName,
                               String loginNumber,
                               String loginName,
                               String password,
                               String headFileName,
                               Integer sex,
                               String watchword,
                               boolean anonymous,
                               boolean enable,
                               String email,
                               String mobile,
                               boolean allowNameLogin,
                               boolean allowEmailLogin,
                               boolean allowMobileLogin,
                               AddFriendTypeEnum addFriendType,
                               String addFriendQuestion,
                               String addFriendAnswer,
                               boolean corpUser,
                               boolean deleted) {

        this.displayName = displayName;
        this.loginNumber = loginNumber;
        this.loginName = loginName;
        this.password = password;
        this.headFileName = headFileName;
        this.sex = sex;
        this.watchword = watchword;
        this.anonymous = anonymous;
        this.enable = enable;

        this.email = email;
        this.mobile = mobile;

        this.allowNameLogin = allowNameLogin;
        this.allowEmailLogin = allowEmailLogin;
        this.allowMobileLogin = allowMobileLogin;

        this.addFriendType = addFriendType;
        this.addFriendQuestion = addFriendQuestion;
        this.addFriendAnswer = addFriendAnswer;
        this.corpUser = corpUser;
        this.deleted = deleted;


        refreshUserInfoDataVersion();

        refreshCluster();
    }

    private void refreshUserInfoDataVersion() {
        userInfoVersion++;
        GlobalTopicManager.publish(new SqlDataBase("update WytUserDataVersion set userInfoDataVersion=? where userId=?", userInfoVersion, getId()));
    }

    /**
     * Changes no field here: it only raises the work card version, publishes it and writes back,
     * because this class holds no card data.
     */
    public void changeWorkCard() {
        workCardInfoVersion++;
        GlobalTopicManager.publish(new SqlDataBase("update WytUserDataVersion set workCardInfoDataVersion=? where userId=?", workCardInfoVersion, getId()));
        refreshCluster();
    }

    public void changeUserCard() {
        userCardInfoVersion++;
        GlobalTopicManager.publish(new SqlDataBase("update WytUserDataVersion set userCardInfoDataVersion=? where userId=?", userCardInfoVersion, getId()));
        refreshCluster();
    }

    /**
     * groupId is an Integer, so List.remove(Object) runs and removes the first equal id by value,
     * not the element at that index; the version is raised even if the id was absent.
     */
    public void leaveGroup(Integer groupId) {
        getGroupList().remove(groupId);
        refreshGroupListVersion();
        refreshCluster();
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * 获取用户某个自建组下面的所有好友userId列表
     */
    public List<Integer> getSelfGroupUserList(Integer selfGroupId) {
        // Collects the otherID of each active relation filed under selfGroupId, in list order, by
        // calling equals on each relation's group value.
        List<Integer> friends = new ArrayList<Integer>();
        for (UserRelation ur : userRelationListActive) {
            if (ur.getUserSelfGroup().equals(selfGroupId)) {
                friends.add(ur.getOtherID());
            }
        }
        return friends;
    }

    /**
     * 获取我的某一个好友关系
     */
    public UserRelation getFriendUser(Integer userID) {
        // Same lookup as getActiveRelation: first active relation whose otherID matches, else
        // null.
        for (UserRelation ur : userRelationListActive) {
            if (ur.getOtherID().equals(userID)) {
                return ur;
            }
        }
        return null;
    }

    /**
     * A corp user is primary when the creator of its corp is this user; the corp id comes from the
     * corp-user record, so both records are expected to exist in their managers.
     */
    public boolean isPrimary() {
        if (!this.isCorpUser()) return false;
        return CorpInfoManager.getInstance()
                .getCorpInfo(CorpUserInfoManager.getInstance().getCorpUser(getId()).getCorpId())
                .getCreater().equals(getId());
    }

    /**
     * Public and with no write-back: a caller must put the object back into the cluster map, for
     * example through addUserInfo, for the new counter to reach other nodes.
     */
    public void refreshUserLevelVersion() {
        userlevelVersion++;
        GlobalTopicManager.publish(new SqlDataBase("update WytUserDataVersion set userLevelVersion=? where userId=?", userlevelVersion, getId()));
    }

    public int getUaasCorpId() {
        return uaasCorpId;
    }

    public void setUaasCorpId(int uaasCorpId) {
        this.uaasCorpId = uaasCorpId;
    }

    public int getUaasUserId() {
        return uaasUserId;
    }

    public void setUaasUserId(int uaasUserId) {
        this.uaasUserId = uaasUserId;
    }

}
