/*
 * Header of a vote detail screen that fills its avatar, title, intro, kind-and-count line and
 * status label from one VoteDetailBean. setInfo does all the filling and can be called again with
 * new data; hideStatus removes the status label from the layout. Nothing is read from XML
 * attributes.
 */
package cn.zalritra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.module.business.VoteDetailBean;
import cn.zalritra.publicvalue.IBusinessConst;

public class VoteHeadView extends BaseCustomViewHelper implements IBusinessConst {

    @BindView(R.id.imageViewHead)
    SmartImageView mUserHead;

    @BindView(R.id.textViewTitle)
    TextView mTextViewTitle;

    @BindView(R.id.textViewInfo)
    TextView mTextViewInfo;

    @BindView(R.id.textViewInfoCount)
    TextView mInfoCount;

    @BindView(R.id.textViewStatus)
    TextView mStatus;

    public VoteHeadView(Context context) {
        super(context);
    }

    public VoteHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_vote_head;
    }

    @Override
    protected void initView(AttributeSet attrs) {

    }

    /**
     * set info here
     */
    public void setInfo(VoteDetailBean datas) {
        // datas must be non-null, since every value below is read through it.
        mUserHead.setPictureId(datas.getHeadImgId(),
                R.drawable.ic_svg_no_login_default);

        mTextViewTitle.setText(datas.getTitle());
        mTextViewInfo.setText(datas.getIntro());

        // 类型为1时单选，否则多选
        String info;
        String type;
        // Every type other than exactly 1, including 0 and any unknown code, falls to the multi
        // label.
        if (datas.getType() == 1) {
            type = getResources().getString(R.string.single);
        } else {
            type = getResources().getString(R.string.multi);
        }

        // Fills the voteCount format with the kind label and the user count; for example, type 2
        // with 15 users gives the multi label and 15.
        info = getResources().getString(R.string.voteCount, type, datas.getUserCount());

        mInfoCount.setText(info);

        // Only status 1 restyles the label; other statuses leave its current text and colors, so
        // reusing the view after a status-1 vote keeps the grey style.
        if (datas.getStatus() == 1) {

            mStatus.setText(R.string.voteVote);
            mStatus.setBackgroundColor(getResources().getColor(R.color.color_gray_dbdbdb));
            mStatus.setTextColor(getResources().getColor(R.color.black_999999));
        }

    }

    /**
     * hide status  switch
     */
    public void hideStatus() {
        // Gone rather than hidden, so the label stops taking space, and a later setInfo does not
        // bring it back.
        ViewHelper.goneView(mStatus);
    }
}
