/*
 * Hosts the booking history screen: it attaches the fragment registered under the order meeting
 * fragment route, binds a BookListPresenter to it, and uses the bookHistory string as the title.
 */
package cn.zalritra.activity.mine.order.booklist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

/**
 * 类名称：BookListActivity
 * 类描述：预订历史
 */
public class BookListActivity  extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), "/order/meetingFragment");
        // The cast fails unless that fragment implements BookListContract.IView.
        new BookListPresenter((BookListContract.IView) fragment);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.bookHistory);
    }
}
