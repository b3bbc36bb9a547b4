package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

/**
 * 获取群列表的请求
 */
public class GetGroupListProtocol extends BaseProtocol {
}
