package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

/**
 * 行业应用列表协议(请求): carries no fields
 */
public class GetIndustryApplicationsListProtocol extends BaseProtocol {
}
