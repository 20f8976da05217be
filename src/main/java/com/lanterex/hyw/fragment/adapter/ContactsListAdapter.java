/*
 * Supplies list rows for a list of UserBean contacts: each row shows a short card name, the full
 * name and the role, and a tap opens ContactsDetailActivity for that user. The adapter keeps the
 * caller's list reference, so its count and rows follow that list.
 */
package com.lanterex.hyw.fragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.contacts.ContactsDetailActivity;
import com.lanterex.hyw.bean.UserBean;

import java.util.List;

public class ContactsListAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<UserBean> list;
	private Activity activity;

	public ContactsListAdapter(Activity activty, List<UserBean> list)
	{
		this.inflater = activty.getLayoutInflater();
		this.activity = activty;
		this.list = list;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The item id is just the position, so it changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final MyViewHolder holder;
		// 每次都重新创建条目视图
		if (true)
		{
			holder = new MyViewHolder();
			convertView = inflater.inflate(R.layout.contacts_listview_item, null);
			holder.contacts_tree_item_ll = (LinearLayout) convertView.findViewById(R.id.contacts_tree_item_ll);
			holder.contacts_tree_item_card_name = (TextView) convertView.findViewById(R.id.contacts_tree_item_card_name);
			holder.contacts_tree_item_name = (TextView) convertView.findViewById(R.id.contacts_tree_item_name);
			holder.contacts_tree_item_role = (TextView) convertView.findViewById(R.id.contacts_tree_item_role);
			convertView.setTag(holder);
		}
		else
			holder = (MyViewHolder) convertView.getTag();

		final UserBean userBean = list.get(position);
		String userName = userBean.getUserName();// 姓名
		// The card name keeps only the last two characters: a three-character name gives
		// substring(1, 3), while names of two or fewer characters stay whole; a null user name
		// would throw here.
		int length = userName.length();
		if (length > 2)
			userName = userName.substring(length - 2, length);
		
		String roleName = userBean.getRoleName();// 职务
		holder.contacts_tree_item_card_name.setText(userName);
		holder.contacts_tree_item_name.setText(userBean.getUserName());
		holder.contacts_tree_item_role.setText(roleName);

		// The listener captures the final userBean of this position, so each row sends its own
		// user's id under the userId extra.
		holder.contacts_tree_item_ll.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(activity, ContactsDetailActivity.class);
				intent.putExtra("userId", userBean.getUserId());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds the four row views found in the inflated item and is stored as the row's tag.
	 */
	class MyViewHolder
	{
		private LinearLayout contacts_tree_item_ll;
		private TextView contacts_tree_item_card_name;
		private TextView contacts_tree_item_name;
		private TextView contacts_tree_item_role;
	}
}
