/*
 * Builds the work tab: four entries that each open WorkActivity with a title string and a type
 * number, plus two count badges for the apply and daiban entries. initView binds every view,
 * registers this fragment as the click listener for the four entries, then reads sqCount and
 * dbCount from the host activity and draws the badges through setRedPoint. setRedPoint is public
 * so the badges can be redrawn later, but it needs the views bound by initView first.
 */
package com.lanterex.hyw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.MainActivity;
import com.lanterex.hyw.activity.work.WorkActivity;

public class WorkFragment extends BaseFragment implements OnClickListener
{
	private RelativeLayout work_apply_rl;
	private RelativeLayout work_daiban_rl;
	private RelativeLayout work_yiban_rl;
	private RelativeLayout work_yuezhi_rl;
	private RelativeLayout red_layout_sq;// 申请
	private RelativeLayout red_layout_db;// 待办
	private TextView red_sum_sq;
	private TextView red_sum_db;

	@Override
	protected void initView(View view, Bundle savedInstanceState)
	{
		work_apply_rl = (RelativeLayout) view.findViewById(R.id.work_apply_rl);
		work_daiban_rl = (RelativeLayout) view.findViewById(R.id.work_daiban_rl);
		work_yiban_rl = (RelativeLayout) view.findViewById(R.id.work_yiban_rl);
		work_yuezhi_rl = (RelativeLayout) view.findViewById(R.id.work_yuezhi_rl);
		work_apply_rl.setOnClickListener(this);
		work_daiban_rl.setOnClickListener(this);
		work_yiban_rl.setOnClickListener(this);
		work_yuezhi_rl.setOnClickListener(this);

		red_layout_sq = (RelativeLayout) view.findViewById(R.id.red_layout_sq);
		red_sum_sq = (TextView) view.findViewById(R.id.red_sum_sq);
		red_layout_db = (RelativeLayout) view.findViewById(R.id.red_layout_db);
		red_sum_db = (TextView) view.findViewById(R.id.red_sum_db);

		// The cast requires the host to be MainActivity, otherwise it throws ClassCastException;
		// the counts are read once here, so later changes reach the badges only through another
		// setRedPoint call.
		MainActivity activity = (MainActivity) getActivity();
		int sqCount = activity.sqCount;
		int dbCount = activity.dbCount;
		setRedPoint(sqCount, dbCount);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_work;
	}

	@Override
	public void onClick(View v)
	{
		// All four cases start WorkActivity the same way and differ only in the title string and
		// the type extra: apply 0, daiban 1, yiban 2, yuezhi 3. Clicks on any other view match no
		// case and do nothing.
		switch (v.getId())
		{
		case R.id.work_apply_rl:
			Intent applyIntent = new Intent(getActivity(), WorkActivity.class);
			applyIntent.putExtra("title", getResources().getString(R.string.work_apply_title));
			applyIntent.putExtra("type", 0);
			startActivity(applyIntent);
			break;
		case R.id.work_daiban_rl:
			Intent daibanIntent = new Intent(getActivity(), WorkActivity.class);
			daibanIntent.putExtra("title", getResources().getString(R.string.work_daiban_title));
			daibanIntent.putExtra("type", 1);
			startActivity(daibanIntent);
			break;
		case R.id.work_yiban_rl:
			Intent yibanIntent = new Intent(getActivity(), WorkActivity.class);
			yibanIntent.putExtra("title", getResources().getString(R.string.work_yiban_title));
			yibanIntent.putExtra("type", 2);
			startActivity(yibanIntent);
			break;
		case R.id.work_yuezhi_rl:
			Intent yuezhiIntent = new Intent(getActivity(), WorkActivity.class);
			yuezhiIntent.putExtra("title", getResources().getString(R.string.work_yuezhi_title));
			yuezhiIntent.putExtra("type", 3);
			startActivity(yuezhiIntent);
			break;
		}
	}

	/**
	 * 设置红点
	 */
	public void setRedPoint(int SqCount, int dbCount)
	{
		// Counts above 99 are capped in the text, so 150 shows "99" and 7 shows "7"; zero or
		// negative counts hide the badge with INVISIBLE, which keeps its layout space.
		if (SqCount > 0)
		{
			red_layout_sq.setVisibility(RelativeLayout.VISIBLE);
			red_sum_sq.setText(SqCount > 99 ? "99" : "" + SqCount);
		}
		else
			red_layout_sq.setVisibility(RelativeLayout.INVISIBLE);

		if (dbCount > 0)
		{
			red_layout_db.setVisibility(RelativeLayout.VISIBLE);
			red_sum_db.setText(dbCount > 99 ? "99" : "" + dbCount);
		}
		else
			red_layout_db.setVisibility(RelativeLayout.INVISIBLE);
	}
}
