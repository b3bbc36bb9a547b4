package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

/**
 * 获取网页地址协议(请求): carries no fields
 */
public class GetUrlProtocol extends BaseProtocol {
}
