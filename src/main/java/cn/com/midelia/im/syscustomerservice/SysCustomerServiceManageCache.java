/*
 * Holds an in-memory tree of customer-service groups and users, loaded from the business services,
 * and caches a finished list protocol for each role level. One eager singleton subscribes to a
 * Hazelcast topic, and every change message marks the tree dirty and drops the cached protocols.
 * The next list request reloads the tree through initialization and iteratorGroups, then rebuilds
 * and caches the protocol for its own level. State requests walk the same tree and collect the
 * users that are visible to a level and online, and a state change of a cached user is broadcast
 * to PC clients. The canVisible checks on group and user items decide what each level can see.
 */
package cn.com.midelia.im.syscustomerservice;

import cn.com.midelia.core.protocol.transit.TransitProtocol;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.cache.CacheManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.dto.syscustomerservice.SysCustomerServiceChangeDto;
import cn.com.midelia.im.cluster.logic.support.TransitProtocolLogic;
import cn.com.midelia.im.cluster.logic.support.UserStateLogic;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.friend.FriendBranchProtocol;
import cn.com.midelia.im.protocol.friend.FriendListUserStateProtocol;
import cn.com.midelia.im.protocol.friend.FriendUserTidyProtocol;
import cn.com.midelia.im.protocol.syscustomerservice.GetSysCustomerServiceResultProtocol;
import cn.com.midelia.im.protocol.user.UserStateProtocol;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceGroup;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceGroupAuthority;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceUser;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceUserAuthority;
import cn.com.midelia.wyt.model.syscustomerservice.biz.IWytSysGroupBiz;
import cn.com.midelia.wyt.model.syscustomerservice.biz.IWytSysGroupPowerBiz;
import cn.com.midelia.wyt.model.syscustomerservice.biz.IWytSysUserPowerBiz;
import cn.com.midelia.wyt.model.syscustomerservice.biz.IwytSysUserBiz;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.ITopic;
import com.hazelcast.core.Message;
import com.hazelcast.core.MessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统客服分组和用户的缓存
 * 按角色等级缓存客服列表协议，收到变更消息后重新加载
 */
public class SysCustomerServiceManageCache implements MessageListener<SysCustomerServiceChangeDto> {

    /**
     * Created eagerly when the class loads, so the constructor subscribes to the topic at that
     * moment and Hazelcast must already be usable.
     */
    private static SysCustomerServiceManageCache sysCustomerServiceManageCache = new SysCustomerServiceManageCache();

    private ITopic<SysCustomerServiceChangeDto> topic;
    /**
     * Starts true so that the first initialization call loads the tree.
     */
    private boolean haveChange = true;

    /**
     * Holds only the top-level groups, whose parent id is 0; subgroups and users hang inside each
     * item.
     */
    private List<SysCustomerServiceGroupItem> sysCustomerServiceGroupItemList = new ArrayList<SysCustomerServiceGroupItem>();
    /**
     * Maps user id to its item so a state change can tell whether a user is cached here; if one
     * user id sits under two groups, the later put wins.
     */
    private HashMap<Integer, SysCustomerServiceUserItem> sysCustomerServiceUserItemMap = new LinkedHashMap<Integer, SysCustomerServiceUserItem>();
    /**
     * Finished list protocols per role level. They are filled on demand and dropped on every
     * change message. Threads of different levels fill it at once, hence the synchronized map.
     */
    private Map<Integer, String> sysCustomerServiceByRoleId = Collections.synchronizedMap(new LinkedHashMap<Integer, String>());

    /**
     * These four services are looked up lazily from SpringContext inside initialization, not in
     * the constructor.
     */
    private IWytSysGroupBiz wytSysGroupBiz = null;
    private IwytSysUserBiz wytSysUserBiz = null;
    private IWytSysGroupPowerBiz wytSysGroupPowerBiz;
    private IWytSysUserPowerBiz wytSysUserPowerBiz;

    private SysCustomerServiceManageCache() {
        // Gives "SysCustomerServiceChangeDto-topic"; publishers on other nodes must use the same
        // name for their messages to reach this listener.
        String topicName = new StringBuilder(SysCustomerServiceChangeDto.class.getSimpleName()).append("-topic").toString();
        topic = Hazelcast.getTopic(topicName);
        topic.addMessageListener(this);
    }

    public static SysCustomerServiceManageCache getInstance() {
        return sysCustomerServiceManageCache;
    }


    public List<SysCustomerServiceGroupItem> getSysCustomerServiceGroupItemList() {
        // Returns the live list, which initialization clears and refills in place.
        return sysCustomerServiceGroupItemList;
    }

    /**
     * Checks each top-level group, then delegates to that item's own findGroup, and returns the
     * first match in list order; null when no group has the id.
     */
    public SysCustomerServiceGroupItem findGroup(int groupId) {
        for (int i = 0; i < sysCustomerServiceGroupItemList.size(); i++) {
            SysCustomerServiceGroupItem sysCustomerServiceGroupItem = sysCustomerServiceGroupItemList.get(i);
            if (sysCustomerServiceGroupItem.getId() == groupId) {
                return sysCustomerServiceGroupItem;
            }
            SysCustomerServiceGroupItem sysCustomerServiceGroupItemTemp = sysCustomerServiceGroupItem.findGroup(groupId);
            if (sysCustomerServiceGroupItemTemp != null) {
                return sysCustomerServiceGroupItemTemp;
            }
        }
        return null;
    }

    /**
     * Asks only the top-level items' findUser, in list order, so any deeper search rests on that
     * item method; null when nothing matches.
     */
    public SysCustomerServiceUserItem findUser(int userId) {

        for (int i = 0; i < sysCustomerServiceGroupItemList.size(); i++) {
            SysCustomerServiceGroupItem sysCustomerServiceGroupItem = sysCustomerServiceGroupItemList.get(i);
            SysCustomerServiceUserItem sysCustomerServiceUserItem = sysCustomerServiceGroupItem.findUser(userId);
            if (sysCustomerServiceUserItem != null) {
                return sysCustomerServiceUserItem;
            }
        }
        return null;
    }


    /**
     * Rebuilds only after a change was signalled. The collections are cleared before reloading
     * from root parent id 0, and haveChange is reset only after the rebuild returns. One rebuild at
     * a time, and a change message waits for it, so none is lost.
     */
    public synchronized void initialization() {
        if (haveChange) {
            if (wytSysGroupBiz == null) {
                wytSysGroupBiz = SpringContext.getInstance().getBean(IWytSysGroupBiz.class);
            }
            if (wytSysUserBiz == null) {
                wytSysUserBiz = SpringContext.getInstance().getBean(IwytSysUserBiz.class);
            }
            if (wytSysGroupPowerBiz == null) {
                wytSysGroupPowerBiz = SpringContext.getInstance().getBean(IWytSysGroupPowerBiz.class);
            }
            if (wytSysUserPowerBiz == null) {
                wytSysUserPowerBiz = SpringContext.getInstance().getBean(IWytSysUserPowerBiz.class);
            }
            sysCustomerServiceGroupItemList.clear();
            sysCustomerServiceUserItemMap.clear();
            sysCustomerServiceByRoleId.clear();

            // Parent id 0 marks the root, so this call fills sysCustomerServiceGroupItemList and
            // recurses from there.
            iteratorGroups(0, null);
            haveChange = false;
        }
    }

    /**
     * Builds the tree depth-first. For each group under parentId it creates an item, adds the
     * group's own levels, attaches it to the root list or the parent, loads its users and then
     * recurses with its id. The recursion ends when the service returns an empty list.
     */
    private void iteratorGroups(Integer parentId, SysCustomerServiceGroupItem parentGroupMemo) {
        List<SysCustomerServiceGroup> groupListDB = wytSysGroupBiz.getSysGroupByPid(parentId);
        for (int i = 0; i < groupListDB.size(); i++) {
            SysCustomerServiceGroup groupDB = groupListDB.get(i);
            SysCustomerServiceGroupItem groupMemo = new SysCustomerServiceGroupItem();
            groupMemo.setId(groupDB.getId());
            groupMemo.setToAllUsers(groupDB.isToAllUsers());
            groupMemo.setGroupName(groupDB.getName());
            groupMemo.setPos(groupDB.getPos());

            List<SysCustomerServiceGroupAuthority> sysCustomerServiceGroupAuthorityList = wytSysGroupPowerBiz.getRoleLevelPowerBySysGroupId(groupDB.getId());
            for (int j = 0; j < sysCustomerServiceGroupAuthorityList.size(); j++) {
                groupMemo.addSysCustomerServiceGroupAuthority(sysCustomerServiceGroupAuthorityList.get(j).getId().getLevelId());
            }

            // Root groups have no parent, so their inherit flag is not consulted.
            if (parentId.intValue() == 0) {
                sysCustomerServiceGroupItemList.add(groupMemo);
            } else {
                if (parentGroupMemo != null) {
                    // The parent's level set is already complete, since parents are built before
                    // children. So inheritance chains down: if A has {1} and its inheriting child
                    // B has {2}, B gets {2,1}, and an inheriting child of B also gets 2 and 1.
                    if (groupDB.getIsInheritPower()) {
                        groupMemo.addSysCustomerServiceGroupAuthorityList(parentGroupMemo.getRoleLevel());
                    }
                    parentGroupMemo.addSysCustomerServiceGroupItem(groupMemo);
                }
            }

            List<SysCustomerServiceUser> userListDB = wytSysUserBiz.getSysUserByPid(groupDB.getId());
            for (int j = 0; j < userListDB.size(); j++) {
                SysCustomerServiceUser userDB = userListDB.get(j);
                SysCustomerServiceUserItem userMemo = new SysCustomerServiceUserItem();
                userMemo.setId(userDB.getId());
                userMemo.setToAllUsers(userDB.getToAllUsers());
                userMemo.setPos(userDB.getPos());

                // The user inherits the group's full set as it stands, own and inherited levels
                // alike, and then adds its own levels below.
                if (userDB.getIsInheritPower()) {
                    for (Integer levelId : groupMemo.getRoleLevel()) {
                        userMemo.addSysCustomerServiceUserAuthority(levelId);
                    }
                }

                List<SysCustomerServiceUserAuthority> sysCustomerServiceUserAuthorityList = wytSysUserPowerBiz.getSysUserPowerByUid(userDB.getId());
                for (int k = 0; k < sysCustomerServiceUserAuthorityList.size(); k++) {
                    userMemo.addSysCustomerServiceUserAuthority(sysCustomerServiceUserAuthorityList.get(k).getId().getLevelId());
                }

                sysCustomerServiceUserItemMap.put(userMemo.getId(), userMemo);
                groupMemo.addSysCustomerServiceUserItem(userMemo);
            }

            // Recurses after this group's users are attached, so a group item is complete before
            // its subgroups are built.
            iteratorGroups(groupDB.getId(), groupMemo);
        }
    }

    /**
     * Only users present in the cached map trigger a broadcast; everyone else is ignored. The
     * broadcast goes to PC clients only.
     */
    public void sysCustomerServiceChangeState(User user) {
        SysCustomerServiceUserItem sysCustomerServiceUserItem = sysCustomerServiceUserItemMap.get(user.getId());
        if (sysCustomerServiceUserItem != null) {
            UserStateProtocol userStateProtocol = UserStateLogic.getUserStateProtocolNormal(user);
            String sendProtocol = AbstractClient.staticGetSendProtocol(ConProtocol.conSysCustomerServiceState, userStateProtocol);

            TransitProtocol transitProtocol = new TransitProtocol();
            transitProtocol.setToMobile(false);
            transitProtocol.setToPc(true);
            transitProtocol.setToWeb(false);
            transitProtocol.setProtocol(sendProtocol);
            //群发数据   普通的发送数据
            TransitProtocolLogic.broadcastProtocol(transitProtocol);
        }
    }

    /**
     * Synchronized so the tree cannot be cleared and reloaded in the middle of the walk. It does
     * not call initialization, so before the first load it returns an empty state list. Top-level
     * groups are entered without a visibility check; only their subgroups and users are filtered
     * by level.
     */
    public synchronized String receSysCustomerServiceState(int levelId) {
        List<UserStateProtocol> userStateProtocolList = new ArrayList<UserStateProtocol>();

        for (int i = 0; i < sysCustomerServiceGroupItemList.size(); i++) {
            SysCustomerServiceGroupItem sysCustomerServiceGroupItem = sysCustomerServiceGroupItemList.get(i);
            receSysCustomerServiceState(levelId, userStateProtocolList, sysCustomerServiceGroupItem);
        }
        // The array keeps walk order: each group's visible subgroup users come first, then the
        // group's own users.
        UserStateProtocol[] userStatesProtocol = new UserStateProtocol[userStateProtocolList.size()];
        for (int i = 0; i < userStateProtocolList.size(); i++) {
            userStatesProtocol[i] = new UserStateProtocol();
            userStatesProtocol[i] = userStateProtocolList.get(i);
        }
        FriendListUserStateProtocol friendListUserStateProtocol = new FriendListUserStateProtocol();
        friendListUserStateProtocol.setUserStatesProtocol(userStatesProtocol);

        String sendProtocol = AbstractClient.staticGetSendProtocol(ConProtocol.conSysCustomerServiceStateList, friendListUserStateProtocol);
        return sendProtocol;

    }

    /**
     * A subgroup that is not visible hides its whole subtree, even users who are visible
     * themselves. Visible users who are not online, where UserManager.getUser returns null, are
     * left out.
     */
    public void receSysCustomerServiceState(int levelId, List<UserStateProtocol> userStateProtocolList, SysCustomerServiceGroupItem sysCustomerServiceGroupItem) {
        List<SysCustomerServiceGroupItem> sysCustomerServiceGroupItemListChild = sysCustomerServiceGroupItem.getSysCustomerServiceGroupItemList();
        for (int i = 0; i < sysCustomerServiceGroupItemListChild.size(); i++) {
            SysCustomerServiceGroupItem sysCustomerServiceGroupItemChild = sysCustomerServiceGroupItemListChild.get(i);
            if (sysCustomerServiceGroupItemChild.canVisible(levelId)) {
                receSysCustomerServiceState(levelId, userStateProtocolList, sysCustomerServiceGroupItemChild);
            }
        }

        List<SysCustomerServiceUserItem> sysCustomerServiceUserItemList = sysCustomerServiceGroupItem.getSysCustomerServiceUserItemList();
        for (int i = 0; i < sysCustomerServiceUserItemList.size(); i++) {
            SysCustomerServiceUserItem sysCustomerServiceUserItem = sysCustomerServiceUserItemList.get(i);
            if (sysCustomerServiceUserItem.canVisible(levelId)) {
                User user = UserManager.getUser(sysCustomerServiceUserItem.getId());
                if (user != null) {
                    UserStateProtocol userStateProtocol = UserStateLogic.getUserStateProtocolNormal(user);
                    userStateProtocolList.add(userStateProtocol);

                }
            }
        }

    }


    /**
     * Locks on one shared Integer per level, so only one thread builds a given level's list while
     * different levels can build in parallel; the tree itself is reloaded and walked under this
     * cache's own lock. The tree is reloaded only on a cache miss.
     */
    public String receSysCustomerServiceList(int levelId) {
        // Locking needs the same object for the same level each time; synchronizing on a freshly
        // boxed int could give different threads different monitors.
        Integer levelIdInt = getLevelIdIngeger(levelId);
        synchronized (levelIdInt) {
            // A cache hit returns at once without touching the tree or the cache's own lock.
            String sendProtocol = sysCustomerServiceByRoleId.get(levelId);
            if (sendProtocol == null) {
                // This is a no-op unless a change message arrived since the last load.
                initialization();
                List<FriendBranchProtocol> friendBranchProtocolList = new ArrayList<FriendBranchProtocol>();
                List<FriendUserTidyProtocol> friendUserTidyProtocolList = new ArrayList<FriendUserTidyProtocol>();

                // An empty tree skips the walk and yields empty branch and user arrays.
                if (sysCustomerServiceGroupItemList.size() > 0) {
                    receSysCustomerServiceList(levelId, friendBranchProtocolList, friendUserTidyProtocolList, null);
                }

                GetSysCustomerServiceResultProtocol getSysCustomerServiceResultProtocol = new GetSysCustomerServiceResultProtocol();
                FriendBranchProtocol[] friendBranchsProtocol = new FriendBranchProtocol[friendBranchProtocolList.size()];
                for (int i = 0; i < friendBranchProtocolList.size(); i++) {
                    friendBranchsProtocol[i] = friendBranchProtocolList.get(i);
                }
                getSysCustomerServiceResultProtocol.setFriendBranchsProtocol(friendBranchsProtocol);

                FriendUserTidyProtocol[] friendUsersProtocol = new FriendUserTidyProtocol[friendUserTidyProtocolList.size()];
                for (int i = 0; i < friendUserTidyProtocolList.size(); i++) {
                    friendUsersProtocol[i] = friendUserTidyProtocolList.get(i);
                }
                getSysCustomerServiceResultProtocol.setFriendUsersProtocol(friendUsersProtocol);

                sendProtocol = AbstractClient.staticGetSendProtocol(ConProtocol.conSysCustomerServiceList, getSysCustomerServiceResultProtocol);
                // The entry lives until the next change message clears the map.
                sysCustomerServiceByRoleId.put(levelId, sendProtocol);
            }
            return sendProtocol;
        }
    }

    /**
     * A null group means the root. The walk emits visible top-level groups with parent id 0 and
     * returns before the user loop, since the root has no users of its own. Each branch is
     * appended before its descendants, so a parent always precedes its children in the list.
     */
    public synchronized void receSysCustomerServiceList(int levelId, List<FriendBranchProtocol> friendBranchProtocolList, List<FriendUserTidyProtocol> friendUserTidyProtocolList, SysCustomerServiceGroupItem sysCustomerServiceGroupItem) {
        List<SysCustomerServiceGroupItem> sysCustomerServiceGroupItemListChild = null;
        if (sysCustomerServiceGroupItem == null) {
            sysCustomerServiceGroupItemListChild = sysCustomerServiceGroupItemList;
        } else {
            sysCustomerServiceGroupItemListChild = sysCustomerServiceGroupItem.getSysCustomerServiceGroupItemList();
        }

        for (int i = 0; i < sysCustomerServiceGroupItemListChild.size(); i++) {
            SysCustomerServiceGroupItem sysCustomerServiceGroupItemChild = sysCustomerServiceGroupItemListChild.get(i);
            if (sysCustomerServiceGroupItemChild.canVisible(levelId)) {
                FriendBranchProtocol friendBranchProtocol = new FriendBranchProtocol();
                friendBranchProtocol.setId(sysCustomerServiceGroupItemChild.getId());
                friendBranchProtocol.setPosition(sysCustomerServiceGroupItemChild.getPos());
                friendBranchProtocol.setGroupName(sysCustomerServiceGroupItemChild.getGroupName());
                Integer parentId = 0;
                if (sysCustomerServiceGroupItem != null) {
                    parentId = sysCustomerServiceGroupItem.getId();
                }
                friendBranchProtocol.setParentid(parentId);
                friendBranchProtocolList.add(friendBranchProtocol);

                // Empty groups are still listed as branches but are not descended into.
                if (sysCustomerServiceGroupItemChild.getSysCustomerServiceGroupItemList().size() + sysCustomerServiceGroupItemChild.getSysCustomerServiceUserItemList().size() > 0) {
                    receSysCustomerServiceList(levelId, friendBranchProtocolList, friendUserTidyProtocolList, sysCustomerServiceGroupItemChild);
                }
            }
        }

        if (sysCustomerServiceGroupItem == null) {
            return;
        }

        List<SysCustomerServiceUserItem> sysCustomerServiceUserItemList = sysCustomerServiceGroupItem.getSysCustomerServiceUserItemList();
        CacheManager cacheManager = CacheManager.getInstance();
        for (int i = 0; i < sysCustomerServiceUserItemList.size(); i++) {
            SysCustomerServiceUserItem sysCustomerServiceUserItem = sysCustomerServiceUserItemList.get(i);
            if (sysCustomerServiceUserItem.canVisible(levelId)) {
                FriendUserTidyProtocol friendUserTidyProtocol = new FriendUserTidyProtocol();
                friendUserTidyProtocol.setId(sysCustomerServiceUserItem.getId());
                friendUserTidyProtocol.setBranchID(sysCustomerServiceGroupItem.getId());


                UserInfo tempUserInfo = cacheManager.getUserInfoManager().getUserInfo(sysCustomerServiceUserItem.getId());
                friendUserTidyProtocol.setLoginName(tempUserInfo.getLoginName());
                friendUserTidyProtocol.setPos(sysCustomerServiceUserItem.getPos());
                // The version is the sum of two counters, for example info version 3 plus level
                // version 2 gives 5, so a change to either one changes the value.
                friendUserTidyProtocol.setVersion(tempUserInfo.getUserInfoVersion() + tempUserInfo.getUserlevelVersion());
                friendUserTidyProtocolList.add(friendUserTidyProtocol);
            }
        }
    }

    /**
     * Only marks the tree dirty; the reload happens lazily on the next list request. Being
     * synchronized, it waits for any running initialization or state walk to finish.
     */
    @Override
    public synchronized void onMessage(Message<SysCustomerServiceChangeDto> msg) {
        SysCustomerServiceChangeDto message = msg.getMessageObject();
        haveChange = true;
        sysCustomerServiceByRoleId.clear();
    }

    /**
     * Shared by all instances and grows by one entry per distinct level; entries are never
     * removed.
     */
    private static List<Integer> levelIdList = new ArrayList<Integer>();

    public Integer getLevelIdIngeger(int levelId) {
        // Scans newest first, under the same lock as the add, so a level gets one instance.
        synchronized (SysCustomerServiceManageCache.class) {
            for (int i = levelIdList.size() - 1; i >= 0; i--) {
                if (levelIdList.get(i).intValue() == levelId) {
                    return levelIdList.get(i);
                }
            }

            // new Integer gives an instance distinct from autoboxed values, so code elsewhere that
            // locks a cached Integer of the same value does not share this monitor.
            Integer levelIdInteger = new Integer(levelId);
            levelIdList.add(levelIdInteger);
            return levelIdInteger;
        }
    }
}
