package cn.com.midelia.im.protocol;

/**
 * The conversions of ProtocolConvert2 under the name AddFriendLogic uses.
 */
public class ProtocolConvert extends ProtocolConvert2 {
}
