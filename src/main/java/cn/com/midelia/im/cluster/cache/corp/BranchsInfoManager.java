/*
 * Caches branch records in a cluster-wide Hazelcast map keyed by branch id, reached through one
 * lazily created instance per JVM. A lookup by id that misses asks SpringContext to load the
 * branch into the same map and then reads again. The list queries filter only what is already
 * cached, using Hazelcast SQL predicates, and never load.
 */
package cn.com.midelia.im.cluster.cache.corp;

import cn.com.midelia.wyt.db.SpringContext;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;
import com.hazelcast.query.SqlPredicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class BranchsInfoManager {
    private static BranchsInfoManager branchsInfoManager;
    private IMap<Integer, BranchsInfo> dataMap = null;

    private BranchsInfoManager(){
        this.dataMap = Hazelcast.getMap("BranchsInfoCache_Cluster");
    }
    
    public static BranchsInfoManager getInstance(){
         if(branchsInfoManager ==null){
             synchronized(BranchsInfoManager.class){
                 if(branchsInfoManager ==null){
                     branchsInfoManager = new BranchsInfoManager();
                 }
             }
         }
         
         return branchsInfoManager;
    }
    /**
     * <pre>
     * 根据分支id返回分支对象BranchsInfo，若为null则重新加载，若在数据库中也不存在
     * 返回null
     * </pre>
     * @param branchsId
     * @return
     */
    public BranchsInfo getBranchsInfo(Integer branchsId) {
        // Returns null when the loader puts nothing under this id.
        if(!this.clusterExists(branchsId)){
            SpringContext.loadBranchsToCluster(branchsId);
        }
        return this.dataMap.get(branchsId);
    }
    /**
     * <pre>
     * 集群中是否存在此分支，不存在于返回false
     * </pre>
     * @param branchsId
     * @return
     */
    private boolean clusterExists(Integer branchsId){
        return this.dataMap.containsKey(branchsId);
    }

    public void deleteBranchsInfo(Integer branchsId) {
        this.dataMap.remove(branchsId);
    }

    public void addBranchsInfo(BranchsInfo branchsInfo) {
        // Any existing entry is removed first, then the given object is stored, so the cache ends
        // up holding this object.
        if(this.dataMap.containsKey(branchsInfo.getId())){
            this.dataMap.remove(branchsInfo.getId());
        }
        this.dataMap.put(branchsInfo.getId(), branchsInfo);
    }

    public void addBranchsInfo(List<BranchsInfo> branchsInfos) {
        // A null list is ignored.
        if(branchsInfos!=null){
            for (BranchsInfo branchsInfo : branchsInfos) {
                addBranchsInfo(branchsInfo);
            }
        }
    }

    public List<BranchsInfo> getBranchses(Integer corpId, Integer branchsId) {
        // The predicate is built from the values as text, e.g. corpId 5 and branchsId 0 give
        // "corpId=5 AND parentId=0", matched against the getters of the cached BranchsInfo
        // objects.
        Collection<BranchsInfo> r = this.dataMap.values(new SqlPredicate(
                "corpId=" + corpId + " AND parentId=" + branchsId));
        List<BranchsInfo> branchses = new ArrayList<BranchsInfo>();
        // Both branches return a new list, empty when nothing matches, never null.
        if (!r.isEmpty()) {
            Iterator<BranchsInfo> iterator = r.iterator();
            while (iterator.hasNext()) {
                branchses.add(iterator.next());
            }
            return branchses;
        } else {
            return branchses;
        }
    }

    /**
     * Like the two-argument query, but matches every cached branch of the corp, whatever its
     * parent.
     */
    public List<BranchsInfo> getBranchses(Integer corpId) {
        Collection<BranchsInfo> r = this.dataMap.values(new SqlPredicate(
                "corpId=" + corpId));
        List<BranchsInfo> branchses = new ArrayList<BranchsInfo>();
        if (!r.isEmpty()) {
            Iterator<BranchsInfo> iterator = r.iterator();
            while (iterator.hasNext()) {
                branchses.add(iterator.next());
            }
            return branchses;
        } else {
            return branchses;
        }
    }
}
