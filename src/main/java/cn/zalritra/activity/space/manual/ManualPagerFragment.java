/*
 * Pages through the manual. Titles and contents come from two string arrays, one page per index. A
 * PagerAdapter inflates each page on demand and removes it when the pager drops it. A page-change
 * listener keeps the index label in step, and the starting page comes from the index argument.
 */
package cn.zalritra.activity.space.manual;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;

/**
 * The six manual sections as pages, opened at the page "index" (ManualRouter); the label shows
 * the current page out of all, e.g. "2/6".
 */
public class ManualPagerFragment extends BaseFragment {

    @BindView(R.id.vpManual)
    ViewPager vpManual;
    @BindView(R.id.tvManualPageIndex)
    TextView tvManualPageIndex;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_manual_pager;
    }

    @Override
    public void initView() {
        String[] titles = getResources().getStringArray(R.array.manual_titles);
        String[] contents = getResources().getStringArray(R.array.manual_contents);
        vpManual.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count follows titles, so contents needs at least as many entries for
                // instantiateItem to find one at every position.
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own view, which is why instantiateItem returns the
                // page.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_manual_page, container, false);
                ((TextView) page.findViewById(R.id.tvManualPageTitle)).setText(titles[position]);
                ((TextView) page.findViewById(R.id.tvManualPageContent)).setText(contents[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        vpManual.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // With no arguments, or no index key, the pager starts at page 0.
        int index = getArguments() == null ? 0 : getArguments().getInt("index");
        // Jumps without animation, and ViewPager clamps an out-of-range index to the first or last
        // page.
        vpManual.setCurrentItem(index, false);
        // Called directly because onPageSelected does not fire when the start page is already the
        // current one, as with index 0; reading getCurrentItem also picks up any clamping.
        showIndex(vpManual.getCurrentItem());
    }

    @Override
    protected void initData() {

    }

    private void showIndex(int position) {
        tvManualPageIndex.setText(getString(R.string.manualPageIndex, position + 1, vpManual.getAdapter().getCount()));
    }
}
