/*
 * Names the Bundle extra keys that router methods attach to navigations; the receiving screen must
 * read each extra under the same string and with the same type.
 */
package cn.zalritra.path;

/**
 * key const
 */

public interface IRouterKeyConst {
    String PARCELABLE = "mParcelable";
    /**
     * SpaceRouter.openVisitorDetail and UserRouter.openFeedBackDetail both put a long here, so
     * both receivers read "mId" as a long.
     */
    String ID = "mId";
    String PHONE = "mPhone";
    String INTRODUCE = "mUserIntroduce";
    String OPEN_SHARE = "mShowShare";
    String NO_DISTRUB_INFO = "mIfNoDistrub";
    String ROUTER = "mRouter";
    String SHARE_OBJ = "mShareBean";
    String SHARE_BODY = "mShareBody";
    String SHARE_LOGO_URL = "mShareLogoUrl";
    String SHARE_TITLE = "mShareTitle";
    String MESSAGE = "mMessage";
    /**
     * OrderRouter puts an int here: 3 for the booking list, 0 for all orders, or the caller's type
     * for order detail.
     */
    String TYPE = "mType";
    String MAIN_TYPE = "mMainType";
    String MAIN_START_TYPE = "mMainStartType";
    String PHOTO_TYPE = "mPhotoType";
    String START_INDEX = "mStartIndex";
    String START_DATE = "mStartDate";
    /**
     * Only OrderRouter.cancelOrder uses this key; openOrderDetail sends its bill number under the
     * literal "billNo" instead.
     */
    String ROUTER_BILL_NO = "mBillNo";
    String COMCHECKSURE = "mCompanyName";
    String END_INDEX = "mEndIndex";
    String END_DATE = "mEndDate";
    String STATUS = "mStatus";
    String REMARK = "mRemarks";
    String NAME = "mName";
    String COUNT = "mCount";

    String SUB_TYPE = "mSubType";
    String PARK_ID = "mParkId";
    /**
     * OrderRouter.openMeetingConfirm stores a whole object here through withObject.
     */
    String DATA = "mData";

    String LIST = "mList";
    String LENGTH = "mLength";
    String APPROVAL_TYPE = "mApprovalType";
    String USERID = "mUserId";
    String TIME = "mTime";


    String SEARCH_KEY = "mKey";
    String SEARCH_TYPE = "mSearchType";
    String ROOM_ID = "mRoomId";
    String ROOM_NAME = "mRoomName";
    String TITLE = "mTitle";
    String CAR_NUMBER = "mNumber";
    String SIZE = "mSize";
    String PAY_DATA = "mPayData";
    String PARK_NAME_TAG = "mParkTag";

    String STATION_ID = "mStationId";



    String URL = "mUrl";
    String SUCCESS_TITLE = "mActivityTitle";
    String SUCCESS_TIP1 = "mTip1";
    String SUCCESS_TIP2 = "mTip2";
    String USE_TITLE = "mUseTitle";

    String IM_USER_ID = "mImUserId";
    String IMAGE_ID = "mImageId";
}
