/*
 * A single process-wide cache holding the encoded user type list reply. Each role becomes a
 * top-level item and each role level becomes a child of its role, and the data version is
 * attached. Any message on the Hazelcast DataChangeEventDto topic marks the cache stale. The next
 * call to getVersion or getSendProtocol then rebuilds everything from the database through beans
 * fetched from SpringContext. Readers never see a null reply after the first successful build,
 * because a rebuild replaces the fields only after loading.
 */
package cn.com.midelia.im.command.config;

import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.im.cluster.dto.DataChangeEventDto;
import cn.com.midelia.im.cluster.dto.config.ConfigurationDto;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.configuration.GetUserTypeListResultProtocol;
import cn.com.midelia.im.protocol.configuration.UserTypeItemProtocol;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.config.biz.IWytDataVersionBiz;
import cn.com.midelia.wyt.model.po.std.WytDataVersion;
import cn.com.midelia.wyt.model.po.std.WytRole;
import cn.com.midelia.wyt.model.po.std.WytRoleLevel;
import cn.com.midelia.wyt.model.user.biz.IRoleLevelMngBiz;
import cn.com.midelia.wyt.model.user.biz.IRoleMngBiz;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.ITopic;
import com.hazelcast.core.Message;
import com.hazelcast.core.MessageListener;

import java.util.ArrayList;
import java.util.List;

public class UserRoleLevelCache implements MessageListener<DataChangeEventDto>{
	/**
	 * 实例
	 */
	private static UserRoleLevelCache userRoleLevelCache = new UserRoleLevelCache();
	
	/**
	 * Starts true so that the first read builds the data; a build is never done eagerly at
	 * startup.
	 */
	private boolean haveChange = true; 
	
	/**
	 * The topic name is the DTO's simple class name plus "-topic", i.e.
	 * "DataChangeEventDto-topic". It is the same name on every node, so a change published
	 * anywhere reaches this listener.
	 */
	private ITopic<DataChangeEventDto> topic;
	
	/**
	 * These services are fetched from SpringContext on the first load, because this object is
	 * created by its own static initializer rather than by Spring injection.
	 */
	private IRoleMngBiz roleMngBiz = null;
	private IRoleLevelMngBiz roleLevelMngBiz = null;
	private IWytDataVersionBiz wytDataVersionBiz = null;
	
	/**
	 * 业务协议
	 */
	private String sendProtocol;
	/**
	 * 版本号
	 */
	private int version = 0;
	
	public static UserRoleLevelCache getInstance(){
		return userRoleLevelCache;
	}
	
	/**
	 * 获取版本号
	 * @return
	 */
	public int getVersion(){
		// The flag is read before the synchronized load, so several readers that see it set may
		// each run loadRoleLevel in turn.
		if(haveChange){
			loadRoleLevel();
		}
		return this.version;
	}
	
	/**
	 * 获取业务协议
	 * @return
	 */
	public String getSendProtocol(){
		if(haveChange){
			loadRoleLevel();
		}
		return this.sendProtocol;
	}
	
	private UserRoleLevelCache(){
		String topicName = DataChangeEventDto.class.getSimpleName() + "-topic";
		topic = Hazelcast.getTopic(topicName);
		
		// The listener is registered when the class loads, because the singleton is created in the
		// static field initializer.
		topic.addMessageListener(this);
	}
	
	@Override
	public void onMessage(Message<DataChangeEventDto> message) {
		// The event's content is ignored, so every data change event of any kind invalidates this
		// cache.
		haveChange = true;
	}
	
	/**
	 * 初始化或重新加载角色等级数据
	 */
	private synchronized void loadRoleLevel(){
		if(roleMngBiz==null){
			roleMngBiz = SpringContext.getInstance().getBean(IRoleMngBiz.class);
		}
		if(roleLevelMngBiz == null){
			roleLevelMngBiz = SpringContext.getInstance().getBean(IRoleLevelMngBiz.class);
		}
		if(wytDataVersionBiz == null){
			wytDataVersionBiz = SpringContext.getInstance().getBean(IWytDataVersionBiz.class);
		}
		
		List<WytRole> wytRoleList = roleMngBiz.getAll();
		List<UserTypeItemProtocol> userTypeItemProtocolList = new ArrayList<UserTypeItemProtocol>();
		
		
		// The configured "Domain" value is prefixed to every icon path by plain concatenation,
		// with no separator added. For example, prefix P and icon "a.png" give "Pa.png".
		ConfigurationDto configurationDto= ConfigurationManager.getInstance().getConfig("Domain");
		
		for(int i=0;i<wytRoleList.size();i++){
			WytRole wytRole = wytRoleList.get(i);
			UserTypeItemProtocol userTypeItemProtocol = new UserTypeItemProtocol();
			userTypeItemProtocol.setId(wytRole.getId());
			// Roles are root items marked by parentId -1, and each level below points at its
			// role's id.
			userTypeItemProtocol.setParentId(-1);
			if(wytRole.getRoleIcon()!=null){
				userTypeItemProtocol.setImageUrl(configurationDto.getValue()+wytRole.getRoleIcon());
			}else{
				// A missing icon is sent as an empty string rather than null.
				userTypeItemProtocol.setImageUrl("");
			}
			userTypeItemProtocol.setDescribe(wytRole.getName());
			
			userTypeItemProtocolList.add(userTypeItemProtocol);
		}
		
		List<WytRoleLevel> wytRoleLevelList = roleLevelMngBiz.getAllRolelevel();
		for(int j=0;j<wytRoleLevelList.size();j++){
			WytRoleLevel wytRoleLevel = wytRoleLevelList.get(j);
			UserTypeItemProtocol userTypeItemProtocol = new UserTypeItemProtocol();
			userTypeItemProtocol.setId(wytRoleLevel.getId());
			userTypeItemProtocol.setParentId(wytRoleLevel.getRole().getId());
			if(wytRoleLevel.getRoleLevelIcon()!=null){
				userTypeItemProtocol.setImageUrl(configurationDto.getValue()+wytRoleLevel.getRoleLevelIcon());
			}else{
				userTypeItemProtocol.setImageUrl("");
			}
			userTypeItemProtocol.setDescribe(wytRoleLevel.getName());
			// Only role level items set a value; role items leave it unset.
			userTypeItemProtocol.setValue(wytRoleLevel.getLevelValue());
			
			userTypeItemProtocolList.add(userTypeItemProtocol);
		}
		
		
		GetUserTypeListResultProtocol getUserTypeListResultProtocol = new GetUserTypeListResultProtocol();
		
		// Order is kept when copying to the array: all roles first, then all levels, each in the
		// order the service returned them.
		UserTypeItemProtocol[] userTypeItemsProtocol = new UserTypeItemProtocol[userTypeItemProtocolList.size()];
		
		for(int i=0;i<userTypeItemProtocolList.size();i++){
			userTypeItemsProtocol[i] = userTypeItemProtocolList.get(i);
		}
		
		getUserTypeListResultProtocol.setUserTypeItemsProtocol(userTypeItemsProtocol);
		
		String className = WytRoleLevel.class.getSimpleName();
		// The version comes from the data version record keyed by the simple name "WytRoleLevel",
		// not from the role data itself.
		WytDataVersion wytDataVersion = wytDataVersionBiz.getDataVersion(className);
		this.version = wytDataVersion.getVersion();
		
		getUserTypeListResultProtocol.setVersion(version);
		
		this.sendProtocol = AbstractClient.staticGetSendProtocol(ConProtocol.conGetUserTypeListResult, getUserTypeListResultProtocol);
		
		// The flag is cleared last. If any step above throws, the cache stays stale and the next
		// read retries, although version may already hold the new value while sendProtocol is
		// still the old one.
		this.haveChange = false;
	}
}
