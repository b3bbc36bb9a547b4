/*
 * Keeps the cluster-wide cache of UserInfo objects in a Hazelcast map keyed by user id, behind a
 * lazily created singleton. Reads go straight to the map. On a miss, getUserInfo takes a per-key
 * cluster lock, checks again, asks SpringContext.loadUserToCluster to fill the entry, and then
 * reads it. UserInfo writes itself back through addUserInfo after each change. The login-name
 * lookup searches cached values by email, mobile, loginName and loginNumber before it falls back
 * to the database.
 */
package cn.com.midelia.im.cluster.cache.user;

import cn.com.midelia.util.RegexPattern;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;
import com.hazelcast.query.EntryObject;
import com.hazelcast.query.PredicateBuilder;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UserInfoManager {

    /**
     * volatile so that the double-checked creation in getInstance shows other threads a fully
     * built instance.
     */
    private static volatile UserInfoManager userInfoManager;

    private IMap<Integer, UserInfo> userMap = null;

    private UserInfoManager() {
        userMap = Hazelcast.getMap("UserInfoCache_Cluster");
    }

    public static UserInfoManager getInstance() {
        if (userInfoManager == null) {
            synchronized (UserInfoManager.class) {
                if (userInfoManager == null) {
                    userInfoManager = new UserInfoManager();
                }
            }
        }
        return userInfoManager;
    }

    public void init(List<UserInfo> uinfo) {
        if(uinfo==null) return;
        // A null list leaves the map untouched; otherwise the shared map is cleared for every node
        // and refilled, and for a repeated id the later entry wins.
        userMap.clear();

        for(UserInfo userInfo:uinfo){
            if(userInfo!= null){
                userMap.put(userInfo.getId(),userInfo);
            }
        }
    }

    public void addUserInfo(UserInfo userInfo) {
        synchronized (UserInfoManager.class) {
            // The class monitor only orders callers inside this JVM; other nodes can write the
            // same key at the same time, and the last put wins.
            if (userMap.containsKey(userInfo.getId())) {
                userMap.remove(userInfo.getId());
            }
            userMap.put(userInfo.getId(), userInfo);
        }
    }

    public UserInfo getUserInfo(Integer id) {
        UserInfo userInfo = null;
        userInfo = userMap.get(id);
        if (userInfo == null) {
            // The first read takes no lock. On a miss, the key lock keeps loading to one caller
            // per id across the cluster, and the re-read skips loading if another thread or node
            // has filled the entry meanwhile. The result is null if loading puts nothing into the
            // map.
            synchronized (UserInfoManager.class) {
                lock(id);
                try {
                    userInfo = userMap.get(id);
                    if (userInfo == null) {
                        //加载数据并写入cluster cache
                        SpringContext.loadUserToCluster(id);


                        userInfo = userMap.get(id);
                    }
                } finally {
                    unLock(id);
                }
            }
        }
        return userInfo;
    }

    public UserInfo getUserInfo(String loginName){
        if(StringUtils.isBlank(loginName)) return null;
        // Text shaped like an email is matched only on email. If the first match does not allow
        // email login, the result is null and no later lookup is tried. Text shaped like a mobile
        // number is handled the same way below.
        if(RegexPattern.isEmail(loginName)){
            Collection<UserInfo> useres = findByAttribute("email", loginName);
            if(!useres.isEmpty()){
                for(Iterator<UserInfo> iterator=useres.iterator();iterator.hasNext();){
                    UserInfo uinfo= iterator.next();
                    if(uinfo.isAllowEmailLogin())
                        return uinfo;
                    else
                        return null;
                }
            }
        }
        if(RegexPattern.isMobile(loginName)){
            Collection<UserInfo> useres = findByAttribute("mobile", loginName);
            if(!useres.isEmpty()){
                for(Iterator<UserInfo> iterator=useres.iterator();iterator.hasNext();){
                    UserInfo uinfo= iterator.next();
                    if(uinfo.isAllowMobileLogin())
                        return uinfo;
                    else return null;
                }
            }
        }
        // Only the first loginName match is checked. If it does not allow name login, it is still
        // returned when the typed text equals its loginNumber; otherwise the search goes on by
        // loginNumber.
        Collection<UserInfo> useres = findByAttribute("loginName", loginName);
        if(!useres.isEmpty()){
            Iterator<UserInfo> iterator=useres.iterator();
            if(iterator.hasNext()){
                UserInfo uinfo= iterator.next();
                if(uinfo.isAllowNameLogin()){
                    return uinfo;
                }else{
                    if(StringUtils.isNotBlank(uinfo.getLoginNumber())){
                        if(loginName.equals(uinfo.getLoginNumber())){
                            return uinfo;
                        }
                    }
                }
            }
        }

        // A loginNumber match is returned whatever its allow flags are.
        useres = findByAttribute("loginNumber", loginName);
        if(!useres.isEmpty()){
            for(Iterator<UserInfo> iterator=useres.iterator();iterator.hasNext();){
                UserInfo uinfo= iterator.next();
                return uinfo;
            }
        }
        // Last resort for users not yet cached: the database lookup by account gives an id, and
        // getUserInfo(Integer) loads that user into the map.
        IWytUserBiz wytUserBiz = SpringContext.getInstance().getBean(IWytUserBiz.class);
        WytUser user = wytUserBiz.getByAccount(loginName);
        if(user!=null){
            return getUserInfo(user.getId());
        }
        return null;
    }

    /**
     * Runs a Hazelcast predicate query over all cached values, comparing the named UserInfo
     * property for equality; an empty collection means no cached user matched.
     */
    private Collection<UserInfo> findByAttribute(String attribute, String value) {
        EntryObject e = new PredicateBuilder().getEntryObject();
        return userMap.values(e.get(attribute).equal(value));
    }

    public void deleteUserInfo(Integer id) {
        userMap.remove(id);
    }

    public boolean clusterExists(Integer id) {
        return userMap.containsKey(id);
    }

    /**
     * Cluster-wide lock on one key; each lock must be paired with unLock from the same thread, as
     * getUserInfo does in its finally block.
     */
    public void lock(Integer userId) {
        userMap.lock(userId);
    }

    public void unLock(Integer userId) {
        userMap.unlock(userId);
    }
}
