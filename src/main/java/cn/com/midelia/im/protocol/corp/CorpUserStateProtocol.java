package cn.com.midelia.im.protocol.corp;

import cn.com.midelia.im.protocol.user.UserStateProtocol;

/**
 * 企业用户状态: 与用户状态相同
 */
public class CorpUserStateProtocol extends UserStateProtocol {
}
