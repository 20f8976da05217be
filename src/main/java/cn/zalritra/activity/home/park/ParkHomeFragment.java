/*
 * Drives the park home screen: it asks the presenter for config and home content, then fills a
 * banner, an app grid, a notice line, an activity strip, an enterprise grid, weather and an unread
 * badge when the presenter calls back into showParkHome. Each showParkHome then triggers
 * getOtherInfo, which fetches the update check and config once per refresh cycle and weather every
 * time. The field isInitOtherInfo is the state shared by those steps, and both refresh listeners
 * reset it. Most click handlers first run the login check and then route to a web page whose
 * address starts with the park_h5_url string resource. Event bus subscriptions let other screens
 * trigger reloads, mark messages read, and pass along scan results and chart clicks.
 */
package cn.zalritra.activity.home.park;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.android.ActivityGroupManager;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.android.WebViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.HtmlHelper;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.util.UrlHelper;
import cn.zalritra.core.view.CommonSwipeRefresh;
import cn.zalritra.core.view.DialogHelper;
import cn.zalritra.event.EchartsOneClickEventBus;
import cn.zalritra.event.LoginEventBus;
import cn.zalritra.event.MainRefreshEventBus;
import cn.zalritra.event.PageSelectedEventBus;
import cn.zalritra.event.UpdateSystemReadEventBus;
import cn.zalritra.helper.SchemeHelper;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.module.business.ApplicationBean;
import cn.zalritra.module.business.EnterpriseBean;
import cn.zalritra.module.business.HomeActivityBean;
import cn.zalritra.module.business.NoticeBean;
import cn.zalritra.module.business.ParkBannerBean;
import cn.zalritra.module.business.UpdateBean;
import cn.zalritra.module.business.Weather;
import cn.zalritra.path.FindRouter;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.path.MainRouter;
import cn.zalritra.path.ManualRouter;
import cn.zalritra.path.WebRouter;
import cn.zalritra.plug.scancode.ScanActivity;
import cn.zalritra.plug.scancode.eventbus.ScanEventBus;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.GlobalValue;
import cn.zalritra.publicvalue.IAppUrlConst;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.publicvalue.IConst;
import cn.zalritra.publicvalue.IUmeng;
import cn.zalritra.view.EwBanner;
import cn.zalritra.view.TipSubMoreView;
import cn.zalritra.view.UpdateDialogView;
import cn.zalritra.view.WeatherView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParkHomeFragment extends BaseFragment<ParkHomeContract.IPresenter> implements ParkHomeContract.IView, IBusinessConst, IMultiTypeConst,
        IAppUrlConst, IUmeng, IRouterConst, IConst {

    /**
     * Unread badge; showParkHome shows it only for a non-cached count above zero and caps its text
     * at "99+".
     */
    @BindView(R.id.textViewMessagePoint) TextView mUnRedTip;

    @OnClick(R.id.linearNotice)
    void noticeClick() {
        // Acts only once showParkHome has recorded a positive notice id and the login check
        // returns false, the same result the other handlers treat as permission to go on.
        if(mNoticeId > 0 && AppInfo.getInstance().showLoginIfNot() == false) {
            // The id fills %1$s and the type is always "0", e.g. id 42 gives
            // "...m_notice/notice_detail.html?id=42&type=0".
            WebRouter.openWebView(getString(R.string.messageNoticeDetailTitle), String.format(getString(R.string.park_h5_url) + "m_notice/notice_detail.html?id=%1$s&type=%2$s", StringHelper.valeOfString(mNoticeId), "0"));
        }
    }

    @BindView(R.id.swipeRefresh) CommonSwipeRefresh mSwipeRefresh;
    @BindView(R.id.banner) EwBanner mBanner;
    @BindView(R.id.recyclerViewApp) RecyclerView mRecyclerViewApp;
    @BindView(R.id.weatherView) WeatherView mWeatherView;
    @BindView(R.id.tipWeather) TipSubMoreView mTipWeather;
    @BindView(R.id.linWeather) View mWeatherLine;
    @BindView(R.id.recyclerViewActivity) RecyclerView mRecyclerViewActivity;
    @BindView(R.id.enterpriseTip) View mEnterpriseView;
    @BindView(R.id.recyclerViewEnterprise)
    RecyclerView mRecyclerViewEnterprise;
    @BindView(R.id.textViewNotice) TextView mTextViewNotice;
    @BindView(R.id.imageBack) ImageView mImageBack;

    /**
     * False until getOtherInfo has requested the update check and config; both refresh listeners
     * set it back to false so a user refresh fetches them again.
     */
    boolean isInitOtherInfo = false;
    /**
     * Id of the first notice from the last load that had notices; 0 means none has arrived, so
     * noticeClick does nothing.
     */
    long mNoticeId = 0;

    AppAdapter mAppAdapter;
    ParkActivityAdapter mParkActivityAdapter;
    EnterpriseAdapter mEnterpriseAdapter;
    /**
     * Banner beans from the last load; banner clicks index into this list by position and hasData
     * counts it as content.
     */
    List<ParkBannerBean> mBanners;

    @Override
    protected void initData() {
        if (getPresenter() != null) {
            // 获取配置信息
            getPresenter().getConfig();

            // The spinner is turned on before the first load; stopLoadingView turns it off one
            // second after the presenter reports completion.
            mSwipeRefresh.setRefreshing(true);
            // The first load passes false as the second flag, while pull-to-refresh, the tip
            // refresh, login and the main refresh event pass true.
            getPresenter().getParkHome(true, false);

            // Registered only after the presenter exists, because every subscriber method calls
            // into it.
            registerEventBus();
        }
    }

    @Override
    public ParkHomeContract.IPresenter getPresenter() {
        // Created lazily on first call, so initData, the listeners and the event handlers all
        // share the same presenter instance.
        if (super.getPresenter() == null) {
            setPresenter(new ParkHomePresenter(this));
        }
        return super.getPresenter();
    }

    @Override
    public void initView() {
        // 设置应用适配器
        initAppRecyclerView();
        // 设置活动适配器
        initActivityRecyclerView();
        // Resetting the flag before reloading makes getOtherInfo fetch the update check and config
        // again for this refresh.
        mSwipeRefresh.setSwipeRefreshListener(() -> {
            isInitOtherInfo = false;
            getPresenter().getParkHome(true, true);
        });
        // 初始化 banner
        initBanner();
        /**
         * 设置刷新监听
         */
        mTipView.setonRefreshDataListener(() -> {
            isInitOtherInfo = false;
            getPresenter().getParkHome(true, true);
            // Unlike the swipe gesture, a tip refresh does not show the spinner by itself, so it
            // is turned on here.
            mSwipeRefresh.setRefreshing(true);
        });
    }

    @OnClick(R.id.imageBack)
    void backClick() {
        // Simulates a hardware back press by sending a down event and then an up event to the host
        // activity, so its normal back handling runs.
        Activity activity = getViewActivity();
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(event);
        // changeAction copies the down event with the action set to up, so both events carry the
        // same key code.
        event = KeyEvent.changeAction(event, KeyEvent.ACTION_UP);
        activity.dispatchKeyEvent(event);
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_park_home;
    }


    @Override
    public void stopLoadingView() {
        // Hiding the spinner waits one second and runs on the main thread; the subscription goes
        // through addDisposable.
        addDisposable(Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> mSwipeRefresh.setRefreshing(false)));
    }

    @Override
    public void showParkHome(List<ParkBannerBean> banners, List<String> url, List<ApplicationBean> apps, List<HomeActivityBean> hotActivityBeans,
                             List<NoticeBean> noticeBeans, List<EnterpriseBean> enterpriseBeans, int unReadCount, boolean isCache) {
        ViewHelper.hideView(mTipView);
        // The banner shows the url list, while clicks look up mBanners by position, so the two
        // lists are expected to match index by index.
        mBanners = banners;
        // 显示 banner
        mBanner.setData(url);
        // 显示应用
        mAppAdapter.setNewData(apps);
        // 显示通知
        if(ListHelper.isNotEmpty(noticeBeans)) {
            // Only the first notice is shown, and its id is kept for noticeClick.
            ViewHelper.showView(getFindView().get1View(R.id.linearNotice));
            mNoticeId = noticeBeans.get(0).getId();
            if(!TextUtils.isEmpty(noticeBeans.get(0).getTitle())) {
                HtmlHelper.setHtml(noticeBeans.get(0).getTitle(),mTextViewNotice);
            }
        } else {
            ViewHelper.goneView(getFindView().get1View(R.id.linearNotice));
        }

        // 显示活动
        mParkActivityAdapter.setNewData(hotActivityBeans);
        // A new enterprise adapter and grid are built on every load that has enterprises; an empty
        // list leaves the section's visibility as it was.
        if(ListHelper.isNotEmpty(enterpriseBeans)) {
            initEnterpriseRecycleView();
            ViewHelper.showView(mEnterpriseView);
            ViewHelper.showView(mRecyclerViewEnterprise);
            mEnterpriseAdapter.setNewData(enterpriseBeans);
        }
        // 显示未读
        if(isCache == false) {
            ViewHelper.handleView(mUnRedTip, unReadCount > 0);
            String unRedTip = String.valueOf(unReadCount);
            GlobalValue.setJpushCount(unReadCount);
            // For example, 150 gives "99+", 5 gives "5", and 0 hides the badge through handleView.
            if(unReadCount > 99) {
                unRedTip = "99+";
            }
            mUnRedTip.setText(unRedTip);
        } else {
            ViewHelper.hideView(mUnRedTip);
        }
        // 额外加载数据
        getOtherInfo();

        // The launcher icon badge is the chat unread count plus the stored count, so after a
        // cached load it uses the last fresh count.
        ShortcutBadger.applyCount(BaseApplication.getApplication(), ChatHelper.getUnRedCount() + GlobalValue.getJpushCount());
    }

    @Override
    public boolean hasData() {
        // True if any section has content; mEnterpriseAdapter stays null until the first load that
        // has enterprises, hence the null check.
        return !ListHelper.isEmpty(mBanners)
                || mAppAdapter.getItemCount() > 0
                || (mEnterpriseAdapter != null && mEnterpriseAdapter.getItemCount() > 0)
                || mParkActivityAdapter.getItemCount() >0;
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }



    @Override
    public void updateInfo(UpdateBean bean) {
        // A null bean means no update, and no dialog is shown.
        if (bean != null) {
            Dialog dialog = DialogHelper.ShowCustomDialog(getActivity(), new UpdateDialogView(getApplicationContext(), bean.getEditionNo(), bean.getIntro(), bean.getUrl()));
            // 强制升级
            if (bean.getStatus() == 1) {
                dialog.setCancelable(false);
                dialog.setOnKeyListener((dialogInterface, key, keyEvent) -> {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        // 触发返回键退出应用
                        ActivityGroupManager.exitApp(true);
                        // Returning true consumes the back key, so the dialog's own back handling
                        // never runs.
                        return true;
                    }
                    return false;
                });
            }
        }
    }

    @Override
    public void updateWeather(Weather weather) {
        // With a null result, the weather view, divider and tip keep their previous visibility.
        if (weather != null) {
            mWeatherView.setData(weather);
            ViewHelper.showView(mWeatherView);
            ViewHelper.showView(mWeatherLine);
            ViewHelper.showView(mTipWeather);
        }
    }

    @OnClick(R.id.imageViewMessage)
    public void onMessageClick() {
        // 点击消息
        if (AppInfo.getInstance().showLoginIfNot()) {
            return;
        }
        MainRouter.openMessage();
    }

    @OnClick(R.id.weatherView)
    public void onWeatherClick() {
        // After a successful load, a click opens the weather page in the system browser if there
        // is a URL; after a failed load, it asks the presenter for weather again.
        if (mWeatherView.isIsSuccess()) {
            if (StringHelper.isNotEmpty(mWeatherView.getWebUrl())) {
                WebViewHelper.openSystem(getContext(), mWeatherView.getWebUrl());
            }
        } else {
            getPresenter().getWeather();
        }
    }

    @OnClick(R.id.parkInfoIn)
    void parkInfoInClick() {
        ManualRouter.openManualActivity();
    }

    @OnClick(R.id.parkInfoPolicy)
    void parkInfoPolicyCLick() {
        WebRouter.openWebView(getString(R.string.parkHomeParkPolicy), getString(R.string.park_h5_url) + "m_park/mpark_policy.html");
    }

    @OnClick(R.id.imageViewScan)
    public void onScanClick() {
        // 点击扫一扫
        if (AppInfo.getInstance().showLoginIfNot()) {
            return;
        }
        ScanActivity.openActivity(getActivity());
    }

    @OnClick(R.id.moreInfoActivity)
    public void onActivityMoreClick() {
        if (AppInfo.getInstance().showLoginIfNot()) {
            return;
        }
        FindRouter.openActivity();
    }

    private void getOtherInfo() {
        // The update check and config run once until a refresh resets the flag; weather is
        // requested on every call.
        if (!isInitOtherInfo) {
            getPresenter().getUpdateApp();
            getPresenter().getConfig();
            isInitOtherInfo = true;
        }
        getPresenter().getWeather();
    }

    private void initBanner() {
        mBanner.setBannerStyle(0);
        mBanner.setOnBannerListener(position -> {
            // The position is checked against mBanners before get, so a click on a banner with no
            // matching bean does nothing.
            if(ListHelper.isInList(mBanners, position) == false) {
                return;
            }
            if (AppInfo.getInstance().showLoginIfNot()) {
                return;
            }
            ParkBannerBean item = mBanners.get(position);
            // Type 2 opens an activity detail and type 3 a park news page, both by relatedId;
            // types 0 and 1 use the bean's own URL; any other type does nothing.
            switch (item.getType()) {
                // 活动详情
                case 2:
                    WebRouter.openWebView(getString(R.string.detailActivity), String.format(getString(R.string.park_h5_url) + "m_activity/activity_detail.html?id=%s", StringHelper.valeOfString(item.getRelatedId())));
                    break;
                // 园区新闻
                case 3:
                    WebRouter.openWebView(getString(R.string.parkNews), String.format(getString(R.string.park_h5_url) + "m_park/mpark_news.html?id=%s", StringHelper.valeOfString(item.getRelatedId())));
                    break;
                // 跳转协议或网页
                case 0:
                case 1:
                    if (AppInfo.getInstance().showLoginIfNot()){
                        return;
                    }
                    if(StringHelper.isNotEmpty(item.getUrl())){
                        // The URL goes first to SchemeHelper.openWisdom; only if that returns
                        // false and the URL is http does it open in a web view with an empty
                        // title.
                        if(!SchemeHelper.openWisdom(item.getUrl())) {
                            if (UrlHelper.isHttp(item.getUrl())){
                                WebRouter.openWebView("", item.getUrl(), true);
                            }
                        }
                    }
                    break;
            }
        });
    }

    public void initAppRecyclerView() {
        // Four-column grid; an app click needs a login, and the app's URL goes to
        // SchemeHelper.openWisdom.
        mRecyclerViewApp.setLayoutManager(new GridLayoutManager(getContext().getApplicationContext(), 4));
        mAppAdapter = new AppAdapter();
        mAppAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (AppInfo.getInstance().showLoginIfNot()) {
                return;
            }
            ApplicationBean appDao = mAppAdapter.getItem(position);
            if (appDao != null) {
                SchemeHelper.openWisdom(appDao.getUrl());
            }
        });
        mRecyclerViewApp.setAdapter(mAppAdapter);
    }

    public void initActivityRecyclerView(){
        LinearLayoutManager layout = new LinearLayoutManager(getContext().getApplicationContext());
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        layout.setSmoothScrollbarEnabled(true);
        layout.setAutoMeasureEnabled(true);
        mRecyclerViewActivity.setHasFixedSize(true);
        // Turning off nested scrolling keeps this horizontal strip from joining the page's nested
        // scroll.
        mRecyclerViewActivity.setNestedScrollingEnabled(false);
        mRecyclerViewActivity.setLayoutManager(layout);
        mParkActivityAdapter = new ParkActivityAdapter();
        mParkActivityAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeActivityBean item = mParkActivityAdapter.getItem(position);
            if(item != null){
                // Builds the same activity-detail URL as banner type 2, using the item's id.
                WebRouter.openWebView(getString(R.string.detailActivity), String.format(getString(R.string.park_h5_url) + "m_activity/activity_detail.html?id=%s", StringHelper.valeOfString(item.getId())));
            }
        });
        mRecyclerViewActivity.setAdapter(mParkActivityAdapter);
    }

    private void initEnterpriseRecycleView(){
        mEnterpriseAdapter = new EnterpriseAdapter();
        // Three-column grid; each call replaces the previous adapter and its click listener.
        mRecyclerViewEnterprise.setLayoutManager(new GridLayoutManager(getContext().getApplicationContext(), 3));
        mEnterpriseAdapter.setOnItemClickListener((adapter, view, position) -> {
            EnterpriseBean item = mEnterpriseAdapter.getItem(position);
            if(item != null){
                WebRouter.openWebView(getString(R.string.parkEnterprise), String.format(getString(R.string.park_h5_url) + "m_company/company_detail.html?id=%s", StringHelper.valeOfString(item.getId())));
            }
        });
        mRecyclerViewEnterprise.setAdapter(mEnterpriseAdapter);
    }

    private void startLoading() {
        // The null check covers events that arrive when the views are not bound; an active spinner
        // is left alone.
        if(mSwipeRefresh != null && mSwipeRefresh.isRefreshing() == false) {
            mSwipeRefresh.setRefreshing(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainRefreshEventBus(MainRefreshEventBus eventBus){
        startLoading();
        // Reloads without resetting isInitOtherInfo, so only weather is fetched again after this
        // load.
        getPresenter().getParkHome(false, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSystemReadEventBus(UpdateSystemReadEventBus eventBus){
        // Passes the event's message id to the presenter to be marked read.
        getPresenter().setSystemMessageRead(eventBus.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEventBus(LoginEventBus eventBus){
        // After login, it reloads with the same arguments as a pull-to-refresh, but shows no
        // spinner and does not reset the flag.
        getPresenter().getParkHome(true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScan(ScanEventBus event) {
        // The scan result string goes to the presenter unchanged.
        getPresenter().handleScanQrCode(event.getResult());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageChange(PageSelectedEventBus pageSelectedEventBus){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneClickClick(EchartsOneClickEventBus eventBus){
        // Forwards the chart click event to the presenter.
        getPresenter().echartsOneClick();
    }

}
