package cn.com.midelia.im.protocol.corp;

import cn.com.midelia.im.protocol.BaseProtocol;

/**
 * 获取企业部门结构及用户的请求
 */
public class GetCorpBranchAndUserProtocol extends BaseProtocol {
}
