/*
 * Hosts the park news list: it adds the fragment at route "/space/news/NewsListFragment" and pairs
 * it with a new NewsListPresenter built around that fragment. The activity keeps no reference to
 * the presenter it creates.
 */
package cn.zalritra.activity.space.news;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;

public class NewsListActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewsListFragment fragment = (NewsListFragment) addFragmentIfNone(getSupportFragmentManager(), "/space/news/NewsListFragment");
        new NewsListPresenter(fragment);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.parkNews);
    }
}
