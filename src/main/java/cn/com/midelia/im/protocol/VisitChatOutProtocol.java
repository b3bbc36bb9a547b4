package cn.com.midelia.im.protocol;

/**
 * 关闭会话窗口 (80103), 不带数据
 */
public class VisitChatOutProtocol extends BaseProtocol {
}
