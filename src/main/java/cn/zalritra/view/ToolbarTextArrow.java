/*
 * A toolbar title that posts a TitleClickEventBus carrying its tag to the default EventBus
 * whenever its root is clicked. Subscribers tell toolbars apart by that tag, which is fixed at
 * construction.
 */
package cn.zalritra.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.event.TitleClickEventBus;

import org.greenrobot.eventbus.EventBus;

public class ToolbarTextArrow extends BaseCustomViewHelper {

    @BindView(R.id.textViewTitle)
    EwTextView mTitle;

    String mTag;
    public ToolbarTextArrow(Context context,String tag) {
        super(context);
        // Set only after super(context) returns, so it is still null during any setup the base
        // constructor does; it is read only on click.
        mTag =tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.toolbar_text_arrow;
    }

    @Override
    protected void initView(AttributeSet attrs) {
    }

    @OnClick(R.id.root)
    void onClick(){
        // Posts on every click of the root view, and the event carries nothing besides the tag.
        EventBus.getDefault().post(new TitleClickEventBus(mTag));

    }

    /**
     * get text view
     */
    public EwTextView getTitleView(){
        // Exposes the bound title so callers can set its text directly.
        return mTitle;
    }
}
