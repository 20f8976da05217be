/*
 * Fills a list view with user search results. Each row shows the full user name, the role name and
 * a short badge text cut from the name. Tapping a row opens ContactsDetailActivity with that
 * user's id. The adapter keeps the caller's list as given, so count and items always reflect its
 * current contents.
 */
package com.lanterex.hyw.activity.contacts.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.contacts.ContactsDetailActivity;
import com.lanterex.hyw.bean.UserBean;

import java.util.List;

public class ContactsSearchAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Stored as passed, not copied; getCount, getItem and getView all read it directly.
     */
    private List<UserBean> list;
    private Activity activity;


    public ContactsSearchAdapter(Activity activty, List<UserBean> list) {

        this.inflater = activty.getLayoutInflater();
        this.activity = activty;
        this.list = list;

    }


    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id stays tied to a user only while the list order is
        // unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder myViewHolder = null;

        if (true) {
            myViewHolder = new MyViewHolder();
            view = inflater.inflate(R.layout.adapter_contacts_search, null);
            myViewHolder.ll = view.findViewById(R.id.adapter_contacts_search_ll);
            myViewHolder.rolename_tv = view.findViewById(R.id.adapter_contacts_search_rolename_tv);
            myViewHolder.cardname_tv = view.findViewById(R.id.adapter_contacts_search_card_name_tv);
            myViewHolder.name_tv = view.findViewById(R.id.adapter_contacts_search_name_tv);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }

        // getUserName must return non-null here, since its length is taken next.
        final UserBean userBean = list.get(i);
        String  name = userBean.getUserName();

        int lenght = name.length();
        //如果名字大于2个就截取最后两个，否则就是原来的
        String cardname=null;
        if (lenght>2){
            // For example "abcd" (length 4) gives substring(2, 4) = "cd", while "ab" is kept
            // whole.
            cardname=name.substring(lenght-2,lenght);
        }else{
            cardname=name;
        }

        myViewHolder.cardname_tv.setText(cardname);
        myViewHolder.name_tv.setText(name);
        myViewHolder.rolename_tv.setText(userBean.getRoleName());


        // The listener captures this row's final userBean, so each row opens the detail screen for
        // its own user even though a new listener is set on every bind.
        myViewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ContactsDetailActivity.class);
                intent.putExtra("userId", userBean.getUserId());
                activity.startActivity(intent);
            }
        });

        return view;
    }

    class MyViewHolder {

        private LinearLayout ll;
        private TextView cardname_tv;
        private TextView name_tv;
        private TextView rolename_tv;

    }
}
