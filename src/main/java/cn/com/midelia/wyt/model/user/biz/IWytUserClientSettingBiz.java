package cn.com.midelia.wyt.model.user.biz;


/**
 * 用户客户端设置
 */
public interface IWytUserClientSettingBiz {

	/**
	 * The version of the user's client settings, 0 when the user has none.
	 */
	int getVersion(Integer userId);
}
