/*
 * Static accessors for the Struts request and session of the current thread and for the cluster
 * configuration cache. Most session lookups key their attributes on the unified login key, which
 * comes from the request parameter or a cookie. That key must be present for the corporate user,
 * company and settings getters to find anything. refreshLoginUserInCorp reads the company already
 * in the session and stores its settings back, so the company must be stored first.
 */
package cn.com.midelia.util;

import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.im.cluster.config.ConfigurationUrlManager;
import cn.com.midelia.im.cluster.dto.config.ConfigurationDto;
import cn.com.midelia.im.cluster.dto.config.ConfigurationUrlDto;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpInfoBiz;
import cn.com.midelia.wyt.model.po.base.User;
import cn.com.midelia.wyt.model.po.std.WytCorpBranchs;
import cn.com.midelia.wyt.model.po.std.WytCorpInfo;
import cn.com.midelia.wyt.model.po.std.WytCorpSetting;
import cn.com.midelia.wyt.model.po.std.WytCorpUser;
import cn.com.midelia.wyt.model.po.std.WytUser;

import java.util.List;

import javax.servlet.http.Cookie;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;
import org.springframework.web.context.WebApplicationContext;

public class Server {

	/**
	 * 获得WebApplicationContext
	 * @return
	 */
	
	public static WebApplicationContext getCtxInstance(){
		// Only works inside a Struts request thread, where the servlet context is available.
		return (WebApplicationContext) ServletActionContext.getServletContext().getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
	}
	
	/**
	 * 取得服务器URL
	 * @return
	 */
	public static String getServerURL(){
		String serverUrl=ConfigurationManager.getInstance().getString("Domain");
		if(StringUtils.isBlank(serverUrl)){
            String path = ServletActionContext.getRequest().getContextPath() ;
            serverUrl = ServletActionContext.getRequest().getScheme() + "://" + ServletActionContext.getRequest().getServerName() + ":" + ServletActionContext.getRequest().getServerPort() + path + "/";
		}
		
		return serverUrl;
	}

	/**
	 * 取得当前企业用户
	 * @return
	 */
	public static WytUser getCurrentCorpUser(){
        // The session attribute name is the login key value itself, so different keys in one
        // session hold separate users.
        return (WytUser) ServletActionContext.getRequest().getSession().getAttribute(getUNIFIED_LOGIN_KEY()); //当前登录用户
    }
	/**
	 * 被选中的公司重新加入session
	 */
	public static void refreshLoginUserInCorp(){
		// Needs a company already stored in the session; a null company makes getId() throw
		// NullPointerException.
		IWytCorpInfoBiz corpInfoBiz = getCtxInstance().getBean(IWytCorpInfoBiz.class);
		
		WytCorpSetting corpSetting = corpInfoBiz.getCorpSettings(Server.currentLoginUserInCorp().getId());
		ServletActionContext.getRequest().getSession().setAttribute(getUNIFIED_LOGIN_KEY()+"current_user_corp_settings", corpSetting); //当前登录用户所在公司及设置		
	}
	/**
	 * 当前登录用户所在企业
	 * @return
	 */
	public static WytCorpInfo currentLoginUserInCorp(){
		// When no login key is found, Java string concatenation looks up "nullcurrent_user_corp".
		return (WytCorpInfo) ServletActionContext.getRequest().getSession().getAttribute(getUNIFIED_LOGIN_KEY()+"current_user_corp"); //当前登录用户所在公司
    }

	/**   
	 * 当前登录用户所在企业默认设置(预留)
	 * @return
	 */
	public static WytCorpSetting currentLoginUserInCorpSettings(){
	    return (WytCorpSetting) ServletActionContext.getRequest().getSession().getAttribute(getUNIFIED_LOGIN_KEY()+"current_user_corp_settings"); //当前登录用户所在公司及设置
    }
	
	/**
	 * 登录企业用户信息
	 * @return
	 */
	public static WytCorpUser currentLoginCorpUser(){
		return (WytCorpUser) ServletActionContext.getRequest().getSession().getAttribute(getUNIFIED_LOGIN_KEY()+"current_corp_user");    //当前线程用户
	}
	
	/**
	 * 当前登录企业所在部门信息（预留）
	 * @return
	 */
	public static WytCorpBranchs currentLoginUserInBranch(){
		return (WytCorpBranchs) ServletActionContext.getRequest().getSession().getAttribute(getUNIFIED_LOGIN_KEY()+"current_user_branchs"); //当前登录用户所在分支结构
	}
	
	/**
	 * 当前登录系统用户
	 * @return
	 */
	public static User getCurrentUser(){
		// A system user stored under the fixed name takes priority over the user stored under the
		// login key.
		User u = (User) ServletActionContext.getRequest().getSession().getAttribute("current_sys_user"); //当前线程用户
		if(u==null){
		    u = (User) ServletActionContext.getRequest().getSession().getAttribute(getUNIFIED_LOGIN_KEY());    //当前线程用户
        }
		return u;
	}
	
	/**
	 * Null when neither the parameter nor a cookie supplies a key. A blank parameter falls back to
	 * cookies, and the last matching cookie wins.
	 */
	public static String getUNIFIED_LOGIN_KEY(){
        // 先取请求参数，没有时从Cookie中取
		String unifiedLoginKey = ServletActionContext.getRequest().getParameter("UNIFIED_LOGIN_KEY");
		if(StringUtils.isBlank(unifiedLoginKey)){
            Cookie cookies[] = ServletActionContext.getRequest().getCookies();
            
            if (cookies!=null){
	            for (Cookie cookie : cookies) {
	                if(cookie.getName().equals("UNIFIED_LOGIN_KEY")){
	                    unifiedLoginKey = cookie.getValue();
	                }
	            }
            }
        }
        return unifiedLoginKey;
    }
    
	/**
	 * 取得版本信息
	 * @return
	 */
	public static Version getVersion(){
		// The "Version" setting must hold a JSON object; a blank value gives null.
		String version=getConfig("Version");
		if(StringUtils.isNotBlank(version)){
			JSONObject o=JSONObject.fromObject(version);
			return Version.parse(o);
		}
		return null;
	}
	
	/**
	 * 取得应用上下文根路径
	 * @return
	 */
    public static String getContextPath(){
        return ServletActionContext.getRequest().getContextPath(); // 取得应用上下文根路径
    }

	/**
	 * 取得配置项的值
	 * @return
	 */
    public static String getConfig(String key){
    	return ConfigurationManager.getInstance().getString(key);	
    }

	/**
	 * 获得配置项列表
	 * @return
	 */
    public static List<ConfigurationDto> getConfigs(){
    	return ConfigurationManager.getInstance().getAll();
    }
    
    public static List<ConfigurationUrlDto> getConfigUrls(){
    	return ConfigurationUrlManager.getInstance().getAll();
    }

    /**
     * Currently this only reloads the company settings into the session.
     */
    public static void refreshAll()
    {
    	refreshLoginUserInCorp();    	
    }
}
