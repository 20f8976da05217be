/*
 * Find-home tab that turns button taps into navigation, some gated on login and some on data
 * fetched through FindHomePresenter. On load it requests the canteen list and caches it for the
 * canteen-view button. The bus and monitor buttons only start presenter requests, and the screens
 * open from the callbacks.
 */
package cn.zalritra.activity.home.find;

import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.DialogHelper;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.module.business.TakeWayShowBean;
import cn.zalritra.path.BusRouter;
import cn.zalritra.path.FindRouter;
import cn.zalritra.path.MenuRouter;
import cn.zalritra.path.UserRouter;
import cn.zalritra.path.WebRouter;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.IAppUrlConst;
import cn.zalritra.publicvalue.IBusinessConst;

import java.util.List;

/**
 *  description : 发现页面
 */
public class FindHomeFragment extends BaseFragment
        <FindHomeContract.IPresenter> implements FindHomeContract.IView, IBusinessConst, IAppUrlConst {

    /**
     * Stays null until showList runs, so the canteen-view button must cope with a missing list.
     */
    List<TakeWayShowBean> mShowList;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_find_home;
    }

    @Override
    protected void initData() {
        if (getPresenter() != null)
            getPresenter().getCanteen();
    }

    @Override
    public void initView() {

    }

    @Override
    public void stopLoadingView() {
        DialogHelper.cancelOneDialog();
    }

    @Override
    public FindHomeContract.IPresenter getPresenter() {
        // Creates the presenter on first use, so any handler can call getPresenter without an
        // earlier setup step.
        if (super.getPresenter() == null) {
            setPresenter(new FindHomePresenter(this));
        }
        return super.getPresenter();
    }


    @OnClick(R.id.itbCanteenSee)
    void onCanteenSee() {
        // Only the first entry's URL is opened; an empty or not yet loaded list shows a toast
        // instead.
        if (ListHelper.isNotEmpty(mShowList)) {
            WebRouter.openWebView(getResources().getString(R.string.smart_canteen_see),
                    mShowList.get(0).getUrl(), false);
        } else {
            ToastHelper.getInstance().showLongToast(R.string.takeWayShowNoGet);
        }
    }

    @OnClick(R.id.itbCanteenTakeWay)
    void onCanteenTakeWay() {
        // Navigation happens only when showLoginIfNot returns false; the same gate guards the
        // zero, menu, feedback and bus screens, while the material screen opens without it.
        if (!AppInfo.getInstance().showLoginIfNot())
            FindRouter.openTakeWay();
    }

    @OnClick(R.id.itbCanteenZero)
    void onCanteenZero() {
        if (!AppInfo.getInstance().showLoginIfNot())
            FindRouter.openTakeWayZero();
    }

    @OnClick(R.id.itbCanteenMenu)
    void onCanteenMenu() {
        if (!AppInfo.getInstance().showLoginIfNot())
            MenuRouter.openWeekActivity();
    }

    @OnClick(R.id.itbCanteenMaterial)
    void onCanteenMaterial() {
        MenuRouter.openMaterialActivity();
    }

    @OnClick(R.id.itbFeedBack)
    void onCanteenFeedBack() {
        if (!AppInfo.getInstance().showLoginIfNot())
            UserRouter.openTakeWayFeedBack();
    }

    @OnClick(R.id.monitor)
    void onMonitorClick() {
        // The progress dialog shown here is dismissed in showMonitor through stopLoadingView.
        DialogHelper.showOneProgress(getActivity());
        getPresenter().checkMonitor();
    }

    @OnClick(R.id.bookBus)
    void onBookBus() {
        // The bus list opens only from openCar, after the car info request succeeds.
        getPresenter().getCarInfo();
    }

    @OnClick(R.id.express)
    void onExpress() {
        // The express page URL is the express_url string resource with a fixed path and query
        // appended.
        WebRouter.openWebView(getString(R.string.express), getString(R.string.express_url) + "app/?coname=zalritra");
    }


    @Override
    public void showList(List<TakeWayShowBean> showBean) {
        mShowList = showBean;
    }

    @Override
    public void openCar() {
        if (!AppInfo.getInstance().showLoginIfNot()) {
            BusRouter.openListActivity();
        }
    }

    @Override
    public void showMonitor(String url) {
        stopLoadingView();
        // The dialog is closed first, so it goes away even when the URL is empty and nothing
        // opens.
        if (StringHelper.isNotEmpty(url)) {
            WebRouter.openWebView(getString(R.string.monitor), url);
        }
    }
}
