/*
 * Logs a web client in. It checks the credentials, either as an SSO token or through the
 * authentication plugin, then loads the cached user and replaces any existing session for that
 * user. It then builds a new online User for a web HTTP client, binds it to the connection and
 * registers it with UserManager. It also obtains a main SSO ticket and ten service tickets, which
 * are returned as client keys. Every outcome, including each early return, reaches the finally
 * that sends the WebLoginResultProtocol with its error ID and then recycles the request and
 * response objects.
 */
package cn.com.midelia.im.command.web2;

import cn.com.midelia.commons.plugin.PluginManager;
import cn.com.midelia.commons.plugin.std.IAuthenticationPlugin;
import cn.com.midelia.commons.plugin.std.exception.AuthenticationPluginException;
import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.auth.SSOAuthorityManager;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.database.SaveUserLog;
import cn.com.midelia.im.cluster.dto.soft.ClientSoftMajorType;
import cn.com.midelia.im.cluster.dto.soft.ClientSoftNetworkType;
import cn.com.midelia.im.cluster.logic.support.UserStateLogic;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.cluster.user.UserState;
import cn.com.midelia.im.cluster.user.UserStateEnum;
import cn.com.midelia.im.protocol.ConErrorProtocol;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.login.LoginAnotherProtocol;
import cn.com.midelia.im.protocol.web2.WebLoginProtocol;
import cn.com.midelia.im.protocol.web2.WebLoginResultProtocol;

import java.sql.Timestamp;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component
public class WebLoginCommand extends BaseCommand<AbstractClient, WebLoginProtocol>{
	
	/**
	 * Pool of reused response objects. One is taken at the start of doCommand and put back in the
	 * innermost finally.
	 */
	protected Queue<WebLoginResultProtocol> webLoginResultProtocolQueue=new LinkedBlockingQueue<WebLoginResultProtocol>();

    @Override
    public void doCommand(AbstractClient client, WebLoginProtocol webLoginProtocol){
        WebLoginResultProtocol webLoginResultProtocol = webLoginResultProtocolQueue.poll();
        if(webLoginResultProtocol==null){
        	webLoginResultProtocol=new WebLoginResultProtocol();
        }
        webLoginResultProtocol.initialize();
        String mainTicket=null;
        try{
            // A blank name or password returns early with only the error ID set; the finally still
            // sends that reply.
            if(StringUtils.isBlank(webLoginProtocol.getLoginName())){
                webLoginResultProtocol.setErrorID(ConErrorProtocol.conLoginNameError);
                return;
            }
            if(StringUtils.isBlank(webLoginProtocol.getPassword())){
                webLoginResultProtocol.setErrorID(ConErrorProtocol.conPasswordError);
                return;
            }
            
            // This fixed login name marks an SSO token login, and the password field carries the
            // token. On success, the login name is replaced by the one the SSO service reports, so
            // every later step uses that account.
            if(webLoginProtocol.getLoginName().equals("%*LoginByTokenSSO*%")){
                //SSO自动登录协议
                String validateInfo=SSOAuthorityManager.getInstance().validate(webLoginProtocol.getPassword());
                JSONObject json=new JSONObject(validateInfo);
                // The validate answer is parsed as org.json. A missing key or malformed JSON
                // throws, ends in the outer catch and is reported as a general login error.
                if(!json.getBoolean("isAuthority")){
                    webLoginResultProtocol.setErrorID(ConErrorProtocol.conLoginError);
                    return;
                }
                webLoginProtocol.setLoginName(json.getString("loginName"));
            } else{
                String[] params = {webLoginProtocol.getLoginName(), webLoginProtocol.getPassword()};
                IAuthenticationPlugin authenticationPlugin = PluginManager.getAuthenticationPlugin();
                try{
                    authenticationPlugin.authenticate(params);
                } catch(AuthenticationPluginException e){
                    // Plugin error codes 1 and 4 map to a login-name error, 2 and 5 to a password
                    // error, and any other code to a general login error. A normal return from
                    // authenticate lets the login go on.
                    switch(e.getCode()){
                        case 1:
                        case 4:
                            webLoginResultProtocol.setErrorID(ConErrorProtocol.conLoginNameError);
                            return;
                        case 2:
                        case 5:
                            webLoginResultProtocol.setErrorID(ConErrorProtocol.conPasswordError);
                            return;
                        default:
                            webLoginResultProtocol.setErrorID(ConErrorProtocol.conLoginError);
                            return;
                    }
                }
            }
            

            // 获取一个用户信息
            UserInfo userInfo = cacheManager.getUserInfoManager().getUserInfo(webLoginProtocol.getLoginName());
            // Even after the credentials pass, an account missing from the cache is reported as a
            // login-name error, and a disabled account as locked.
            if(userInfo == null){
                webLoginResultProtocol.setErrorID(ConErrorProtocol.conLoginNameError);
                return;
            }
            if(!userInfo.isEnable()){
                webLoginResultProtocol.setErrorID(ConErrorProtocol.conUserLockedError);
                return;
            }
            // 存储服务端用户
            User user = UserManager.getUser(userInfo.getId());
            // If UserManager already holds this user, the old session is sent a LoginAnother
            // message with this client's IP and port, routed by its server and server-client ids.
            // Failures there are only printed, so the login goes on, and the old entry is removed
            // either way.
            if(user != null){
                // 已经有此用户在线
                try{
                    LoginAnotherProtocol loginAnotherProtocol = new LoginAnotherProtocol();
                    loginAnotherProtocol.setNewIP(client.getIP());
                    loginAnotherProtocol.setNewPort(client.getPort());
                    client.sendTransitProtocol(ConProtocol.conLoginAnother, loginAnotherProtocol, user.getId(), 0, user.getServerClientID(), user.getServerID());
                    client.unBind();
                } catch(Exception e){
                    e.printStackTrace();
                }
                UserManager.deleteUser(user.getId());
            }

            // A fresh User is built each time and marked online as a web client over HTTP, version
            // "1.0", with this connection's IP and port and an empty MAC and OS.
            user = new User(userInfo.getId());
            user.setLoginName(userInfo.getAccount());
            UserState userState = new UserState();
            userState.setUserStateEnum(UserStateEnum.getOnline());
            userState.setCurrentLoginTime(System.currentTimeMillis());
            userState.setLastActivation(new Timestamp(System.currentTimeMillis()));
            userState.setUserID(userInfo.getId());
            userState.getCurrentClientSoftVersion().setClientSoftMajorType(ClientSoftMajorType.getWebClient());
            client.setClientSoftMajorType(userState.getCurrentClientSoftVersion().getClientSoftMajorType());
            userState.getCurrentClientSoftVersion().setClientSoftNetworkType(ClientSoftNetworkType.getHttp());
            userState.getCurrentClientSoftVersion().setClientVersion("1.0");
            userState.setIp(client.getIP());
            userState.setPort(client.getPort());
            userState.getCurrentClientSoftVersion().setMac("");
            userState.getCurrentClientSoftVersion().setOs("");

            // 设置corpID
            CorpUserInfo corpUser = CorpUserInfoManager.getInstance().getCorpUser(userInfo.getId());
            // For users without a corporate record, the corp ID is set on neither the user nor the
            // client.
            if(corpUser != null){
                user.setCorpID(corpUser.getCorpId());
                client.setCorpID(corpUser.getCorpId());
            }

            user.setUserState(userState);
            // The login log is saved and the user is bound to this client before UserStateLogic
            // applies the state change.
            SaveUserLog.userLogin(user, "", ""); // 保存登录的日志
            client.bindUser(user);
            UserStateLogic.changeState(client, user, userInfo);
            
            // mainTicket is still null here, so an SSO login labelled "IMWeb" is always made,
            // using the login name, which may have been replaced by the SSO path.
            if(StringUtils.isBlank(mainTicket)){
            	mainTicket=SSOAuthorityManager.getInstance().login(false,"IMWeb",webLoginProtocol.getLoginName());
            }
            user.setMainTicket(mainTicket);
            // 用主票据预先取得一组服务票据返回给客户端
            String[] clientKey=new String[10];
            // Each pass asks for one more service ticket from the same main ticket, which gives
            // ten keys for the reply.
            for(int i=0;i<clientKey.length;i++){
            	clientKey[i]=SSOAuthorityManager.getInstance().getServiceTicket(user.getMainTicket());
            }
            webLoginResultProtocol.setErrorID(0);
            webLoginResultProtocol.setUserID(user.getId());
            webLoginResultProtocol.setLoginname(user.getLoginName());
            webLoginResultProtocol.setUnifiedLogin(user.getUnifiedLogin());
            webLoginResultProtocol.setClientKey(clientKey);
            // The user is registered with UserManager only after every earlier step has succeeded.
            // An exception before this point leaves the user unregistered, and the reply then
            // carries a general login error.
            UserManager.addUser(user);
        } catch(Exception e){
            e.printStackTrace();
            webLoginResultProtocol.setErrorID(ConErrorProtocol.conLoginError);
        } finally{
            // The inner finally recycles both objects even if sending the reply throws.
            try{
                client.sendProtocol(ConProtocol.conWeb2LoginResult, webLoginResultProtocol);
            } finally{
                readProtocolQueue.offer(webLoginProtocol);
                webLoginResultProtocolQueue.offer(webLoginResultProtocol);
            }
        }
    }

    @Override
    public WebLoginProtocol getProtocolObject(){
        WebLoginProtocol loginProtocol = readProtocolQueue.poll();
        if(loginProtocol == null){
            loginProtocol = new WebLoginProtocol();
        }
        return loginProtocol;
    }

    @Override
    public int getProtocolID(){
        return ConProtocol.conWeb2Login;
    }
}
