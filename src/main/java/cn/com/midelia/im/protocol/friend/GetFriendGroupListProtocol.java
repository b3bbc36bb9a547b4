package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

/**
 * 获取好友分组列表请求 (100100)
 */
public class GetFriendGroupListProtocol extends BaseProtocol {
}
