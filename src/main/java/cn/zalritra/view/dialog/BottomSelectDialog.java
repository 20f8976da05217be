/*
 * Shows a vertical list of strings and forwards a tapped row's string and position to an
 * OnItemClick listener. initView creates the adapter and its click handler, so setList works only
 * after initView has run. setClick may be called at any time, and taps made before a listener is
 * set are ignored.
 */
package cn.zalritra.view.dialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.view.BaseCustomViewHelper;

import java.util.List;

public class BottomSelectDialog extends BaseCustomViewHelper {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    BottomSelectAdapter mAdapter;

    public BottomSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bottom_select;
    }

    public void setList(List<String> list) {
        mAdapter.setNewData(list);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        mAdapter = new BottomSelectAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The listener is read when the tap happens, so a later setClick takes effect for the
            // next tap.
            if (mOnItemClick != null) {
                mOnItemClick.onItemClick(mAdapter.getItem(position), position);
            }
        });
    }

    OnItemClick mOnItemClick;

    public void setClick(OnItemClick click) {
        mOnItemClick = click;
    }

    public interface OnItemClick {
        void onItemClick(String bean, int position);
    }
}
