/*
 * Binds an indexed list of IMFriendSide entries, with letter title rows and content rows that
 * carry a check box, and keeps the set of chosen IM user ids. Every content bind checks the box
 * from that set, so the set, not the box, decides what shows as chosen. addChose and removeChose
 * change the set and redraw the whole list. Each bind stores the row's entry as the box's tag and
 * attaches the current setCheckBoxClick listener, so rows bound before that call keep the old
 * listener until they are bound again.
 */
package cn.zalritra.activity.message.groupchose;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.activity.message.atfriend.AtFriendAdapter;
import cn.zalritra.module.adapter.IMFriendSide;

import java.util.LinkedHashSet;
import java.util.Set;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * People to choose from, each with a check box showing whether it is chosen (by IM user id). A tap
 * on the check box is handed to setCheckBoxClick's listener with the row's entry as the view's tag.
 */
public class GroupAdapter extends IndexableAdapter<IMFriendSide> {

    /**
     * Insertion-ordered, and duplicates are ignored, so adding the same id twice leaves one entry.
     */
    private final Set<String> mChose = new LinkedHashSet<>();
    private View.OnClickListener mCheckBoxClick;

    public boolean contains(String imUserId) {
        return mChose.contains(imUserId);
    }

    /**
     * Returns false when the person was chosen already.
     */
    public boolean addChose(String imUserId) {
        boolean added = mChose.add(imUserId);
        // Redraws on every call, whether or not the set changed.
        notifyDataSetChanged();
        return added;
    }

    public void removeChose(String imUserId) {
        mChose.remove(imUserId);
        notifyDataSetChanged();
    }

    public void setCheckBoxClick(View.OnClickListener checkBoxClick) {
        mCheckBoxClick = checkBoxClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_index_title, parent, false);
        // Title rows need no holder fields; the empty anonymous subclass is there only because
        // RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new ChoseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_group_chose, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextView) holder.itemView.findViewById(R.id.textViewTitle)).setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, IMFriendSide entity) {
        ChoseHolder choseHolder = (ChoseHolder) holder;
        choseHolder.bind(entity.getItem());
        // Rows are recycled, so the checked state is reset from the set on every bind; otherwise a
        // recycled row could show another person's tick.
        choseHolder.mCheckBox.setChecked(contains(entity.getItem().getImUserId()));
        // The click listener reads this tag to learn which entry was tapped.
        choseHolder.mCheckBox.setTag(entity);
        choseHolder.mCheckBox.setOnClickListener(mCheckBoxClick);
    }

    static class ChoseHolder extends AtFriendAdapter.FriendHolder {
        CheckBox mCheckBox;

        ChoseHolder(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.checkBox);
        }
    }
}
