/*
 * Base for MVP fragments. It inflates the layout the subclass names, binds views through
 * ButterKnife and a FindViewHelper, wires the optional load tip view, and then runs initView and
 * initData once the activity exists. A CompositeDisposable, created in onCreate, collects
 * background tasks from addDisposable and runThread. onDestroyView clears those tasks together
 * with the presenter's subscriptions, the view bindings and any EventBus registration. The hidden
 * state is saved and reapplied on recreation, and helpers build fragments from ARouter paths and
 * add them to a container.
 */
package cn.zalritra.core.container;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zalritra.core.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.core.view.LoadTipView;
import cn.zalritra.core.viewutil.FindViewHelper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.base.Preconditions;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 构建Fragment基类
 */

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView<T> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Bundle key under which onSaveInstanceState stores isHidden() and from which onCreate reads
     * it back on recreation.
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    /**
     * Records whether registerEventBus has registered this fragment, so registration happens once
     * and onDestroyView unregisters only when it did.
     */
    private boolean mIsUseEventBus = false;

    private Unbinder mUnBinder;
    private FindViewHelper mFindView;

    /**
     * Holds subscriptions from addDisposable and runThread; onDestroyView clears it rather than
     * disposing it, so it still accepts new tasks afterwards.
     */
    protected CompositeDisposable mCompositeDisposable;

    /**
     * Null when the inflated layout has no view with id loadTipView, which is why every use checks
     * for null first.
     */
    public LoadTipView mTipView;

    /**
     * Kept as a raw BasePresenter; getPresenter casts it back to T.
     */
    private BasePresenter mPresenter;

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null bundle means the fragment is being recreated, so the saved hidden flag is
        // reapplied in a new transaction; a fragment saved while hidden is hidden again.
        if (savedInstanceState != null) {
            //重建
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }

            ft.commit();

        }

        // Fills ARouter-injected fields from the arguments before any subclass setup runs.
        ARouter.getInstance().inject(this);
        initDisposable();
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id comes from the subclass; attachToRoot is false because the fragment
        // manager attaches the returned view to the container itself.
        View view = LayoutInflater.from(getContext()).inflate(getFragmentViewId(),container, false);
        mFindView =new FindViewHelper(view);
        // The Unbinder returned here is released in onDestroyView.
        mUnBinder = ButterKnife.bind(this,view);
        // If present, the view with id loadTipView must be a LoadTipView, or this cast throws.
        mTipView = (LoadTipView) view.findViewById(R.id.loadTipView);
        return view;
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(mTipView !=null){
            // Tapping refresh on the tip view first hides it and then calls onRefresh, which
            // subclasses override to reload.
            mTipView.setonRefreshDataListener(()->{
                ViewHelper.hideView(mTipView);
                onRefresh();
            });
        }
        // initView runs before initData, so data loading can assume the views are already
        // prepared.
        initView();
        initData();
    }

    // 反注册EventBus
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnBinder.unbind();
        // The presenter's subscriptions are dropped together with the view they would update.
        if(mPresenter!=null){
            mPresenter.unDisposable();
        }
        if(mFindView!=null){
            mFindView.onDestroy();
        }
        // The flag is reset so that a later view of this fragment can register again.
        if(mIsUseEventBus){
            EventBus.getDefault().unregister(this);
            mIsUseEventBus = false;
        }
        unDisposable();
    }

    /**
     * 提示视图点击刷新时回调，子类按需重写
     */
    protected void onRefresh(){

    }

    @Override
    public void setPresenter(T presenter){
        this.mPresenter=presenter;
    }

    protected abstract void initData();

    public abstract void initView();

    public abstract int getFragmentViewId();

    @Override
    public void stopLoadingView() {

    }

    @Override
    public void showNoneView() {
        LoadTipView tipView = mTipView;
        if (tipView != null) {
            tipView.showDataNone();
        }
    }

    public T getPresenter() {
        return (T) mPresenter;
    };

    /**
     * Repeated calls register with EventBus only once, because the flag is checked first.
     */
    public void registerEventBus(){
        if(!mIsUseEventBus){
            EventBus.getDefault().register(this);
        }
        mIsUseEventBus = true;
    }

    @Override
    public void showNetError() {
        LoadTipView tipView = mTipView;
        if (tipView != null) {
            tipView.showNetError();
        }
    }

    @Override
    public boolean showRecyclerViewError() {
        return false;
    }

    public void onNewIntent(Intent intent) {

    }

    /**
     * Lazy creation lets addDisposable work even before onCreate has run.
     */
    private void initDisposable() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void loadMoreEnd() {

    }

    @Override
    public void loadMoreComplete() {

    }

    /**
     * The {@code fragment} is added to the container view with id {@code frameId}. The operation is
     * performed by the {@code fragmentManager}.
     */
    public Fragment addFragmentIfNone(FragmentManager fragmentManager, String router, int frameId) {
        Preconditions.checkNotNull(fragmentManager);
        // A new fragment is built and added only when nothing occupies frameId yet, so repeated
        // calls do not stack fragments.
        Fragment fragment = fragmentManager.findFragmentById(frameId);
        if (fragment == null) {
            fragment = createFragment(router,Fragment.class);
            addFragmentToActivity(fragmentManager, fragment, frameId);
        }

        return fragment;
    }

    /**
     * The {@code fragment} is added to the container view with id {@code frameId}. The operation is
     * performed by the {@code fragmentManager}.
     *
     * 推荐用法：
     *  BaseFragment decorateFragment =  (BaseFragment)addFragmentIfNone(getSupportFragmentManager(),
     *                 "/daily_details/DailyDetailsFragment",
     *                 R.id.container
     *         );
     *
     *       DailyDetailsPresenter presenter=   new DailyDetailsPresenter(decorateFragment);
     *
     *       decorateFragment.setPresenter(presenter);
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                         Fragment fragment, int frameId) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit() runs asynchronously, so findFragmentById may not return this fragment until the
        // transaction has executed.
        transaction.commit();
    }

    public <T> T createFragment(String router,Class<? extends T> result) {
        ARouter arouter = ARouter.getInstance();
        // Forwards this fragment's arguments to the target. The result class only fixes the static
        // type, and the navigation result is cast without a check.
        Postcard postcard =arouter.build(router).with(getArguments());
        return (T) postcard.navigation();
    }

    public Fragment createFragment(String router){
        return createFragment(router,Fragment.class);
    }

    /**
     * 处理按键事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, leaving the key unhandled unless a subclass overrides this.
        return false;
    }

    public boolean addDisposable(Disposable disposable) {
        initDisposable();
        return mCompositeDisposable.add(disposable);
    }

    public void unDisposable() {
        if(mCompositeDisposable!=null){
            mCompositeDisposable.clear();
        }
    }

    public Context getApplicationContext() {
        // getContext() is null while the fragment is detached, so call this only while it is
        // attached.
        return getContext()
                .getApplicationContext();
    }

    /**
     * 利用RxJava在子线程操作数据
     * @param source  要执行的任务
     * @return Observable<T> 装饰以后的任务
     */
    protected Observable<T> asyncData(ObservableOnSubscribe<T> source) {
        // Only moves the source onto the IO scheduler; the caller chooses the observer thread,
        // subscribes, and owns the resulting disposable.
        return Observable.create(source)
                .subscribeOn(Schedulers.io());//子线程任务源

    }

    /**
     * findViewHelper
     */
    public FindViewHelper getFindView() {
        return mFindView;
    }


    protected void runThread(ObservableOnSubscribe source) {
        // Results and errors are ignored, and the subscription is tracked so that onDestroyView
        // stops it.
        addDisposable(  Observable.create(source)
                .subscribeOn(Schedulers.io())//子线程任务源
                .subscribe(e->{ }, throwable -> { }));

    }

    protected void runThread(ObservableOnSubscribe source,Consumer onNext) {

        // Each emission reaches onNext on the main thread, while the empty error handler swallows
        // failures.
        addDisposable(  Observable.create(source)
                .subscribeOn(Schedulers.io())//子线程任务源
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程，类似于AsyncTask的onPostExecute
                .subscribe(onNext, throwable -> { }));
    }
}
