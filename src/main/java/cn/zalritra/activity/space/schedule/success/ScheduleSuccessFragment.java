/*
 * Shows a title passed in through ARouter injection and a fixed tip, and closes the host activity
 * when OK is tapped; it loads no data and uses the plain BasePresenter.
 */
package cn.zalritra.activity.space.schedule.success;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.util.StringHelper;

import com.alibaba.android.arouter.facade.annotation.Autowired;

/**
 * 提交成功：显示传入的标题（mTitle），完成后返回
 */
public class ScheduleSuccessFragment extends BaseFragment<BasePresenter> {

    @BindView(R.id.textViewTitle)
    TextView mTextViewTitle;

    @BindView(R.id.textViewTip)
    TextView mTextViewTip;

    @Autowired
    String mTitle;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_schedule_success;
    }

    @Override
    public void initView() {
        mTextViewTitle.setText(StringHelper.formatString(mTitle));
        mTextViewTip.setText(R.string.scheduleSuccessTip);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.textViewOk)
    void onOkClick() {
        // Finishing the activity, not popping the fragment, leaves the whole success screen.
        getActivity().finish();
    }
}
