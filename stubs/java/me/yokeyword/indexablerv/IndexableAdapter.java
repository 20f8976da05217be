/**
 * Stand-in for indexablerv (me.yokeyword.indexablerv, not served): holds the entries an
 * IndexableLayout shows and makes their rows. A subclass creates and binds the letter title rows
 * and the content rows; the layout sorts a copy of the entries, so a content click reports the
 * entry's position in the list given to setDatas (originalPosition) and its row in the list
 * (currentPosition).
 */
package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Only content clicks are wired here; the library's adapter also takes a title click listener and
 * long-click listeners for title and content rows.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    private List<T> mDatas = new ArrayList<>();
    private OnItemContentClickListener<T> mContentClickListener;
    private Runnable mChangeObserver;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return mDatas;
    }

    /**
     * Re-sorts and redraws the entries in the layout showing this adapter.
     */
    public void notifyDataSetChanged() {
        if (mChangeObserver != null) {
            mChangeObserver.run();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return mContentClickListener;
    }

    void setChangeObserver(Runnable observer) {
        mChangeObserver = observer;
    }
}
