package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;

/**
 * 获取个人资料 (20020), 不带数据
 */
public class GetMeInfoProtocol extends BaseProtocol {
}
