/*
 * Opens the app's screens through ARouter: each static helper builds a route path, attaches its
 * arguments as extras and calls navigation(), holding no state between calls. Paths and extra keys
 * are literal strings here, so a renamed route or injected field on the target screen must be
 * changed here too, or the jump fails or the value arrives unset.
 */
package cn.zalritra.path;

import cn.zalritra.module.business.VoteDetailBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class AppRouter implements IRouterConst, IRouterKeyConst {

    /**
     * 会议室
     */
    public static void openMeeting(String meetingRoom) {
        // The room name reaches the meeting screen under the key mRoomName.
        ARouter.getInstance()
                .build("/app/meetingRoom")
                .withString("mRoomName", meetingRoom)
                .navigation();
    }

    /**
     * 文件库
     */
    public static void openFilePicker() {
        ARouter.getInstance()
                .build("/file/filePickerActivity")
                .navigation();
    }

    /**
     * 照片库
     */
    public static void openPhotoPicker() {
        ARouter.getInstance()
                .build("/file/filePickerPhotoActivity")
                .navigation();
    }

    /**
     * 打开相机
     */
    public static void openPhotoStartCamera() {
        // Same route as openPhotoPicker; setting mPhotoType to 1 is what turns the picker into the
        // camera.
        ARouter.getInstance()
                .build("/file/filePickerPhotoActivity")
                .withInt("mPhotoType", 1)
                .navigation();
    }

    public static void openPhotoPicker(int size) {
        // Passes only mSize and leaves mPhotoType unset, so the picker runs in the mode it uses
        // when that extra is absent.
        ARouter.getInstance()
                .build("/file/filePickerPhotoActivity")
                .withInt("mSize", size)
                .navigation();
    }

    /**
     * 访客邀请
     */
    public static void openInviteVisitor() {

    }

    /**
     * 邀请结果
     */
    public static void openInviteResult(String name) {
        ARouter.getInstance()
                .build("/app/inviteResultActivity")
                .withString("mName", name)
                .navigation();
    }

    /**
     * 审批-详情
     */
    public static void openApprovalDetail(long formId, int type, int aType) {
        // The form id travels as mId, and the two kinds are kept apart as mType and mApprovalType.
        ARouter.getInstance()
                .build("/app/audit/detail")
                .withLong("mId", formId)
                .withInt("mType", type)
                .withInt("mApprovalType", aType)
                .navigation();
    }

    /**
     * 审批-成功页
     */
    public static void openApprovalSuccess(int aType, String title) {
        // The approval success page lives under the schedule routes, not under /app/audit.
        ARouter.getInstance()
                .build("/schedule/scheduleSuccessActivity")
                .withString("mTitle", title)
                .withInt("mApprovalType", aType)
                .navigation();
    }

    /**
     * 审批-领导列表
     */
    public static void openApprovalLeader() {
        ARouter.getInstance()
                .build("/schedule/scheduleLeaderActivity")
                .navigation();
    }

    /**
     * 投票-编辑
     */
    public static void openVoteEdit(long voteId, String imUserId) {
        ARouter.getInstance()
                .build("/vote/editActivity")
                .withLong("mId", voteId)
                .withString("mImUserId", imUserId)
                .navigation();
    }

    /**
     * 投票-编完
     */
    public static void openVoteEditFinish(VoteDetailBean voteDetailBean, String imUserId) {
        // Unlike openVoteEdit, which passes only the vote id, the finished vote is handed over as
        // the whole bean through withObject.
        ARouter.getInstance()
                .build("/vote/editFinishActivity")
                .withObject("mData", voteDetailBean)
                .withString("mImUserId", imUserId)
                .navigation();
    }

    /**
     * 投票-详情
     */
    public static void openVoteDetail(long voteId) {
        ARouter.getInstance()
                .build("/vote/voteDetailActivity")
                .withLong("mId", voteId)
                .navigation();
    }

    /**
     * 投票-列表
     */
    public static void openVoteManager() {
        ARouter.getInstance()
                .build("/vote/voteMineActivity")
                .navigation();
    }

    /**
     * 公共的结果页
     */
    public static void openCommonResult(String title, String tip1, String tip2) {
        // Reuses the bus booking success route, filling its title and two tip lines, so this page
        // and BusRouter's result pages are one screen.
        ARouter.getInstance()
                .build("/space/bus/result/BookingSuccessActivity")
                .withString("mActivityTitle", title)
                .withString("mTip1", tip1)
                .withString("mTip2", tip2)
                .navigation();
    }

}
