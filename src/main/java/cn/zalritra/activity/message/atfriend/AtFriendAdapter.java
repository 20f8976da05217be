/*
 * Adapter for an IndexableLayout of people. The layout supplies the index letters and the
 * IMFriendSide entries. Title rows show a letter in a TitleHolder, and content rows hand the
 * wrapped IMFriend to FriendHolder.bind. FriendHolder is public so other lists can show a person
 * the same way.
 */
package cn.zalritra.activity.message.atfriend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.adapter.IMFriendSide;
import cn.zalritra.module.dao.IMFriend;
import cn.zalritra.view.SmartImageView;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * People listed under the initial of their name: avatar, name, position and company.
 */
public class AtFriendAdapter extends IndexableAdapter<IMFriendSide> {

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Each title row is inflated from item_im_index_title; TitleHolder finds its text view
        // once, when it is created.
        return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_index_title, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new FriendHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_base_friend, parent, false));
    }

    /**
     * The holder passed here is one that onCreateTitleViewHolder made, which is why the cast to
     * TitleHolder holds.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TitleHolder) holder).mTitle.setText(indexTitle);
    }

    /**
     * The cast relies on content holders always being built as FriendHolder. getItem unwraps the
     * IMFriend shown in the row.
     */
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, IMFriendSide entity) {
        ((FriendHolder) holder).bind(entity.getItem());
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        TextView mTitle;

        TitleHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.textViewTitle);
        }
    }

    /**
     * The row of one person, shared with the group member choosers.
     */
    public static class FriendHolder extends RecyclerView.ViewHolder {
        /**
         * The three views are looked up once per holder and reused each time the row is bound
         * again.
         */
        SmartImageView mHead;
        TextView mName;
        TextView mInfo;

        public FriendHolder(View itemView) {
            super(itemView);
            mHead = itemView.findViewById(R.id.imageViewHead);
            mName = itemView.findViewById(R.id.textViewName);
            mInfo = itemView.findViewById(R.id.textViewInfo);
        }

        public void bind(IMFriend friend) {
            // A person with no head image gets the no-login drawable.
            mHead.setPictureId(friend.getHeadImgId(), R.drawable.ic_svg_no_login_default);
            mName.setText(friend.getName());
            // Position and company both go through formatString and fill the imBaseInfo string.
            // The profile page builds its info line the same way.
            mInfo.setText(BaseApplication.getApplication().getString(R.string.imBaseInfo,
                    StringHelper.formatString(friend.getPosition()), StringHelper.formatString(friend.getCompany())));
        }
    }
}
