/*
 * Keeps one of three numbered modes ticked. The starting mode comes from matching the routed text
 * mIfNoDistrub against the two mode labels. Every row tap goes through setType, which updates the
 * ticks, writes the number with ConstantHelper and posts a SettingNewsWarnEventBus carrying it.
 */
package cn.zalritra.activity.setting.settingnewsnodisturb;

import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.event.SettingNewsWarnEventBus;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import org.greenrobot.eventbus.EventBus;

/**
 * 勿扰模式：开启（1，不提醒）、仅夜间开启（2，23:00-08:00 不提醒）、关闭（3）。
 * 选择立即保存到 noticeOpenType，并通知消息提醒页更新显示
 */
public class SettingNewsNoDisturnFragment extends BaseFragment {

    @BindView(R.id.relativeLayoutOpen)
    RelativeLayout mRelativeLayoutOpen;
    @BindView(R.id.checkboxOpen)
    CheckBox mCheckboxOpen;
    @BindView(R.id.relativeLayoutOpenNight)
    RelativeLayout mRelativeLayoutOpenNight;
    @BindView(R.id.checkboxOpenNight)
    CheckBox mCheckboxOpenNight;
    @BindView(R.id.relativeLayoutClose)
    RelativeLayout mRelativeLayoutClose;
    @BindView(R.id.checkboxClose)
    CheckBox mCheckboxClose;

    /**
     * 消息提醒页当前显示的勿扰模式文字
     */
    @Autowired
    String mIfNoDistrub;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_setting_news_no_disturb;
    }

    @Override
    public void initView() {
        // Any other text, including null, selects mode 3.
        if (getString(R.string.newsOpenDisturb).equals(mIfNoDistrub)) {
            showType(1);
        } else if (getString(R.string.newsOpenDisturbNight).equals(mIfNoDistrub)) {
            showType(2);
        } else {
            showType(3);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.relativeLayoutOpen)
    void openDistrubClick() {
        setType(1);
    }

    @OnClick(R.id.relativeLayoutOpenNight)
    void nightDistrubClick() {
        setType(2);
    }

    @OnClick(R.id.relativeLayoutClose)
    void closeDistrubClick() {
        setType(3);
    }

    /**
     * The rows are the click targets and the checkboxes only display the choice. The number is
     * stored and posted again even if it is already the selected one.
     */
    private void setType(int type) {
        showType(type);
        ConstantHelper.writeInt("noticeOpenType", type);
        EventBus.getDefault().post(new SettingNewsWarnEventBus(type));
    }

    private void showType(int type) {
        // All three boxes are set on every call, so exactly one stays ticked; for example, type 2
        // leaves only the night box checked.
        mCheckboxOpen.setChecked(type == 1);
        mCheckboxOpenNight.setChecked(type == 2);
        mCheckboxClose.setChecked(type == 3);
    }
}
