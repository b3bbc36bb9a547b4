package cn.com.midelia.im.protocol;

/**
 * 错误号: the errorid of a reply. 0 is success; LoginCommand also sends 13 literally when the
 * licensed number of online users is reached, so 13 is not used here.
 */
public interface ConErrorProtocol {
    public final static int conLoginError = 1; // 登录失败
    public final static int conLoginNameError = 2; // 用户名错误(不存在)
    public final static int conPasswordError = 3; // 密码错误
    public final static int conLoginNameOrPasswordError = 4; // 用户名或密码错误
    public final static int conUserLockedError = 5; // 用户被锁定(未启用)
    public final static int conUserdelete = 6; // 用户已删除
    public final static int conNeedUpgrade = 7; // 需要升级客户端

    public final static int conGroupIDError = 101; // 群不存在
    public final static int conGroupNotAllowAnonymousAccessError = 102; // 群不允许匿名访问
}
