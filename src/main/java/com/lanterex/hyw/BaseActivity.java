/*
 * Builds every screen as a vertical layout with a toolbar on top and the subclass layout filling
 * the rest, then runs the subclass hooks in a fixed order after setContentView. Each instance
 * registers with AppManager on create and leaves it on destroy. The back key is routed through
 * AppManager so the stack stays in step. Fragments are switched by hiding all others and then
 * showing, or adding, one into getFragmentId's container.
 */
package com.lanterex.hyw;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanterex.hyw.view.FEToolbar;

/**
 * 运维模块Activity基类：页面上方是标题栏FEToolbar，下方是子类的布局；
 * onCreate中依次调用 initData -> toolBar -> initView -> afterViewInit，页面由AppManager统一管理
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Lets anonymous inner classes in subclasses refer to the activity without writing Outer.this.
     */
    protected BaseActivity activity;
    public FEToolbar feToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Registered before any hook runs, so AppManager sees the activity even if a hook finishes
        // it.
        AppManager.getAppManager().addActivity(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        feToolbar = new FEToolbar(this);
        root.addView(feToolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating with the root as parent but without attaching resolves the layout's
        // attributes, and the next line supplies the parameters actually used.
        View content = getLayoutInflater().inflate(getLayoutId(), root, false);
        // Zero height with weight 1 makes the content take all the height left below the toolbar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Runs after setContentView, so hooks can already call findViewById.
        initData(savedInstanceState);
        toolBar(feToolbar);
        // 子类没有设置标题和返回键时不显示标题栏
        if (feToolbar.getTitle() == null && feToolbar.getNavigationImageView().getVisibility() != View.VISIBLE) {
            feToolbar.setVisibility(View.GONE);
        }
        initView();
        afterViewInit();
    }

    /**
     * 页面布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化数据（在布局之后、initView之前）
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 查找控件
     */
    protected abstract void initView();

    /**
     * 控件初始化之后
     */
    protected abstract void afterViewInit();

    /**
     * 设置标题栏
     */
    protected void toolBar(FEToolbar feToolbar) {
    }

    /**
     * 打开另一个界面
     */
    public void startOtherActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 按下返回键
     */
    public void onKeyBackDown() {
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyBackDown();
            // Consuming the event stops the default back handling from also running; subclasses
            // change the behaviour by overriding onKeyBackDown.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 放置Fragment的容器id
     */
    public int getFragmentId() {
        // 0 names no container, so subclasses that call addFragment must return a real view id.
        return 0;
    }

    /**
     * 显示fragment（第一次显示时加入容器），隐藏其他fragment
     */
    public void addFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != fragment) {
                // Every other fragment the manager holds is hidden, not removed, so its state
                // survives the switch.
                transaction.hide(f);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // Added only the first time; later calls just show it again.
            transaction.add(getFragmentId(), fragment);
        }
        // Allows the switch after state has been saved, at the cost that it may be lost if the
        // activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the AppManager stack free of destroyed activities, including ones the system
        // destroys.
        AppManager.getAppManager().removeActivity(this);
    }
}
