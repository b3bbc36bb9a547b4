package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

/**
 * 获取好友列表请求 (10001)
 */
public class GetFriendUserListProtocol extends BaseProtocol {
}
