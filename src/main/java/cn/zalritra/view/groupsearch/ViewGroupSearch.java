/*
 * Search bar for picking group members, with a horizontal strip of avatar chips to the left of a
 * text field. The search icon shows only while the strip is empty. Callers add or remove chips
 * through addItem and removeItem, and each then calls refreshView to resize the strip and shift
 * the text field. Tapping a chip reports its user id through the CallBack and then removes the
 * chip, and every text edit is passed to the same CallBack. All public methods use the adapter
 * that initView creates.
 */
package cn.zalritra.view.groupsearch;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;

import java.util.List;

/**
 * 群组搜索框选中会显示选中人显示的头像
 */
public class ViewGroupSearch extends BaseCustomViewHelper {
    @BindView(R.id.choseRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.imageViewSearch)
    View mIcon;

    @BindView(R.id.editTextSearch)
    EditText mInputText;

    ViewImageAdapter mAdapter;

    public ViewGroupSearch(Context context) {
        super(context);
    }

    public ViewGroupSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewGroupSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_im_group_search_tool;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        mAdapter = new ViewImageAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The callback reads the id before remove, because after removal the same position points
        // at the next chip or past the end.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (null != mCallBack) {
                mCallBack.clickDel(mAdapter.getItem(position).getImUserId());
            }
            mAdapter.remove(position);
            refreshView();
        });
        mInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, including the clear done by addItem, so textChange can
                // receive an empty string.
                if (null != mCallBack) {
                    mCallBack.textChange(mInputText.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void addItem(String imId, String headId, String name) {
        mAdapter.addData(new SearchImageBean(imId, headId, name));
        // A non-empty query is cleared after each pick so the next search starts fresh, and
        // setText fires the watcher above, so the callback also sees the empty text.
        if (StringHelper.isNotEmpty(mInputText.getText().toString())) {
            mInputText.setText("");
        }
        refreshView();
    }

    public void removeItem(String imId) {
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (StringHelper.sameString(mAdapter.getItem(i).getImUserId(), imId)) {
                mAdapter.remove(i);
                // Stepping i back rechecks the slot that the following chip shifted into, so every
                // chip with a matching id is removed, not just the first.
                i--;
            }
        }
        refreshView();
    }

    private void refreshView() {
        int ml = 0;
        // With an empty strip the text field gets the margin_34dp left margin and the icon takes
        // the strip's place.
        if (mAdapter.getItemCount() <= 0) {
            ml = getResources().getDimensionPixelSize(R.dimen.margin_34dp);
            ViewHelper.hideView(mRecyclerView);
            ViewHelper.showView(mIcon);
        } else {
            // Above seven chips the strip is capped at seven times margin_42dp and scrolls, so ten
            // chips still take 7 × margin_42dp, while seven or fewer wrap their content.
            if (mAdapter.getItemCount() > 7) {
                int width = getResources().getDimensionPixelSize(R.dimen.margin_42dp);
                width *= 7;
                mRecyclerView.getLayoutParams().width = width;
            } else {
                mRecyclerView.getLayoutParams().width = RecyclerView.LayoutParams.WRAP_CONTENT;
            }
            ViewHelper.hideView(mIcon);
            ViewHelper.showView(mRecyclerView);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mInputText.getLayoutParams();
        // ml stays 0 while chips show, so the field sits right after the strip.
        layoutParams.setMargins(ml, 0, 0, 0);
    }

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public List<SearchImageBean> getItems() {
        return mAdapter.getData();
    }

    /**
     * Null until setCallBack runs, and each use checks for null, so the view also works without a
     * listener.
     */
    CallBack mCallBack;

    public interface CallBack {
        public void clickDel(String id);

        public void textChange(String label);
    }
}
