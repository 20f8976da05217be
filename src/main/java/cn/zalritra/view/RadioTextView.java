/*
 * A text chip that behaves like one button of a radio group spread across separate views, where
 * chips sharing a group name are linked only through the default EventBus. Each chip registers
 * itself in initView and unregisters in unDisposable. A tap posts the chip's title and group, and
 * every registered chip of that group highlights itself if its own title matches and resets
 * otherwise. setCheck and the XML checked attribute apply the same rule to this chip alone,
 * without posting.
 */
package cn.zalritra.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.event.RadioTextEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadioTextView extends BaseCustomViewHelper {

    @BindView(R.id.textViewTitle)
    TextView mTitleView;

    /**
     * Group key compared against each incoming event, so chips with different names ignore each
     * other's events.
     */
    String mGroupName;
    /**
     * Outside click listener, run after the selection event is posted.
     */
    View.OnClickListener mOnClickListener;

    public RadioTextView(Context context) {
        super(context);
    }

    public RadioTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_radio_textview;
    }

    @Override
    public void unDisposable() {
        super.unDisposable();

        EventBus.getDefault().unregister(this);

    }

    public void setTextViewBackGround(int resid){
        mTitleView.setBackgroundResource(resid);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        // Pairs with the unregister in unDisposable. A chip that is never disposed stays
        // registered with the bus.
        EventBus.getDefault().register(this);

        // The internal listener is installed through super because this class's setOnClickListener
        // only stores a listener. That keeps the event post from being replaced by an outside
        // listener.
        super.setOnClickListener(click -> {

            // The posting chip is registered too, so it receives its own event on the main thread
            // and highlights itself while the others reset.
            EventBus.getDefault().post(new RadioTextEventBus(mTitleView.getText().toString(), mGroupName));

            if (mOnClickListener != null) {

                mOnClickListener.onClick(click);
            }
        });

        if (attrs != null) {
            TypedArray as = getContext().obtainStyledAttributes(attrs, R.styleable.RadioTextView);

            String title = as.getString(0);

            mTitleView.setText(title);

            // Without a group attribute, the value passes through StringHelper.getNotNullString
            // with the class's simple name as the fallback, so ungrouped chips may all share one
            // group.
            mGroupName = StringHelper.getNotNullString(as.getString(2), RadioTextView.class.getSimpleName());

            boolean check = as.getBoolean(1, false);

            // When checked in XML, the event carries the chip's own title, so it matches and
            // highlights. When unchecked, it sends an empty title. The handler is called directly,
            // so other chips are not reset.
            String s = check ? mTitleView.getText().toString() : "";

            onEventBus(new RadioTextEventBus(s, mGroupName));

            as.recycle();
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {

        mOnClickListener = l;
    }

    public void setCheck(boolean check) {

        // Like the XML attribute, this calls the handler directly, so checking one chip this way
        // does not uncheck the others in its group.
        if (check) {
            onEventBus(new RadioTextEventBus(mTitleView.getText().toString(), mGroupName));
        } else {
            onEventBus(new RadioTextEventBus("", mGroupName));
        }

    }

    public void setTitle(String string){
        mTitleView.setText(string);
    }
    public void setGroupName(String string){
        mGroupName=string;
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RadioTextEventBus eventBus) {

        // Example: tapping a chip titled "A" in group "g" posts ("A","g"). Chip "A" gets the
        // shape_rectangle_1ea6f3 background with white text, chip "B" in "g" gets the gray-white
        // background with black_333333 text, and chips in other groups are untouched.
        if (StringHelper.sameString(mGroupName, eventBus.getGroupName())) {

            // A non-clickable chip is drawn in the gray_9b9fa2 colours for any event of its group,
            // whatever title the event carries.
            if (isClickable()) {

                if (mTitleView != null) {
                    if (StringHelper.sameString(mTitleView.getText().toString(), eventBus.getTitle())) {
                        mTitleView.setBackgroundResource(R.drawable.shape_rectangle_1ea6f3);
                        mTitleView.setTextColor(getResources().getColor(R.color.white));

                    } else {
                        mTitleView.setBackgroundResource(R.drawable.shape_rectangle_gray_white);

                        mTitleView.setTextColor(getResources().getColor(R.color.black_333333));
                    }
                }
            }else {
                mTitleView.setBackgroundResource(R.drawable.shape_rectangle_gray_white);

                mTitleView.setTextColor(getResources().getColor(R.color.gray_9b9fa2));
            }
        }
    }
}
