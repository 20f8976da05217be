/*
 * Pairs a left column of titles with a right list and keeps the two in step. A left tap selects
 * that row and passes its position and title to the IAdapterItemClick listener, which decides how
 * to move the right list, for example through rightScrollIndex. When the right list comes to rest,
 * the index stored on its first visible bean selects the matching left row. rightScrollIndex and
 * the scroll listener share index and move, so a target below the screen can be pulled to the top
 * after the first scroll ends.
 */
package cn.zalritra.view.linkage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.adapter.SessionMultiAdapter;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.module.adapter.SessionMultiBean;

import java.util.List;

/**
 * 2个RecyclerView组成同步相关联的（需要自己监听点击和联动）
 *
 */
public class RecyclerViewLinkage extends BaseCustomViewHelper {

    @BindView(R.id.recyclerViewLeft)
    RecyclerView mRecyclerViewLeft;
    @BindView(R.id.recyclerViewRight)
    RecyclerView mRecyclerViewRight;

    DefaultLeftAdapter mLeftAdapter;
    SessionMultiAdapter mRightAdapter;

    public RecyclerViewLinkage(Context context) {
        super(context);
    }

    public RecyclerViewLinkage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewLinkage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_2recyclerview;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        mLeftAdapter = new DefaultLeftAdapter();
        mRecyclerViewLeft.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        mRecyclerViewLeft.setAdapter(mLeftAdapter);
        mRecyclerViewRight.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        mLeftAdapter.setOnItemClickListener((adapter, view, position) -> {
            mLeftAdapter.setSelectIndex(position);
            if (null != mIAdapterItemClick) {
                mIAdapterItemClick.onClick(position, mLeftAdapter.getItem(position));
            }
        });

        mRecyclerViewRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Syncing runs only when scrolling stops, so the left highlight changes once each
                // time the list settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    int findFirstVisibleItemPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                    // Only the SessionMultiAdapter overload sets mRightAdapter; with the other
                    // overload it is null and the left selection is not synced.
                    if (manager instanceof LinearLayoutManager && null != mRightAdapter && ListHelper.isInList(mRightAdapter.getData(), findFirstVisibleItemPosition)) {
                        SessionMultiBean bean = (SessionMultiBean) mRightAdapter.getData().get(findFirstVisibleItemPosition);
                        // getIndex on a right item names its left row, and the check skips the
                        // update when that row is already selected.
                        if (null != bean && bean.getIndex() != mLeftAdapter.getSelectIndex()) {
                            mLeftAdapter.setSelectIndex(bean.getIndex());
                            mLeftAdapter.notifyDataSetChanged();
                        }
                    }
                    // This is the second stage of rightScrollIndex for a target that was below the
                    // screen: the first smooth scroll only brought it into view, and now it moves
                    // to the top. With index 20 and first visible 15, n is 5 and the list scrolls
                    // by child 5's top.
                    if (move) {
                        move = false;
                        //获取要移动的项在当前屏幕的位置，index是记录的要移动的项的位置
                        int n = index - findFirstVisibleItemPosition;
                        // If n falls outside the visible children, the target is not on screen, so
                        // no extra scroll happens.
                        if (n >= 0 && n < recyclerView.getChildCount()) {
                            //获取要移动的项的顶部的距离
                            int top = recyclerView.getChildAt(n).getTop();
                            //最后的移动
                            recyclerView.smoothScrollBy(0, top);
                        }
                    }
                }
            }
        });
    }

    /**
     * The overload is chosen by static type, so an adapter passed as a plain RecyclerView.Adapter
     * lands here even if it is a SessionMultiAdapter.
     */
    public void setRightAdapter(RecyclerView.Adapter adapter) {
        mRecyclerViewRight.setAdapter(adapter);
    }

    public void setRightAdapter(SessionMultiAdapter adapter) {
        mRecyclerViewRight.setAdapter(adapter);
        mRightAdapter = adapter;
    }

    int index;
    // 目标项是否在最后一个可见项之后
    boolean move;
    /**
     * 右侧移动到什么位置
     *
     * @param position
     */
    public void rightScrollIndex(int position) {
        // Stored for the scroll listener, which needs it after the smooth scroll has finished.
        index = position;
        RecyclerView.LayoutManager manager = mRecyclerViewRight.getLayoutManager();
        int firstItem = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        int lastItem = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        //然后区分情况
        if (position <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerViewRight.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            if (mRecyclerViewRight.canScrollVertically(position)) {
                // Child indexes count from the first visible item, so with firstItem 3 and
                // position 5 the target is child 2, and scrolling by its top puts it at the top.
                int top = mRecyclerViewRight.getChildAt(position - firstItem).getTop();
                mRecyclerViewRight.smoothScrollBy(0, top);
            }
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            if (mRecyclerViewRight.canScrollVertically(position)) {
                //这里这个变量是用在RecyclerView滚动监听里面的
                mRecyclerViewRight.smoothScrollToPosition(position);
                // Set after the scroll starts, so the listener finishes the move on the next idle
                // state.
                move = true;
            }
        }
    }

    IAdapterItemClick mIAdapterItemClick;

    public void setLeftItemClick(IAdapterItemClick click) {
        mIAdapterItemClick = click;
    }

    public void setLeftTitleList(List<? extends TitleBean> list) {
        mLeftAdapter.setNewData((List<TitleBean>) list);
        // The listener receives the first title straight away, so the right side can show its data
        // without a tap; a null or empty list skips this.
        if (null != mIAdapterItemClick && null != list && !list.isEmpty()) {
            mIAdapterItemClick.onClick(0, list.get(0));
        }
    }

    public interface IAdapterItemClick {
        void onClick(int position, TitleBean data);
    }
}
