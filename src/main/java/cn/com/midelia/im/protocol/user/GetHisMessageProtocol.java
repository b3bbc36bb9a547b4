package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;

/**
 * 获取离线消息 (20007), 不带数据
 */
public class GetHisMessageProtocol extends BaseProtocol {
}
