/*
 * Keeps system-wide and per-company announcements in two cluster-wide Hazelcast maps keyed by
 * announcement id, and picks the ones a given user may see. The init methods reload a map from a
 * list, the add and change methods put single entries, and the get and delete methods work by id.
 * getByReceiver walks both maps. It uses UserInfoManager and CorpUserInfoManager to learn whether,
 * and for which company, a user is a corporate user.
 */
package cn.com.midelia.im.cluster.cache.msg;

import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.cache.data.DataInfoManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AnnouncementInfoManage {

	private static AnnouncementInfoManage announcementInfoManage;
	
	private IMap<Integer , AnnouncementInfo> sysAnnouncementMap = null;
	
	private IMap<Integer , AnnouncementInfo> corpAnnouncementMap = null;
	
	private AnnouncementInfoManage(){
		sysAnnouncementMap = Hazelcast.getMap("SysAnnouncementInfoCache_Cluster");
		corpAnnouncementMap = Hazelcast.getMap("CorpAnnouncementInfoCache_Cluster");
	}
	
	public static AnnouncementInfoManage getInstance() {
		
		if(announcementInfoManage == null)
		{
			// Creation is guarded by the DataInfoManager class monitor, so it contends with any
			// code that synchronizes on that class.
			synchronized (DataInfoManager.class) {
				if(announcementInfoManage == null)
				{
					announcementInfoManage = new AnnouncementInfoManage();
				}
			}
		}
		return announcementInfoManage;
	}
	
	public void initSysAnn(List<AnnouncementInfo> announces){
		// A null list returns before clear, so the cached announcements stay as they were.
		if(announces == null)
			return ;

		sysAnnouncementMap.clear();
		
		for (AnnouncementInfo announce : announces) {
			sysAnnouncementMap.put(announce.getId(), announce);
		}
	}
	
	public void addSysAnn(AnnouncementInfo announcementInfo){
		sysAnnouncementMap.put(announcementInfo.getId(), announcementInfo);
	}
	
	public void initCorpAnn(List<AnnouncementInfo> announces){
		if(announces == null)
			return ;

		corpAnnouncementMap.clear();
		
		for (AnnouncementInfo announce : announces) {
			corpAnnouncementMap.put(announce.getId(), announce);
		}
	}
	
	public void addCorpAnn(AnnouncementInfo announcementInfo){
		corpAnnouncementMap.put(announcementInfo.getId(), announcementInfo);
	}
	
	public void changeSysDataInfo(AnnouncementInfo announce){
		// Unlike addSysAnn, a null announcement is ignored here.
		if(announce == null)
			return;
		
		sysAnnouncementMap.put(announce.getId(), announce);
	}
	
	public void changeCorpDataInfo(AnnouncementInfo announce){
		if(announce == null)
			return;
		
		corpAnnouncementMap.put(announce.getId(), announce);
	}
	
	public AnnouncementInfo getSysDataInfo(Integer id){
		return sysAnnouncementMap.get(id);
	}
	
	public AnnouncementInfo getCorpDataInfo(Integer id){
		return corpAnnouncementMap.get(id);
	}
	
	public void deleteSysDataInfo(Integer id){
		sysAnnouncementMap.remove(id);
	}
	
	public void deleteCorpDataInfo(Integer id){
		corpAnnouncementMap.remove(id);
	}
	
	public List<AnnouncementInfo> getByReceiver(Integer userID){

		//所有系统公告
		//所有自己公司的公告
		
		List<AnnouncementInfo> announcementInfoList = new ArrayList<AnnouncementInfo>();
		
		Set<Integer> announces = sysAnnouncementMap.keySet();
		
		for (Iterator<Integer> iterator = announces.iterator(); iterator.hasNext();) {
			Integer id = iterator.next();
			// Receive type 2 limits an announcement to the ids in getRecesID(), and any other type
			// goes to every user. For example, with recipients [5, 7] user 5 gets it and user 6
			// does not.
			AnnouncementInfo announcementInfo = sysAnnouncementMap.get(id);
			
			//接收类型为2时只发给指定接收人
			if(announcementInfo.getReceiveType() == 2)
			{
				if(announcementInfo.getRecesID().contains(userID)){
					announcementInfoList.add(announcementInfo);
				}
			}else{
				announcementInfoList.add(announcementInfo);
			}
		}
		
		UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(userID);
		// Company announcements are added only for users whose UserInfo exists and is marked
		// corporate; others get system announcements alone.
		if(userInfo != null && userInfo.isCorpUser()){
		
			CorpUserInfo corpUser = CorpUserInfoManager.getInstance().getCorpUser(userID);
			
			announces = corpAnnouncementMap.keySet();
			
			for (Iterator<Integer> iterator = announces.iterator(); iterator.hasNext();) {
				Integer id = iterator.next();
				AnnouncementInfo announcementInfo = corpAnnouncementMap.get(id);
				
				// Only announcements whose corpId equals the user's company are considered, then
				// filtered by receive type as above.
				if(announcementInfo.getCorpId().equals(corpUser.getCorpId()))
				{
					if(announcementInfo.getReceiveType() == 2){
						if(announcementInfo.getRecesID().contains(userID)){
							announcementInfoList.add(announcementInfo);
						}
					}else{
						announcementInfoList.add(announcementInfo);
					}
				}
			}
			
			// Both branches return the same list, which is empty, never null, when nothing
			// matches.
			return announcementInfoList;
		}else{
			return announcementInfoList;
		}
	}
}
