/*
 * A vertical, non-reversed LinearLayoutManager whose canScrollVertically always returns false, so
 * the RecyclerView never scrolls vertically on its own.
 */
package cn.zalritra.core.view.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 用于嵌套在滚动布局中的 RecyclerView：纵向排列，自身不滚动，
 * 高度为 wrap_content 时展开全部条目（交给外层布局滚动）
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
