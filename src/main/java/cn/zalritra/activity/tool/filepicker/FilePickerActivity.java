/*
 * Hosts the file picker tab fragment below the toolbar and shows or hides a search bar on request.
 * The first ShowSearchEventBus that asks to show creates the ToolBarSearch and tags it with the
 * path that DocFileFragment checks for search events. Later events only toggle its visibility. The
 * bar is released on destroy if it was ever created.
 */
package cn.zalritra.activity.tool.filepicker;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.event.ShowSearchEventBus;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.view.ToolBarSearch;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilePickerActivity extends BaseToolBarActivity implements IRouterConst {

    ToolBarSearch mToolBarSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragmentIfNone(getSupportFragmentManager(), "/file/filePickerTabFragment");
    }

    @Override
    protected void initData() {
        super.initData();
        registerEventBus();
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.printActivity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ShowSearchEventBus eventBus) {
        if (eventBus.isShow()) {
            // The bar is built only once; turning search off hides it rather than removing it.
            if (mToolBarSearch == null) {
                mToolBarSearch = new ToolBarSearch(this);
                mToolBarSearch.setSearchTag("/file/filePickerActivity");
                mToolBarSearch.setCustomDetached();
                addCustomToolBar(mToolBarSearch);
            }
            ViewHelper.showView(mToolBarSearch);
        } else {
            if (mToolBarSearch != null) {
                ViewHelper.goneView(mToolBarSearch);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mToolBarSearch != null) {
            mToolBarSearch.unBinder();
        }
    }
}
