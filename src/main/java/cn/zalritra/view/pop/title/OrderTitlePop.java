/*
 * Shows a horizontal list of titled options in a full-width popup placed just below the status bar
 * and the toolbar. initView builds the RecyclerView and its adapter. init fills the adapter and
 * creates the popup, and show then displays it at the computed y. Tapping an item passes its Info
 * to the CallBack set through setAdapterClick and dismisses the popup.
 */
package cn.zalritra.view.pop.title;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.android.ScreenHelper;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;

import java.util.List;

public class OrderTitlePop extends BaseCustomViewHelper {

    PopupWindow mPopupWindow;
    OrderTitleAdapter mAdapter;
    CallBack mListener;
    /**
     * Top offset in pixels, computed in initPop; it stays 0 until then.
     */
    int mShowY = 0;
    RecyclerView mRecyclerView;

    public OrderTitlePop(Context context) {
        super(context);
    }

    /**
     * Data is loaded only while the adapter is empty, so later calls with new lists are ignored
     * and the popup is created only once.
     */
    public void init(List<OrderTitlePop.Info> infos) {
        if (ListHelper.isEmpty(mAdapter.getData())) {
            mAdapter.setNewData(infos);
            initPop();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_title;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        mRecyclerView = mView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new OrderTitleAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Expects setAdapterClick to have been called before any tap. The popup already exists by
        // then, because items only appear after init.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mListener.callBack(mAdapter.getItem(position));
            mPopupWindow.dismiss();
        });
    }

    public void setAdapterClick(CallBack listener) {
        mListener = listener;
    }

    public interface CallBack {
        void callBack(Info info);
    }

    public void initPop() {
        if (mPopupWindow == null) {
            // Status bar height plus tool_bar_height; for example 24 + 56 gives 80, so the popup's
            // top edge sits at y = 80, just below the toolbar.
            mShowY = ScreenHelper.getStatusHeight(BaseApplication.getApplication()) + BaseApplication.getApplication().getResources().getDimensionPixelOffset(R.dimen.tool_bar_height);
            mPopupWindow = new PopupWindow();
            mPopupWindow = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setAnimationStyle(R.style.TopSelectAnimationShow);
        }
    }

    public void show() {
        // Before init has run there is no window, so show does nothing.
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(this, Gravity.TOP, 0, mShowY);
        }
    }

    /**
     * An option entry: name is the visible label, and type travels with it to the callback.
     */
    public static class Info {
        String name;
        int type;

        public Info(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
