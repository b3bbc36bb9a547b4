/*
 * Declares the integer operation numbers that identify each message type of the IM protocol,
 * grouped by feature: session and login, contacts, customer service, user actions, applications
 * and system pages, audio, video and file sessions, groups, web and enterprise users, visitors and
 * agents, organization, SIP, chat rooms and device info. Fields of an interface are implicitly
 * public static final, so each value is a compile-time constant that can serve as a switch label.
 * Code that uses one has the value compiled in, so changing a value means recompiling everything
 * that uses it. Many request constants have a matching ...Result constant for the reply, and the
 * sending side and the handling side must use the same number.
 */
package cn.com.midelia.im.protocol;

/**
 * 协议操作号
 */
public interface ConProtocol {
    /**
     * This is the only negative value here, so it is outside every positive range used below.
     */
    public final static int conServiceExpired = -1; // //服务将会过期

    /**
     * Login and its reply take 1 and 2, the simplest case of a reply placed at the request value
     * plus one.
     */
    public final static int conLogin = 1; // 登录
    public final static int conLoginResult = 2; // 登录回复
    public final static int conQuit = 3; // 退出
    public final static int conLoginAnother = 4; // 在其他地方登录，被迫下线
    public final static int conHeartbeat = 5;// 心跳包，用于测试服务器是否在线
    public final static int conOpenWin = 6;// 弹出到当前窗体

    /**
     * Its comment places it after the login reply, but its value is apart from the 1 to 6 block.
     */
    public final static int conFirstLogin = 100; // 第一次登录(在登录回复之后，服务器发出的指令)

    // 发出SQL语句，用于保存用户登陆前的聊天记录
    public final static int conSaveChatLog = 200;

    public final static int conDispatchIMServerInfo = 10; // 分配IM Server地址
    public final static int conDispatchIMServerInfoResult = 11; // 批准IM Server地址

    /**
     * This code stands alone at 1000 and has no reply constant.
     */
    public final static int conLoadBalancing = 1000; // 负载和定时建立连接

    // 联系人
    public final static int conGetFriendUserList = 10001; // 获取联系人列表
    /**
     * Contact codes start at 10001, and the reply follows at the next value (10001 and 10002).
     */
    public final static int conGetFriendUserListResult = 10002; // 获取联系人列表返回

    public final static int congetFriendUserListStateResult = 10003; // 获取在线用户列表返回

    public final static int conFriendUserState = 10004; // 联系人状态

    public final static int conGetFriendUserInfo = 10005; // 获取用户信息
     public final static int conFriendUserInfo = 10006; // 联系人信息

    public final static int conFriendUserBaseInfo = 10007; // 联系人基本信息

    public final static int conSendFriendUserMessage = 1014; // 发送消息

    public final static int conInputState = 10158; // 正在输入中

    public final static int conAddFriendUser = 10008; // 添加好友请求
    public final static int conAddFriendUserAuthentication = 10009; // 添加好友请求--请求身份验证
    public final static int conAddFriendUserResult = 10010; // 添加好友请求的回复
    public final static int conBeAddFriendUser = 100011; // 被加为好友

    /**
     * From here the contact section continues with values in the 1000xx range, and each request is
     * again followed by its reply (100012 and 100013).
     */
    public final static int conUpdateFriendUser = 100012; // 修改好友信息
    public final static int conUpdateFriendUserResult = 100013; // 修改好友请求的回复

     public final static int conDeleteFriendUser = 100014; // 删除好友
     public final static int conDeleteFriendUserResult = 100015; // 删除好友回复

    public final static int conUpdateUserRemark = 100016; // 修改好友备注
    public final static int conUpdateUserRemarkResult = 100017; // 修改好友备注回复

    public final static int conAddFriendBranch = 100018; // 增加好友分组

    public final static int conAddFriendBranchResult = 100019; // 增加好友分组回复

    public final static int conUpdateFriendBranch = 100020;// 修改好友分组
    public final static int conUpdateFriendBranchResult = 100021; // 修改好友分组回复

    public final static int conDeleteFriendBranch = 100022; // 删除好友分组

    public final static int conDeleteFriendBranchResult = 100023; // 删除好友分组回复

    public final static int conRing = 100024;

    public final static int conCustomFaceUrl = 100025;// 更换头像

    public final static int conFriendUserInfos = 100026; // 获取多个好友的个人资料(ids)

    public final static int conGetOnLineState = 100027; // 取单个好友的在线状态

    public final static int conGetOnLineStateResult = 100028;// 取单个好友的在线状态

    public final static int conGetFriendGroupList = 100100;// 取好友分组

    public final static int conGetFriendGroupListResult = 100100;// 取好友分组

    public final static int conAdditionalValue = 100102; // 增值业务

    public final static int conFriendChatStatistics = 100103;// 好友聊天统计

    // 客服部分
    public final static int conSysCustomerServiceList = 100104;// 显示客服列表
    public final static int conSysCustomerServiceStateList = 100105;// 显示客服状态列表
    public final static int conSysCustomerServiceState = 100106;// 显示单个客服状态

    // ////用户动作//////
    public final static int conChangeUserBaseInfo = 20001;
    /**
     * User actions use the 200xx range, and each change request is followed by its Result at the
     * next value, as in 20001 and 20002.
     */
    public final static int conChangeUserBaseInfoResult = 20002;

    public final static int conChangeUserCardInfo = 20003;
    public final static int conChangeUserCardInfoResult = 20004;

    public final static int conChangeUserInfo = 20005;
    public final static int conChangeUserInfoResult = 20006;
    public final static int conGetHisMessage = 20007; // 获取好友的历史消息

    public final static int conGetUserInfoByID = 20010;
    public final static int conGetUserInfoByIDResult = 20011;

    public final static int conGetRandomUser = 20012;
    public final static int conGetRandomUserResult = 20013;

    public final static int conGetMeInfo = 20020;
    public final static int conGetMeInfoResult = 20021;

    /**
     * Memo and favourites each have a set code and a get code (20022/20023 and 20026/20027). The
     * values 20024 and 20025 in between belong to the keyword search declared further down, so the
     * declaration order here does not follow numeric order.
     */
    public final static int conMemo = 20022; // //备忘录
    public final static int conGetMemo = 20023; // 获取备忘录
    public final static int conFavorites = 20026; // //收藏夹
    public final static int conGetFavorites = 20027; // //获取收藏夹

    public final static int conSMS = 20028; // 短信

     public final static int conSearchKeyWords = 20024; // //搜索关键词
     public final static int conSearchKeyWordsResult = 20025; // //搜索关键词

    public final static int conFindUserInfoByLogin = 20031; // 查询用户信息
    public final static int conFindUserInfoByLoginResult = 20032; // 查询用户信息

    public final static int conWeather = 20033; // 返回天气情况
    public final static int conWeatherResult = 20034; // 返回天气情况

    public final static int conGetServerTime = 20035; // 获取服务器当前时间
    public final static int conGetServerTimeResult = 20036; // 返回数据库服务器时间

    public final static int conGetAdvUrl = 20037; // 取新闻取服务器广告连接

    /**
     * The get request is 20038, and the setting itself goes under the next value, 20039, which has
     * no ...Result name.
     */
    public final static int conGetUserClientSetting = 20038;
     public final static int conUserClientSetting = 20039;

    public final static int conGetGradeImgUrl = 20040;

    // ////////////应用相关
    public final static int conGetApplicationsList = 30001;
    /**
     * Application codes run from 30001 to 30006, and only the first two requests have Result
     * constants.
     */
    public final static int conGetApplicationsListResult = 30002;
    public final static int conGetConfiguration = 30003;
    public final static int conGetConfigurationResult = 30004;
    public final static int conApplicationsEvents = 30005;
    public final static int conAgencyEventApplicationList = 30006;
    // ////////////系统相关
    public final static int conGetSuggestionFeedbackUrl = 32009;
    /**
     * 320091 is a six-digit value, unlike its 320xx neighbours, and no reply constant of its own
     * is declared for it.
     */
    public final static int conGetUnLoginedSuggestionFeedbackUrl = 320091;
    public final static int conGetSuggestionFeedbackUrlResult = 32010;//联系人反馈
    /**
     * System messages use 310xx, while the URL lookups around them use 320xx.
     */
    public final static int conSystemMessageList = 31001;
    public final static int conSystemMessage = 31002;//系统消息
    public final static int conSystemMessageFeedback = 31003;
    
    /**
     * URL lookups pair a get code with a Result at the next value: help 32001/32002, registration
     * 32003/32004, forgot password 32007/32008, face 32011/32012.
     */
    public final static int conGetHelpUrl = 32001;
    public final static int conGetHelpUrlResult = 32002;
    public final static int conGetRegistrationUrl = 32003;//登录框下面注册
    public final static int conGetRegistrationUrlResult = 32004;
    public final static int conNewUserGuides = 32006;//新手导航
    public final static int conGetForgotPasswordUrl = 32007;
    public final static int conGetForgotPasswordUrlResult = 32008;//忘记密码

    public final static int conGetFaceUrl = 32011;
    public final static int conGetFaceUrlResult = 32012;
    
    public final static int conGetGroupTypeList = 32013;
    public final static int conGetGroupTypeListResult = 32014;
    
    public final static int conGetFilterContent = 32015;
    public final static int conGetFilterContentResult = 32016;
    /**
     * Follows the filter get/result pair at 32017 and has no reply constant.
     */
    public final static int conWarnFilterContent = 32017;
    
    //广告点击
    public final static int conGetChatCharactersAdvert = 32019;//聊天广告-右下角
    public final static int conGetChatCharactersAdvertResult = 32020;
    /**
     * Click and display statistics have a single code, while the chat advert request has a reply
     * at 32020.
     */
    public final static int conGetAdverClickAndShow = 32021;//广告点击，展示统计
    
    //市场调查
    public final static int conGetMarketInformation = 32022;
    /**
     * Market information, address book and user type each use a request and a reply at adjacent
     * 320xx values, 32022 to 32027.
     */
    public final static int conGetMarketInformationResult = 32023;
    
    //通讯簿
    public final static int conGetAddressInformationList = 32024;
    public final static int conGetAddressInformationResult = 32025;
    
    //获取用户类型
    public final static int conGetUserTypeList = 32026;
    public final static int conGetUserTypeListResult = 32027;
    
    
    
    // ///////////会话服务
    public final static int conRequestAudio = 900001;
    /**
     * Session services use 9000xx in blocks of four per medium: request, response, stop and a P2P
     * id. Audio is 900001 to 900004, video 900005 to 900008, file 900009 to 900012 and remote
     * 900013 to 900016.
     */
    public final static int conResponsionAudio = 900002;
    public final static int conStopAudio = 900003;
    public final static int conP2PIDAudio = 900004;

    public final static int conRequestVideo = 900005;
    public final static int conResponsionVideo = 900006;
    public final static int conStopVideo = 900007;
    public final static int conP2PIDVideo = 900008;

    public final static int conRequestFile = 900009;
    public final static int conResponsionFile = 900010;
    public final static int conStopFile = 900011;
    public final static int conP2PIDFile = 900012;

    public final static int conRequestRemote = 900013;
    public final static int conResponsionRemote = 900014;
    public final static int conStopRemote = 900015;
    public final static int conP2PIDRemote = 900016;

    /**
     * Remote control does not follow that layout: it has request, response, start and stop from
     * 900017 to 900020 and no P2P id, and the directory request follows at 900021.
     */
    public final static int conRequestControlRemote = 900017;
    public final static int conResponsionControlRemote = 900018;
    public final static int conStartControlRemote = 900019;
    public final static int conStopControlRemote = 900020;
    public final static int conRequestDirectory = 900021;

    /**
     * Whiteboard goes back to the request, response, stop and P2P id layout, at 900031 to 900034.
     */
    public final static int conRequestWhiteboard = 900031;
    public final static int conResponsionWhiteboard = 900032;
    public final static int conStopWhiteboard = 900033;
    public final static int conP2PIDWhiteboard = 900034;

    /**
     * The P2P server info request and its reply take the next two values, 900035 and 900036.
     */
    public final static int conGetP2PServerInfo = 900035;
    public final static int conGetP2PServerInfoResult = 900036;

    public final static int conRequestMusicShare = 900040;// /音乐共享开始
    public final static int conResponsionMusicShare = 900041;// /音乐共享回复
    
    //非在线群共享，文件通知
    public final static int conOutLineFileNotice = 10303;

    // ////////////群组
    public final static int conGetGroupList = 1000001; // / 获取群组列表
    /**
     * Group codes mostly use the 10000xx range, with each reply at the next value, as in 1000001
     * and 1000002.
     */
    public final static int conGetGroupListResult = 1000002;

    public final static int conGetGroupInfo = 1000003; // / 获取群组详细信息
    public final static int conGetGroupInfoResult = 1000004;

    public final static int conGroupUserState = 1000005; // / 群组成员状态
    /**
     * The join codes use 210xx instead, and the reply 21016 is not next to the request 21012.
     */
    public final static int conJoinGroup = 21012;
    public final static int conBeJoinGroup = 21013;
    public final static int conJoinGroupResult = 21016;

    public final static int conUpdateGroupInfo = 1000008; // / 更新群组详细信息
    public final static int conUpdateGroupInfoResult = 1000009;

    public final static int conDeleteGroup = 1000010; // / 解散群
    public final static int conDeleteGroupResult = 1000011;

    public final static int conQuitGroup = 1000012; // / 退出群
    public final static int conQuitGroupResult = 1000013;

    public final static int conDeleteGroupUser = 1000014; // / 删除群组用户
    public final static int conDeleteGroupUserResult = 1000015;

    public final static int conUpdateGroupUser = 1000016; // / 修改群用户
    public final static int conUpdateGroupUserResult = 1000017;

    /**
     * Sending a group message has no Result constant.
     */
    public final static int conSendGroupMessage = 1000020; // 发送群消息

    public final static int conAddGroup = 1000023; // /创建群组
    public final static int conAddGroupResult = 1000024; // /创建群组返回

    public final static int conGroupInfo = 1000025; // / 群消息

    public final static int conRemoveGroup = 1000026; // / 移除群

    public final static int conGroupCustomFaceUrl = 1000027;// 更换群头像

    public final static int conGroupDeleteUser = 1000028;// 删除群用户

    public final static int conGetGroupUserList = 1000029; // / 获取群用户列表
    public final static int conGetGroupUserListResult = 1000030;

    public final static int conGetGroupUserInfo = 1000031;// /获取群用户信息
    public final static int conGetGroupUserInfoResult = 1000032; // /批准群用户信息

    /**
     * The state list request and its reply take 1000033 and 1000034.
     */
    public final static int conGetGroupUserStateList = 1000033;
     public final static int conGetGroupUserStateListResult = 1000034;

    public final static int conGroupLog = 1000035;// /群日志
     public final static int conGroupHtmlLog = 1000036; // /群日志

    /**
     * Get and update codes for group configuration and member cards are declared in pairs, and the
     * data itself is carried under 1000041 and 1000042.
     */
    public final static int conGetGroupConfiguration = 1000037;// /获取群配置信息
     public final static int conGetGroupUserCard = 1000038; // /获取群用户名片信息

    public final static int conUpdateGroupConfiguration = 1000039;// /修改群配置信息
    public final static int conUpdateGroupUserCard = 1000040; // /修改群用户名片信息

    public final static int conGroupConfiguration = 1000041;// /群配置信息
    public final static int conGroupUserCard = 1000042; // / 群用户名片信息

    /**
     * The mobile group list uses the separate 1010xxx range, with its reply at 1010002.
     */
    public final static int conMobileGetGroupList = 1010001;// /获取群组列表,手机（只包含ID，Name）
     public final static int conMobileGetGroupListResult = 1010002;

    public final static int conAssignmentGroup = 1000044;// /设置管理员
     public final static int conAssignmentGroupResult = 1000045; // /设置管理员

    public final static int conGetFindGroupInfo = 1000046; //  查询
     public final static int conGetFindGroupInfoResult = 1000047; //  查询结果

    public final static int conAddGroupUser = 1000048; //  添加群成员，必须是管理员

    public final static int conGroupMessageLose = 1000049; //  消息丢失

     /**
      * This is the only group code whose request and reply share one comment word for word; the
      * reply is at 1000051.
      */
     public final static int conReceiveAnonymityGroupMessage = 1000050; //  匿名群消息
    public final static int conReceiveAnonymityGroupMessageResult = 1000051; //  匿名群消息

    /**
     * Web anonymous users take 2000xx: login is 200001/200002 and opening the chat window is
     * 200003/200004.
     */
    public final static int conWebAnonymousLogin = 200001; //  Web 匿名用户登录
     public final static int conWebAnonymousLoginResult = 200002; //  Web 匿名用户登录返回
     public final static int conWebOpenChat = 200003; //  Web 请求打开聊天窗口
     public final static int conWebOpenChatResult = 200004; //  Web 请求打开聊天窗口

    /**
     * The client key request and its reply take 300001 and 300002.
     */
    public final static int conGetClientKey = 300001; // 取得客户端key
     public final static int conGetClientKeyResult = 300002; // 取得客户端key

    /**
     * Enterprise codes use 4000xx. The branch user list is a request and reply pair, while the
     * user state codes 400003 to 400005 have no Result names.
     */
    public final static int conCorpGetBranchUserList = 400001;// 企业取部门用户列表
    public final static int conCorpGetBranchUserListResult = 400002;// 企业取部门用户列表

    public final static int conCorpUserStateList = 400003;// 企业用户状态
    public final static int conCorpUserState = 400004;// 企业用户状态
    public final static int conGetCorpUserStateList = 400005;

    public final static int conUpdateCorpBranchUser = 400010;// 企业修改部门岗位 ,改员工在哪个部门，
                                                             // 是什么岗位

    public final static int conCorpGetUserInfo = 400011;// /企业取得用户信息

    public final static int conCorpUserInfo = 400012;// 企业用户信息

    /**
     * Web invitation codes use 5000xx, with each reply right after its request.
     */
    public final static int conWeb2Login = 500001;// 网页用户登陆，邀请
    public final static int conWeb2LoginResult = 500002;// 网页用户登陆，邀请返回

    public final static int conWeb2OpenWebChat = 500003;// 网页用户打开聊天，邀请
    public final static int conWeb2OpenWebChatResult = 500004;// 网页用户打开聊天，邀请返回

    /**
     * Full user data lookup by login name uses 600003 and 600004.
     */
    public final static int conGetUserInfo = 600003; // 根据用户登录名取得用户全部资料

    public final static int conGetUserInfoResult = 600004; // 根据用户登录名取得用户全部资料

    /************************************** 访客部分 ***********************************/
    public final static int conVisitLogin = 80001;// 访客登陆
    /**
     * Visitor codes take 8000x; only login has a reply.
     */
    public final static int conVisitLoginResult = 80002;// 访客登陆返回
    public final static int conVisitOut = 80003; // 访客下线
    public final static int conVisitHeartbeat = 80004; // 访客心跳包

    // ////////////访客+坐席相关
    public final static int conVisitChatLogin = 80101; // 访客打开会话窗口事件
    /**
     * Events that involve both a visitor and an agent take 801xx, and a second chat-open variant
     * is at 80104.
     */
    public final static int conVisitChatLoginResult = 80102; // 访客打开会话窗口事件返回
    public final static int conVisitChatOut = 80103; // 关闭会话窗口
    public final static int conVisitChatLogin2 = 80104; // 访客打开会话窗口事件2

    /*********************************** 坐席部分 ***************************************/
    public final static int conChangeCustomerServiceState = 81001;// 改变坐席状态
    /**
     * Agent codes take 810xx, with the talk request, response, begin and end at 81004 to 81007.
     */
    public final static int conCustomerServiceMessage = 81002;// 客服消息将客服id加入消息头
    public final static int conVisitInfo = 81003; // 客户端登陆后第一次得到的信息

    public final static int conRequestVisitVisitTalk = 81004; // 请求申请会话
    public final static int conResponseVisitTalkVisitTalk = 81005; // 应答请求会话
    public final static int conBeginVisitTalk = 81006; // 会话开始
    public final static int conEndVisitTalk = 81007; // 会话结束

    /*********************************** 客服部分 ***********************************/

    public final static int conVisitGetUserInfo = 82001;// 客服取得用户信息
    /**
     * Customer service user lookup takes 82001/82002. This is a five-digit range, distinct from
     * the six-digit chat-room codes 8200xx below.
     */
    public final static int conVisitGetUserInfoResult = 82002;// 客服取得用户信息
    
    
    /*********************************** 组织架构部分 *******************************/
    
    //获取组织架构目录
    public final static int conOrganizationGetSubDirectory = 800001;
     //获取组织架构目录返回
    public final static int conOrganizationGetSubDirectoryResult = 800002;
    
     //检查用户是否是组织机构用户
    public final static int conOrganizationUserCheck = 800003;
     //检查用户是否是组织机构用户返回
    public final static int conOrganizationUserCheckResult = 800004;
    
     //组织机构用户状态改变
    public final static int conOrganizationUserStateChange = 800005;
    
    //组织机构搜索
    public final static int conOrganizationSearch = 800006;
    
    //组织机构搜索返回
    public final static int conOrganizationSearchResult = 800007;
    
    
    /*********************************** 行业人才 ********************************/
    
    public final static int conGetIndustryAppList = 810001;// 获取行业人才APP列表
   /**
    * The industry app list takes 810001/810002, six digits, distinct from the five-digit agent
    * code 81001.
    */
   public final static int conGetIndustryAppListResult  = 810002;// 获取行业人才APP列表返回
  
   /*********************************** Sip相关 ********************************/
    
   public final static int conGetSipUserList = 830001;// 获取用户Sip列表
   /**
    * The SIP user list request and its reply take 830001 and 830002.
    */
   public final static int conGetSipUserListResult  = 830002;// 获取用户Sip列表返回
   
   /*********************************** 聊天室 *********************************/
   public final static int conChatRoomUserState = 820001;//聊天室用户状态改变
   /**
    * Chat-room user events take 820001 to 820004 and have no reply codes.
    */
   public final static int conChatRoomUserInfo = 820002;//聊天室用户详细信息两人以上
   public final static int conChatRoomUserAdd = 820003;//聊天室用户加入
   public final static int conChatRoomUserDelete = 820004;//聊天室用户退出
   
   /**
    * Group chat-room codes follow at 820005 to 820007, and only opening a room has a reply.
    */
   public final static int conGroupChatRoomOpen = 820005;//开启群组聊天室
   public final static int conGroupChatRoomOpenResult = 820006;//开启群组聊天室
   public final static int conGroupChatRoomClose = 820007;//关闭群组聊天室
   
   
   /**********************************IPHONE相关**********************************/
   public final static int conIPhoneDeviceInfo = 850000;//接收iPhone设备信息
  
}
