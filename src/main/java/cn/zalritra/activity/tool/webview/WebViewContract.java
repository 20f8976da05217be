/*
 * MVP contract for the web view screen: the view takes a toolbar and a right-side view from its
 * host, and the presenter adds nothing.
 */
package cn.zalritra.activity.tool.webview;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;

public interface WebViewContract {
    interface IView extends BaseView<IPresenter> {

        void setRightView(final View view);

        void setToolBar(Toolbar mToolbar);

    }


    interface IPresenter extends BasePresenter {

    }

}
