/*
 * Hosts the message search screen: on creation it hides the toolbar and asks addFragmentIfNone for
 * the "/chat/imSearchFragment" route. The title override only returns the inherited value.
 */
package cn.zalritra.activity.message.search;

import android.os.Bundle;

import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

/**
 * @desc : 搜索界面
 */
public class SearchActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolBar();
        addFragmentIfNone(getSupportFragmentManager(),"/chat/imSearchFragment");
    }

    @Override
    public String getToolBarTitle() {
        return super.getToolBarTitle();
    }
}
