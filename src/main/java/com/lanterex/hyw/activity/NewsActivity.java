/*
 * Shows a single news entry picked by the caller's "index" extra. initData reads the index and the
 * title and message string arrays. initView builds a title text, an image and a message text in
 * code. afterViewInit needs both earlier steps done: it fills those views from the arrays and the
 * drawables table at that index and puts them into layout_news. It also posts a task that sizes
 * the watermark image to the news layout's measured height.
 */
package com.lanterex.hyw.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.view.FEToolbar;

public class NewsActivity extends BaseActivity {


	/**
	 * Stays -1 when the intent carries no "index" extra; it is used unchecked as an array index,
	 * so callers must pass 0 to 3 (drawables has four entries), also within both string arrays.
	 */
	private int index = -1;

	private LinearLayout layout_news;
	private ImageView waterMark;

	private String[] titles;
	private String[] mess;
	private static final int[] drawables = {R.mipmap.home_title_1,R.mipmap.home_title_2,R.mipmap.home_title_3,R.mipmap.home_title_4};

	private TextView title;
	private ImageView img1;
	private TextView mes;
	private ImageView img2;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_news;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		index = getIntent().getIntExtra("index",-1);
		titles = getResources().getStringArray(R.array.viewPager_title);
		mess = getResources().getStringArray(R.array.viewPager_mes);
	}

	@Override
	protected void initView() {
		layout_news = (LinearLayout) findViewById(R.id.layout_news);

		// These views are only built here; addNews attaches them in afterViewInit.
		title = new TextView(this);
		title.setTextColor(getResources().getColor(R.color.grey1));
		title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		title.setGravity(Gravity.CENTER);
		title.setTextSize(18.0f);
		title.setPadding(30,30,30,40);

		img1 = new ImageView(this);
		img1.setScaleType(ImageView.ScaleType.CENTER_CROP);

		mes = new TextView(this);
		mes.setTextColor(getResources().getColor(R.color.grey1));
		mes.setTextSize(16.0f);
		mes.setPadding(10,30,10,30);
		mes.setLineSpacing(1.0f, 1.5f);

		img2 = new ImageView(this);
		img2.setScaleType(ImageView.ScaleType.CENTER_CROP);

		waterMark = (ImageView) findViewById(R.id.news_watermark_iv);

	}

	@Override
	protected void afterViewInit() {
		// 动态设置屏幕水印背景图片
		//等待布局先绘制,获取它的measuredHeight
		layout_news.post(new Runnable() {
			@Override
			public void run() {
				// Example: if the layout measures 1200 px tall, the watermark gets height 1200 and
				// a width that wraps its image.
				int parentHeight = layout_news.getMeasuredHeight();
				int width = ViewGroup.LayoutParams.WRAP_CONTENT;
				int height = parentHeight;
				ViewGroup.LayoutParams p = waterMark.getLayoutParams();
				p.width=width;
				p.height=height;
				// Setting the params again is what makes the view lay out with the new size.
				waterMark.setLayoutParams(p);
			}
		});
		// These lines run before the posted task does.
		title.setText(titles[index]);
		img1.setImageResource(drawables[index]);
		mes.setText(mess[index]);
		img2.setImageResource(R.mipmap.home_title_1_2);
		addNews(title,img1,mes);
	}

	private void addNews(View ...views) {
		// Clearing first means a repeated call replaces the children instead of stacking
		// duplicates; views are added in argument order.
		layout_news.removeAllViews();
		for (View view : views) {
			layout_news.addView(view);
		}
	}

	@Override
	protected void toolBar(FEToolbar feToolbar) {
		// The back arrow calls onKeyBackDown rather than finishing the activity directly.
		feToolbar.setVisibility(View.VISIBLE);
		feToolbar.setNavigationIcon(R.mipmap.icon_back);
		feToolbar.setTitle(R.string.news);
		feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onKeyBackDown();
			}
		});
	}

}
