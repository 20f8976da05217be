/*
 * Builds its child views in code: a ViewPager filling the frame and a page-count TextView in the
 * bottom-right corner. setData copies the URLs into mUrls, which the inner adapter reads for its
 * count and its pages. Each page is a SmartImageView whose click reports its index to the
 * listener. The indicator shows current/total and is refreshed on a page change, a style change
 * and new data. It is hidden under NOT_INDICATOR or when there are no URLs.
 */
package cn.zalritra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalritra.R;
import cn.zalritra.core.util.ListHelper;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 首页轮播图：图片地址逐页显示，点击回调页码
 */
public class EwBanner extends FrameLayout {

    /**
     * 点击回调，position 为图片序号
     */
    public interface OnBannerListener {
        void OnBannerClick(int position);
    }

    /** 不显示指示器 */
    public static final int NOT_INDICATOR = 0;

    private final ViewPager mViewPager;
    private final TextView mIndicator;
    /**
     * The banner's own list: setData replaces its contents, so later changes to the caller's list
     * do not reach the pager.
     */
    private final List<String> mUrls = Lists.newArrayList();
    private OnBannerListener mListener;
    /**
     * Any value other than NOT_INDICATOR shows the indicator.
     */
    private int mBannerStyle = NOT_INDICATOR;

    public EwBanner(Context context) {
        this(context, null);
    }

    public EwBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EwBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(context);
        mIndicator.setTextColor(getResources().getColor(R.color.white));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        // These margins are raw pixels, not dp.
        params.setMargins(0, 0, 16, 8);
        addView(mIndicator, params);
        mViewPager.setAdapter(new BannerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
        // With the default NOT_INDICATOR style and no data, this first call hides the indicator.
        showIndicator();
    }

    public void setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        showIndicator();
    }

    public void setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
    }

    /**
     * 设置图片地址，从第一张开始显示
     */
    public void setData(List<String> urls) {
        mUrls.clear();
        // Null or empty input leaves the banner empty instead of failing.
        if (ListHelper.isNotEmpty(urls)) {
            mUrls.addAll(urls);
        }
        // Together with getItemPosition returning POSITION_NONE, this makes every page rebuild
        // from the new list.
        mViewPager.getAdapter().notifyDataSetChanged();
        // Jumps to the first page without animation. showIndicator is then called directly,
        // because staying on page 0 does not fire onPageSelected.
        mViewPager.setCurrentItem(0, false);
        showIndicator();
    }

    private void showIndicator() {
        if (mBannerStyle == NOT_INDICATOR || mUrls.isEmpty()) {
            mIndicator.setVisibility(View.GONE);
        } else {
            mIndicator.setVisibility(View.VISIBLE);
            // Example: on the third of five images getCurrentItem() is 2, so the text reads 3/5.
            mIndicator.setText((mViewPager.getCurrentItem() + 1) + "/" + mUrls.size());
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            SmartImageView imageView = new SmartImageView(getContext());
            imageView.setUrl(mUrls.get(position), R.drawable.bg_default_mid_loading);
            // Each page captures its own position when it is created. setData rebuilds every page,
            // so the index stays current.
            imageView.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.OnBannerClick(position);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // 数据更换后重建所有页面
            return POSITION_NONE;
        }
    }
}
