/*
 * Holds the path strings that ARouter uses to find routed screens, mostly as pairs of a fragment
 * path and an activity path for the same screen. The router classes in this package pass the
 * activity paths to ARouter.getInstance().build(...). Those that implement this interface read the
 * constants unqualified, since interface fields are implicitly public static final. Each string
 * must match its target class's registered path exactly, case included, or navigation finds
 * nothing. ARouter takes the first path segment as the route group, so "/user/userLoginActivity"
 * falls in the "user" group.
 */
package cn.zalritra.path;

/**
 * router path
 */

public interface IRouterConst {
    /**
     * 登陆
     */
    String USER_LOGIN = "/user/userLoginActivity";
    /**
     * This fragment path capitalises its last segment and the login activity path does not;
     * lookups compare exact strings, so copy values rather than retyping them.
     */
    String USER_LOGIN_FRAGMENT = "/user/UserLoginFragment";

    //忘记密码
    String USER_FORGET_PASSWORD = "/user/userForgetPassActivity";
    /**
     * For the forget-password pair, UserRouter.openUserForgetPassActivity opens the activity path
     * and sends the phone number under PHONE.
     */
    String USER_FORGET_PASSWORD_FRAGMENT = "/user/userForgetPassFragment";

    //设置密码
    String USER_SET_PASSWORD_ACTIVITY = "/user/userSetPasswordActivity";
    /**
     * UserRouter.openUserSetPassword opens the set-password activity path with no extras.
     */
    String USER_SET_PASSWORD_FRAGMENT = "/user/userSetPasswordFragment";

    /**
     * user设置个人信息
     */

    //设置首页
    String SETTING_FRAGMENT = "/setting/settingFragment";
    /**
     * UserRouter.openSetting opens SETTING_ACTIVITY; both setting paths fall in the "setting"
     * group.
     */
    String SETTING_ACTIVITY = "/setting/settingActivity";

    //关于信息
    String SETTING_ABOUT_FRAGMENT = "/settingabout/settingAboutFragment";
    /**
     * The about pair has its own "settingabout" group, so its target classes must be registered
     * under that first segment, not under "setting".
     */
    String SETTING_ABOUT_ACTIVITY = "/settingabout/settingAboutActivity";

    //我要反馈
    String FEED_BACK_FRAGMENT = "/user/mineFeedBackFragment";
    /**
     * Feedback screens use the "user" group; UserRouter.openFeedBack opens this activity path with
     * no extras.
     */
    String FEED_BACK_ACTIVITY = "/user/mineFeedBackActivity";

    //我的反馈
    String FEED_BACK_HISTORY_FRAGMENT = "/user/mineHistoryFeedBackFragment";
    /**
     * Opened by UserRouter.openFeedBackMineHistory.
     */
    String FEED_BACK_HISTORY_ACTIVITY = "/user/mineHistoryFeedBackActivity";

    //我的反馈详情
    String FEED_BACK_DETAIL_FRAGMENT = "/user/FeedBackDetailFragment";
    /**
     * UserRouter.openFeedBackDetail opens this path with the feedback id as a long under ID
     * ("mId"), so the receiver must read a long.
     */
    String FEED_BACK_DETAIL_ACTIVITY = "/user/FeedBackDetailActivity";


    //WEBVIEW
    String WEB_VIEW_FRAGMENT = "/web/webViewFragment";
    String WEB_VIEW_ACTIVITY = "/web/webViewActivity";

    //PDF
    String PDF_FRAGMENT = "/pdf/pdfFragment";
    String PDF_ACTIVITY = "/pdf/pdfActivity";

    /**
     * 附件选择/拍照
     */
    String FILE_PICKER_PHOTO_ACTIVITY = "/file/filePickerPhotoActivity";
    String FILE_PICKER_TAB_FRAGMENT = "/file/filePickerTabFragment";
    /**
     * The photo activity, the tab fragment and this activity all sit in the "file" group; only the
     * tab screen has a fragment path.
     */
    String FILE_PICKER_ACTIVITY = "/file/filePickerActivity";


    //消息列表
    String MESSAGE_LIST_SYSTEM_FRAGMENT = "/message/messageListSystemFragment";
    /**
     * MainRouter.openMessage opens this activity path with no extras.
     */
    String MESSAGE_LIST_SYSTEM_ACTIVITY = "/message/messageListSystemActivity";

    //聊天室列表
    String IM_CONVERSATION_LIST_FRAGMENT = "/chat/conversationListFragment";
    /**
     * The conversation list and chat room paths use the "chat" group; the chat room has no
     * fragment path.
     */
    String IM_CONVERSATION_LIST_ACTIVITY = "/chat/conversationListActivity";

    //聊天室
    String MESSAGE_CHAT_ACTIVITY = "/chat/roomActivity";

    //消息列表通知
    String MESSAGE_LIST_NOTICE_FRAGMENT = "/message/messageListNoticeFragment";
    /**
     * The notice activity path is in the "app" group while its fragment is in "message";
     * MainRouter.openNoticeMessage opens it. Many activity paths below follow this "/app/..."
     * form, so one screen's fragment and activity are registered in different groups.
     */
    String MESSAGE_LIST_NOTICE_ACTIVITY = "/app/notice";

    //应用
    String NEWS_FRAGMENT = "/space/news/NewsListFragment";
    /**
     * NewsRouter.openNewsListActivity opens "/app/news"; the fragment path has three segments, but
     * its group is still only the first, "space".
     */
    String NEWS_ACTIVITY = "/app/news";
    String SPACE_CLICK_ONLINE_FRAGMENT = "/space/oneClickOnlineFragment";
    String SPACE_CLICK_ONLINE_ACTIVITY = "/app/etouch";

    /**
     * 用户信息
     */
    //用户信息
    String USER_INFO_FRAGMENT = "/userinfo/userInfoFragment";
    /**
     * UserRouter.openUserInfo opens this path with no extras.
     */
    String USER_INFO_ACTIVITY = "/userinfo/userInfoActivity";

    //用户签名
    String USER_INTRODUCE_FRAGMENT = "/userintroduce/userIntroduceFragment";
    /**
     * UserRouter.openUserIntroduce opens this path with the current text under INTRODUCE
     * ("mUserIntroduce").
     */
    String USER_INTRODUCE_ACTIVITY = "/userintroduce/userIntroduceActivity";

    /**
     * 系统版本
     */
    String SETTING_VERSION_STATE_FRAGMENT = "/settingversionstate/settingVersionStateFragment";
    /**
     * UserRouter.openVersionState opens this activity path.
     */
    String SETTING_VERSION_STATE_ACTIVITY = "/settingversionstate/settingVersionStateActivity";

    /**
     * 系统消息免打扰
     */
    String SETTING_NEWS_NO_DISTRUB_FRAGMENT = "/settingnewsnodistrub/settingNewsNoSistrubFragment";
    /**
     * UserRouter.openNewsNoDistrub opens this path with a string under NO_DISTRUB_INFO
     * ("mIfNoDistrub").
     */
    String SETTING_NEWS_NO_DISTRUB_ACTIVITY = "/settingnewsnodistrub/settingNewsNoSistrubActivity";

    /**
     * 系统告警
     */
    String SETTING_NEWS_WARN_FRAGMENT = "/settingnewswarn/settingNewsWarnFragment";
    /**
     * UserRouter.openNewsNotice navigates to this warn activity path.
     */
    String SETTING_NEWS_WARN_ACTIVITY = "/settingnewswarn/settingNewsWarnActivity";

    String APP_REPAIR_FRAGMENT = "/repair/repairFragment";
    /**
     * The repair fragment is in the "repair" group and its activity in "app".
     */
    String APP_REPAIR_ACTIVITY = "/app/repair";

    String APP_INVITE_RESULT_FRAGMENT = "/app/inviteResultFragment";
    String APP_INVITE_RESULT_ACTIVITY = "/app/inviteResultActivity";

    //MainActivity
    String MAIN_PAGER_ACTIVITY = "/main/mainActivity";

    //finder
    String FIND_HOME_FRAGMENT = "/find/findHomeFragment";
    String FIND_ACTIVITY_FRAGMENT = "/find/activityFragment";

    //活动
    String FIND_ACTIVITY = "/app/activity";

    String FIND_HARICUT_FRAGMENT = "/find/haricutFragment";
    String FIND_HARICUT_ACTIVITY = "/app/haircut";

    //通知
    String MESSAGE_HOME_FRAGMENT = "/message/messageHomeFragment";

    //精彩
    String PARK_HOME_FRAGMENT = "/park/parkHomeFragment";

    //地址管理
    String FIND_ADDRESS_FRAGMENT = "/find/addressFragment";
    String FIND_ADDRESS_ACTIVITY = "/find/addressActivity";

    // 添加地址
    String FIND_ADDRESS_EDIT_FRAGMENT = "/find/addressEditFragment";
    String FIND_ADDRESS_EDIT_ACTIVITY = "/find/addressEditActivity";

    //"我"
    String MINE_HOME_FRAGMENT = "/mine/mineHomeFragment";

    //订单
    String ORDER_FRAGMENT = "/order/orderFragment";
    /**
     * OrderRouter.openOrderAll opens this path with TYPE set to 0.
     */
    String ORDER_ACTIVITY = "/order/orderActivity";

    //通行码跳转
    String ORDER_STATION_ACTIVITY = "/order/stationActivity";


    //取消订单
    String ORDER_CANCEL_FRAGMENT = "/order/meetingCancelFragment";
    /**
     * OrderRouter.cancelOrder opens this path with the bill number under ROUTER_BILL_NO
     * ("mBillNo").
     */
    String ORDER_CANCEL_ACTIVITY = "/order/meetingCancelActivity";

    //订单详情
    String ORDER_DETAIL_FRAGMENT = "/order/meetingDetailFragment";
    /**
     * This is a three-segment path whose group is "app"; OrderRouter.openOrderDetail sends the
     * bill number under the literal key "billNo", plus an int TYPE.
     */
    String ORDER_DETAIL_ACTIVITY = "/app/order/detail";

    //会议预定
    String MEETING_LIST_FRAGMENT = "/order/meetingListFragment";
    /**
     * OrderRouter.openMeetingOrder does not open this path; it goes to BOOK_LIST_ACTIVITY below.
     */
    String MEETING_LIST_ACTIVITY = "/app/meetingRoom";

    //会议预定确认
    String MEETING_CONFIRM_FRAGMENT = "/order/meetingConfirmFragment";
    /**
     * OrderRouter.openMeetingConfirm opens this path with a MeetingConfirm object under DATA.
     */
    String MEETING_CONFIRM_ACTIVITY = "/order/meetingConfirmActivity";

    //饭在哪吃

    String BOOK_LIST_FRAGMENT = "/order/meetingFragment";
    /**
     * OrderRouter.openMeetingOrder opens this activity with TYPE 3; these meeting-named paths
     * differ from the MEETING_LIST paths above.
     */
    String BOOK_LIST_ACTIVITY = "/order/meetingActivity";

    //会议预定成功
    String MEETING_RESULT_FRAGMENT = "/order/meetingResultFragment";
    /**
     * OrderRouter.openMeetingResult opens this path with the user's name under NAME and the room
     * under ROOM_NAME.
     */
    String MEETING_RESULT_ACTIVITY = "/order/meetingResultActivity";

    //送给我吃
    String TAKE_WAY_FRAGMENT = "/takeWay/takeWayFragment";
    String TAKE_WAY_ACTIVITY = "/app/canteen";

    //送餐预定确认
    String TAKE_WAY_CONFIRM_FRAGMENT = "/takeWay/takeWayConfirmFragment";
    String TAKE_WAY_CONFIRM_ACTIVITY = "/takeWay/takeWayConfirmActivity";

    //送餐预定成功
    String TAKE_WAY_SUCCESS_FRAGMENT = "/takeWay/takeWaySuccessFragment";
    String TAKE_WAY_SUCCESS_ACTIVITY = "/takeWay/takeWaySuccessActivity";

    //送早餐确认
    String ZERO_CONFIRM_FRAGMENT = "/takeWay/zeroConfirmFragment";
    String ZERO_CONFIRM_ACTIVITY = "/takeWay/zeroConfirmActivity";

    //送餐我要反馈
    String TAKE_WAY_FEED_BACK_FRAGMENT = "/takeWay/FeedBackFragment";
    /**
     * UserRouter.openTakeWayFeedBack opens this "takeWay" path, which is distinct from
     * FEED_BACK_ACTIVITY in the "user" group.
     */
    String TAKE_WAY_FEED_BACK_ACTIVITY = "/takeWay/FeedBackActivity";

    //访客管理
    String VISITOR_DETAIL_FRAGMENT = "/space/visitor/detailFragment";
    /**
     * SpaceRouter.openVisitorDetail opens this path with a long id under ID.
     */
    String VISITOR_DETAIL_ACTIVITY = "/space/visitor/detailActivity";

    String VISITOR_HISTORY_FRAGMENT = "/space/visitor/historyFragment";
    /**
     * SpaceRouter.openVisitorHistory opens this path with no extras.
     */
    String VISITOR_HISTORY_ACTIVITY = "/space/visitor/historyActivity";

    //访客预约
    String VISITOR_EDIT_FRAGMENT = "/space/visitor/visitorEditFragment";
    /**
     * VisitorEditRouter.openActivity opens this path.
     */
    String VISITOR_EDIT_ACTIVITY = "/app/visitor";


    //车辆预约
    String BUS_LIST_FRAGMENT = "/space/bus/list/BusListFragment";
    String BUS_LIST_ACTIVITY = "/app/bus";

    //车辆预约
    String BUS_BOOKING_FRAGMENT = "/space/bus/booking/BusBookingFragment";
    String BUS_BOOKING_ACTIVITY = "/space/bus/booking/BusBookingActivity";

    //车辆预约成功
    String BUS_BOOKING_RESULT_FRAGMENT = "/space/bus/result/BookingSuccessFragment";
    String BUS_BOOKING_RESULT_ACTIVITY = "/space/bus/result/BookingSuccessActivity";

    //搭乘班车
    String BUS_STATION_FRAGMENT = "/space/bus/station/BusStationFragment";
    String BUS_STATION_ACTIVITY = "/space/bus/station/BusStationActivity";

    //租戶通訊錄
    String CONTACT_FRAGMENT = "/space/contact/ContactListFragment";
    String CONTACT_ACTIVITY = "/app/contacts";

    //租戶通訊錄详情
    String CONTACT_DETAIL_FRAGMENT = "/space/contact/detail/ContactDetailFragment";
    String CONTACT_DETAIL_ACTIVITY = "/space/contact/detail/ContactDetailActivity";

    //报表
    String REPORT_HOME_FRAGMENT = "/report/reportFragment";
    String REPORT_HOME_ACTIVITY = "/app/report";


    //企业加速器
    String USER_REGISTER_FRAGMENT = "/user/userregisterfragment";


    //菜单周表
    String MENU_WEEK_FRAGMENT = "/space/menu/MenuWeekFragment";
    String MENU_WEEK_ACTIVITY = "/space/menu/MenuWeekActivity";
    /**
     * The pager screen has only a fragment path; MenuRouter.openWeekActivity opens
     * MENU_WEEK_ACTIVITY above.
     */
    String MENU_WEEK_PAGER_FRAGMENT = "/space/menu/MenuWeekPagerFragment";

    //发现
    String SCHEDULE_HOME_FRAGMENT = "/schedule/scheduleFragment";
    String SCHEDULE_HOME_ACTIVITY = "/app/apply";

    //申请
    String SCHEDULE_APPLY_FRAGMENT = "/schedule/applyFragment";
    String SCHEDULE_APPLY_ACTIVITY = "/schedule/applyActivity";

    //申请列表
    String SCHEDULE_LIST_FRAGMENT = "/schedule/scheduleListFragment";
    /**
     * "/app/audit" and SCHEDULE_DETAIL_ACTIVITY's "/app/audit/detail" are separate routes; ARouter
     * looks up whole paths, so one being a prefix of the other does not make them collide.
     */
    String SCHEDULE_LIST_ACTIVITY = "/app/audit";

    //申请成功
    String SCHEDULE_SUCCESS_FRAGMENT = "/schedule/scheduleSuccessFragment";
    String SCHEDULE_SUCCESS_ACTIVITY = "/schedule/scheduleSuccessActivity";

    //我的申请记录
    String SCHEDULE_MINE_HISTORY_ACTIVITY = "/schedule/applyMineHistoryActivity";

    //申请榜样列表
    String SCHEDULE_LEADER_FRAGMENT = "/schedule/scheduleLeaderFragment";
    String SCHEDULE_LEADER_ACTIVITY = "/schedule/scheduleLeaderActivity";

    //详情
    String SCHEDULE_DETAIL_FRAGMENT = "/schedule/scheduleDetailFragment";
    String SCHEDULE_DETAIL_ACTIVITY = "/app/audit/detail";

    //审批
    String SCHEDULE_LIST_TAB_FRAGMENT = "/schedule/scheduleListTabFragment";

    //材料申领
    String MATERIAL_FRAGMENT = "/space/material/MaterialFragment";

    /**
     * MenuRouter.openMaterialActivity opens this path.
     */
    String MATERIAL_ACTIVITY = "/space/material/MaterialActivity";

    //投票
    String VOTE_MINE_FRAGMENT = "/vote/voteMineFragment";
    String VOTE_MINE_ACTIVITY = "/vote/voteMineActivity";

    //详情
    String VOTE_DETAIL_FRAGMENT = "/vote/voteDetailFragment";
    String VOTE_DETAIL_ACTIVITY = "/vote/voteDetailActivity";

    //编辑
    String VOTE_EDIT_FRAGMENT = "/vote/editFragment";
    String VOTE_EDIT_ACTIVITY = "/vote/editActivity";


    //编辑成功
    String VOTE_EDIT_FINISH_FRAGMENT = "/vote/editFinishFragment";
    String VOTE_EDIT_FINISH_ACTIVITY = "/vote/editFinishActivity";

    //材料管理
    String MANUAL_FRAGMENT = "/space/manual/ManualFragment";
    String MANUAL_ACTIVITY = "/space/manual/ManualActivity";

    String MANUAL_PAGER_FRAGMENT = "/space/manual/ManualPagerFragment";
    /**
     * ManualRouter.openManualPagerActivity opens this path with an int under the literal key
     * "index"; ManualRouter.openManualActivity opens MANUAL_ACTIVITY above.
     */
    String MANUAL_PAGER_ACTIVITY = "/space/manual/ManualPagerActivity";

    //im
    //首页
    String IM_FRIEND_FRAGMENT = "/chat/imFriendFragment";
    /**
     * From here to the end, all IM paths are in the "chat" group, and each screen has both a
     * fragment and an activity path.
     */
    String IM_FRIEND_ACTIVITY = "/chat/imFriendActivity";

    String IM_SEARCH_FRAGMENT = "/chat/imSearchFragment";
    String IM_SEARCH_ACTIVITY = "/chat/imSearchActivity";

    String IM_SEARCH_GROUP_FRAGMENT = "/chat/imSearchGroupFragment";
    String IM_SEARCH_GROUP_ACTIVITY = "/chat/imSearchGroupActivity";

    String IM_SEARCH_CONTACT_FRAGMENT = "/chat/imSearchContactFragment";
    String IM_SEARCH_CONTACT_ACTIVITY = "/chat/imSearchContactActivity";

    String IM_SEARCH_MESSAGE_FRAGMENT = "/chat/imSearchMessageFragment";
    String IM_SEARCH_MESSAGE_ACTIVITY = "/chat/imSearchMessageActivity";

    //企业添加员工
    String IM_ADD_SEARCH_FRAGMENT = "/chat/imAddSearchFragment";
    String IM_ADD_SEARCH_ACTIVITY = "/chat/imAddSearchActivity";

    //添加到聊天
    String IM_CHAT_SEARCH_FRAGMENT = "/chat/imChatSearchFragment";
    String IM_CHAT_SEARCH_ACTIVITY = "/chat/imChatSearchActivity";

    //2区人员
    String IM_NEW_FRIEND_FRAGMENT = "/chat/imNewFriendFragment";
    String IM_NEW_FRIEND_ACTIVITY = "/chat/imNewFriendActivity";

    //详情
    String IM_BASE_INFO_FRAGMENT = "/chat/imBaseInfoFragment";
    String IM_BASE_INFO_ACTIVITY = "/chat/imBaseInfoActivity";

    //设置
    String IM_CHAT_SETTING_FRAGMENT = "/chat/imChatSettingFragment";
    String IM_CHAT_SETTING_ACTIVITY = "/chat/imChatSettingActivity";

    //群设置
    String IM_GROUP_SETTING_FRAGMENT = "/chat/imGroupSettingFragment";
    String IM_GROUP_SETTING_ACTIVITY = "/chat/imGroupSettingActivity";

    //添加群成员
    String IM_GROUP_MEMBER_ADD_FRAGMENT = "/chat/imGroupMemberAddFragment";
    String IM_GROUP_MEMBER_ADD_ACTIVITY = "/chat/imGroupMemberAddActivity";

    //删除群成员
    String IM_GROUP_MEMBER_DEL_FRAGMENT = "/chat/imGroupMemberDelFragment";
    String IM_GROUP_MEMBER_DEL_ACTIVITY = "/chat/imGroupMemberDelActivity";


    String IM_GROUP_SEARCH_FRAGMENT = "/chat/imGroupSearchFragment";
    String IM_GROUP_SEARCH_ACTIVITY = "/chat/imGroupSearchActivity";

    String IM_AT_FRIEND_FRAGMENT = "/chat/imAtFriendFragment";
    String IM_AT_FRIEND_ACTIVITY = "/chat/imAtFriendActivity";

}
