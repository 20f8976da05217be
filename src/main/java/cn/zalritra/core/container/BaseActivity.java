/*
 * Base activity that registers itself with ActivityGroupManager, sets the layout from
 * getContentViewId, binds ButterKnife views, then runs initView and initData in that order. A
 * public stop flag is set in onStop and cleared in onResume. On destroy it unbinds views,
 * unregisters from EventBus only if registerEventBus was called, and leaves the manager's list.
 * Fragments are created by ARouter route with this activity's intent extras and added to
 * R.id.container when that container is empty.
 */
package cn.zalritra.core.container;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zalritra.core.R;
import cn.zalritra.core.android.ActivityGroupManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.base.Preconditions;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类：设置布局、绑定视图，再依次调用 initView 和 initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** 是否已停止（ActivityGroupManager.topActivityIsStop 读取） */
    public boolean mIsStop;

    /**
     * Guards against registering twice and decides whether onDestroy unregisters.
     */
    private boolean mIsUseEventBus = false;
    private Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityGroupManager.addActivityToList(this);
        setContentView(getContentViewId());
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        mUnBinder = ButterKnife.bind(this);
        // Subclasses can rely on bound views in initView, and on initView having run before
        // initData.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnBinder.unbind();
        if (mIsUseEventBus) {
            EventBus.getDefault().unregister(this);
        }
        ActivityGroupManager.removeActivityFromList(this);
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();

    public void registerEventBus() {
        if (!mIsUseEventBus) {
            EventBus.getDefault().register(this);
        }
        mIsUseEventBus = true;
    }

    /**
     * 通过路由创建Fragment，当前Activity的参数传给它
     */
    public <T> T createFragment(String router, Class<? extends T> result) {
        // The result class only fixes T for the caller; the object ARouter's navigation() returns
        // is cast unchecked.
        return (T) ARouter.getInstance().build(router).with(getIntent().getExtras()).navigation();
    }

    public Fragment createFragment(String router) {
        return createFragment(router, Fragment.class);
    }

    /**
     * 容器中没有Fragment时，创建并添加到 R.id.container
     */
    public Fragment addFragmentIfNone(FragmentManager fragmentManager, String router) {
        Preconditions.checkNotNull(fragmentManager);
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);
        // Checking first avoids adding a second fragment when the activity is recreated and the
        // fragment manager has restored the earlier one.
        if (fragment == null) {
            fragment = createFragment(router, Fragment.class);
            addFragmentToActivity(fragmentManager, fragment, R.id.container);
        }
        return fragment;
    }

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commit();
    }
}
