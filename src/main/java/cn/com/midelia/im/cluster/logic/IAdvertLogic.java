/*
 * Declares one operation for the login advertisement: changeLogo, with no arguments.
 */
package cn.com.midelia.im.cluster.logic;

/**
 * 登录广告
 */
public interface IAdvertLogic {

	void changeLogo();
}
