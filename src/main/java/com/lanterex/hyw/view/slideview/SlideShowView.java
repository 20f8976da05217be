/*
 * Displays a news carousel: a ViewPager of images with a row of dots and a title line.
 * Construction reads userId from SharedUtil and starts GetListTask on a thread pool. The task
 * posts to the news endpoint and parses the articles. Back on the main thread, initView builds one
 * ImageView and one dot per article, then sets or refreshes the pager adapter before auto-play
 * starts. slideShowTask advances only one page and does not repost itself. The next tick is queued
 * when the pager becomes idle and startAutoPlay runs again, while a user drag pauses it. Tapping
 * an image opens the article in WebViewPortraitActivity. Detaching cancels the pending tick.
 */
package com.lanterex.hyw.view.slideview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.WebViewPortraitActivity;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.utils.BitmapUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片轮播类
 */
public class SlideShowView extends FrameLayout {
    private static final String TAG = SlideShowView.class.getSimpleName();
    private ViewPager viewPager;
    private TextView tv_title;
    private LinearLayout dotLayout;
    /**
     * Static, so the flag is shared by every SlideShowView instance in the process.
     */
    private static boolean isAutoPlay = true;
    private static final int TIME_INTERVAL = 1;

    private List<ImageView> imageViewsList;
    private List<String> idList;
    private List<View> dotViewsList;
    private static final int[] drawables = {R.mipmap.home_title_1, R.mipmap.home_title_2, R.mipmap.home_title_3,
            R.mipmap.home_title_4};


    private ScheduledExecutorService scheduledExecutorService;

    /**
     * The selected page index. onPageSelected sets it and slideShowTask advances it.
     */
    private int currentItem = 0;
    /**
     * The page that was selected when the last drag began.
     */
    private int oldPosition = 0;
    /**
     * currentItem + 1 as of the last idle state, so it equals the page count after settling on the
     * last page.
     */
    private int lastPosition = 0;
    private ExecutorService appExecutorService;
    private Context context;
    private String userId;
    private GetListTask getListTask;
    private MyPagerAdapter myPagerAdapter;

    // 收到消息时重新开始轮播
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // The handler runs on the main looper, so slideShowTask, which is posted here, changes the
        // pager on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startAutoPlay();
        }

    };

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // This first task is run by startGetDataAsync while it is still PENDING.
        getListTask = new GetListTask();

        initData();
    }

    private void initData() {
        SharedUtil sharedUtil = new SharedUtil(context);
        userId = sharedUtil.getStringValueByKey("userId");
        //设置数据
        startGetDataAsync();
        // The fetch is already started, but onPostExecute runs later on the main thread after
        // construction ends, so these views exist when initView runs.
        LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
        dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        tv_title = (TextView) findViewById(R.id.vp_title);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);
        viewPager.addOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * 开始轮播图切换
     */
    private void startAutoPlay() {
        // Setting the flag back to true stops the idle-state wrap jumps in MyPageChangeListener
        // from firing after automatic advances.
        isAutoPlay = true;
        // Earlier pending ticks are removed first, so only one advance is queued at a time.
        handler.removeCallbacks(slideShowTask);
        // The next page advance happens 4000 ms after this call.
        handler.postDelayed(slideShowTask, 4000);
    }

    /**
     * 停止轮播图切换
     */
    private void pauseAutoPlay() {
        isAutoPlay = false;
        handler.removeCallbacks(slideShowTask);
    }

    /**
     * Moves forward one page. The resulting page change and idle state call startAutoPlay, which
     * queues the following tick.
     */
    private Runnable slideShowTask = new Runnable() {
        @Override
        public void run() {
            // With no images a toast appears and the page does not change, so no further tick is
            // queued.
            if (imageViewsList.isEmpty()){
                ToastUtil.getInstance(context.getApplicationContext()).showToast("暂无新闻动态...");
                return;
            }
            // The index wraps to the first page: with 4 images, index 3 becomes (3 + 1) % 4 = 0.
            currentItem = (currentItem + 1) % imageViewsList.size();
            viewPager.setCurrentItem(currentItem);
        }
    };


    private void initView(List<SlideDataBean> slideDataBeans) {
        // All three lists are rebuilt on every load. Index i in each list refers to the same
        // article.
        imageViewsList = new ArrayList<>();
        dotViewsList = new ArrayList<>();
        idList = new ArrayList<>();
        dotLayout.removeAllViews();
        ImageView imageView;
        for (int i = 0; i < slideDataBeans.size(); i++) {
            SlideDataBean slideDataBean = slideDataBeans.get(i);
            imageView = new ImageView(context);
            imageView.setImageBitmap(BitmapUtils.base64ToBitmap2(slideDataBean.getIamgeBase64()));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The article title is kept as the content description, and onPageSelected reads it
            // back into the title line.
            imageView.setContentDescription(slideDataBean.getArticleTitle());
            imageViewsList.add(imageView);
            //添加文章id
            idList.add(slideDataBean.getArticleId());

            ImageView dotView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 表示View在水平方向上左右的间距
            params.leftMargin = 1;
            params.rightMargin = 1;
            // The first article's title and a focused dot are shown before any page is selected.
            if (i == 0) {
                tv_title.setText(slideDataBean.getArticleTitle());
                dotView.setBackgroundResource(R.mipmap.dot_focus);
            } else {
                dotView.setBackgroundResource(R.mipmap.dot_blur);
            }
            dotLayout.addView(dotView, params);
            dotViewsList.add(dotView);
        }

        // The adapter is created once. Later loads notify it, and it then reads the new
        // imageViewsList through getCount.
        if (myPagerAdapter == null) {
            myPagerAdapter = new MyPagerAdapter();
            viewPager.setAdapter(myPagerAdapter);
        } else {
            myPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 销毁图片
     */
    private void destoryBitmaps() {
        ImageView imageView;
        // The list is still null if no load has finished yet.
        if (imageViewsList != null) {
            for (int i = 0; i < imageViewsList.size(); i++) {
                imageView = imageViewsList.get(i);
                Drawable drawable = imageView.getDrawable();
                // Clearing the callback detaches each drawable from its ImageView.
                if (drawable != null) {
                    // 解除drawable对view的引用
                    drawable.setCallback(null);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending tick stops the carousel from changing pages after the view leaves
        // the window.
        if (handler != null && slideShowTask != null) {
            handler.removeCallbacks(slideShowTask);
        }
        destoryBitmaps();
    }

    /**
     * ViewPager适配器
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reads the current list, so the count follows each reload.
            return imageViewsList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page key is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void startUpdate(@NonNull View container) {
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull View container, final int position) {
            ImageView v = imageViewsList.get(position);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewPortraitActivity.class);
                    intent.putExtra("title", "新闻动态");
                    intent.putExtra("url", HywHttp.NEWS_CONTENT + "?id=" + idList.get(position));
                    context.startActivity(intent);
                }
            });


            ViewPager pViewPager = ((ViewPager) container);
            pViewPager.addView(v);
            return v;
        }

        /**
         * Removes the same ImageView instance that instantiateItem added for this position.
         */
        @Override
        public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
            ((ViewPager) container).removeView(imageViewsList.get(position));
        }

        @Override
        public void finishUpdate(@NonNull View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no pager state is saved.
            return null;
        }
    }

    // 当ViewPager中页面的状态发生改变时调用
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        //空闲中
        public static final int SCROLL_STATE_IDLE = 0;
        //界面切换中
        public static final int SCROLL_STATE_SETTLING = 2;

        @Override
        public void onPageScrollStateChanged(int state) {
            // state的状态有三个，0表示空闲，1表示正在滑动，2表示界面切换中
            switch (state) {
                case 1:// 手势滑动
                    // 开始滑动时，取消广告滚动
                    pauseAutoPlay();
                    // Remembers where the drag started, so the idle branch can detect a drag on
                    // the first page.
                    oldPosition = currentItem;
                    break;
                case SlideShowView.MyPageChangeListener.SCROLL_STATE_IDLE:// 空闲
                    // 针对第一张跟最后一张
                    PagerAdapter pagerAdapter = viewPager.getAdapter();
                    // Before the first load finishes there is no adapter, so there is nothing to
                    // wrap.
                    if (pagerAdapter == null) {
                        return;
                    }
                    // The wrap jumps apply only after a user drag, while isAutoPlay is false. With
                    // 4 pages, idling on page 3 sets lastPosition to 4. A further drag that stays
                    // on page 3 then jumps to page 0 without animation. The else branch does the
                    // mirror case: a drag starting on page 0 that doesn't reach page 1 jumps to
                    // page 3.
                    if (lastPosition == pagerAdapter.getCount() && (currentItem != pagerAdapter.getCount() - 2) && !isAutoPlay) {
                        viewPager.setCurrentItem(0, false);
                    } else if (oldPosition == 0 && (currentItem != 1) && !isAutoPlay) {
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1, false);
                    }
                    // Records currentItem + 1, which the next idle check compares with the page
                    // count.
                    lastPosition = currentItem + 1;
                    // Every settle restarts the 4000 ms timer, and this is what keeps automatic
                    // play going.
                    startAutoPlay();
                    break;
                case SlideShowView.MyPageChangeListener.SCROLL_STATE_SETTLING:// 界面切换中
                    break;
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            // Storing the index here makes the next tick continue from the page the user landed
            // on.
            currentItem = pos;
            for (int i = 0; i < dotViewsList.size(); i++) {
                // 选中状态
                if (i == pos) {
                    dotViewsList.get(pos).setBackgroundResource(R.mipmap.dot_focus);
                } else {
                    // 未选中状态
                    dotViewsList.get(i).setBackgroundResource(R.mipmap.dot_blur);
                }
            }

            // The title comes from the content description set in initView.
            CharSequence title = imageViewsList.get(pos).getContentDescription();
            tv_title.setText(title);
        }
    }

    /**
     * 数据加载线程
     */
    class GetListTask extends AsyncTask<String, Integer, List<SlideDataBean>> {

        @Override
        protected List<SlideDataBean> doInBackground(String... params) {

            List<SlideDataBean> slideDataBeans = new ArrayList<>();
            try {
                // Runs on an executor thread. Articles are parsed only when "result" is present
                // and equals 1; otherwise an empty list is returned.
                String result = HywHttp.postNewsDynamic(getContext(), userId);
                JSONObject resultJO = new JSONObject(result);
                if (resultJO.has("result")) {
                    int resultCode = resultJO.getInt("result");
                    if (resultCode == 1) {
                        JSONArray jsonArray = resultJO.getJSONArray("articleList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            SlideDataBean slideDataBean = new SlideDataBean();
                            // An article missing any of the three keys is still added, with its
                            // fields left unset.
                            if (jsonObject.has("id")
                                    && jsonObject.has("rollingTitle")
                                    && jsonObject.has("thumbnailURL")) {

                                slideDataBean.setArticleId(jsonObject.getString("id"));
                                slideDataBean.setArticleTitle(jsonObject.getString("rollingTitle"));
                                //设置轮播的图片，动态获取
                                String thumbnailUrl = jsonObject.getString("thumbnailURL");
                                // The raw thumbnailURL value is stored with setIamgeBase64, and
                                // initView passes it to BitmapUtils for decoding.
                                slideDataBean.setIamgeBase64(thumbnailUrl);
                                // Keeps the text after the last backslash. For example,
                                // "img\pic.jpg" gives BASE_URL_FILE + "pic.jpg". With no
                                // backslash, lastIndexOf returns -1, so the whole string is kept.
                                String imgUrl = HywHttp.BASE_URL_FILE + thumbnailUrl.substring(thumbnailUrl.lastIndexOf("\\") + 1);
                                slideDataBean.setThumbnailUrl(imgUrl);

                            }
                            slideDataBeans.add(slideDataBean);
                        }
                    }
                }
            } catch (IOException e) {
                // On an I/O or JSON failure, the articles parsed so far are still returned and
                // shown.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return slideDataBeans;
        }

        @Override
        protected void onPostExecute(List<SlideDataBean> slideDataBeans) {
            super.onPostExecute(slideDataBeans);
            // doInBackground returns a non-null list, so even an empty result rebuilds the views
            // and clears the dots.
            if (slideDataBeans != null) {
                initView(slideDataBeans);
                startAutoPlay();
            }
        }
    }

    private void startGetDataAsync() {
        if (getListTask != null) {
            // An AsyncTask runs only once, so a task that is running or finished is replaced by a
            // new one before executing.
            if (getListTask.getStatus() != AsyncTask.Status.PENDING) {
                getListTask = new GetListTask();
            }
            if (appExecutorService == null) {
                // Created on first use and kept for later reloads of this view, with up to 10
                // threads.
                appExecutorService = Executors.newFixedThreadPool(10);
            }
            getListTask.executeOnExecutor(appExecutorService);
        }
    }

    /**
     * Reloads the articles, and onPostExecute rebuilds the pages.
     */
    public void updateData() {
        startGetDataAsync();

    }

    /**
     * Returns the current task, which startGetDataAsync may have replaced since the last call.
     */
    public AsyncTask getGetListTask() {
        return getListTask;
    }
}
