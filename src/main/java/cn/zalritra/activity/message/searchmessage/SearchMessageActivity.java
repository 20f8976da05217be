/*
 * Hosts the message-search screen: it attaches the search fragment at its route path if none is
 * present, creates a presenter for that fragment as its view, and titles the toolbar with the
 * more-history string.
 */
package cn.zalritra.activity.message.searchmessage;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

public class SearchMessageActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the fragment at this route implements the search view contract.
        SearchMessageContract.IView mView = (SearchMessageContract.IView) addFragmentIfNone(getSupportFragmentManager(), "/chat/imSearchMessageFragment");
        new SearchMessagePresenter(mView);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.imMoreHistory);
    }
}
