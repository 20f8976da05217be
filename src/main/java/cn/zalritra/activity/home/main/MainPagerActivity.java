package cn.zalritra.activity.home.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.activity.home.find.FindHomeContract;
import cn.zalritra.activity.home.find.FindHomePresenter;
import cn.zalritra.activity.home.mine.MineHomeContract;
import cn.zalritra.activity.home.mine.MineHomePresenter;
import cn.zalritra.activity.home.park.ParkHomeContract;
import cn.zalritra.activity.home.park.ParkHomePresenter;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.android.LogHelper;
import cn.zalritra.core.container.BaseActivity;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.container.tab.BaseViewPagerAdapter;
import cn.zalritra.event.LoginEventBus;
import cn.zalritra.event.PageSelectedEventBus;
import cn.zalritra.module.adapter.TabEntity;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.path.IRouterKeyConst;
import cn.zalritra.path.UserRouter;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.GlobalValue;
import cn.zalritra.publicvalue.IConst;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.common.collect.Lists;
import com.hyphenate.easeui.eventbus.ChatListEventBus;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPagerActivity extends BaseActivity implements IRouterConst, IRouterKeyConst, IConst {

    @BindView(R.id.commonTagLayout)
    CommonTabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private static final int REQUEST_CODE_PERMISSION = 100;

    private long mExitTime; // 退出应用时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleStartType(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main_home;
    }


    @Override
    protected void initView() {
        mViewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), getFragments()));
        mViewPager.setOffscreenPageLimit(mViewPager.getAdapter().getCount());

        mTabLayout.setTabData(getTabEntities());
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                mViewPager.setCurrentItem(index);
            }

            @Override
            public void onTabReselect(int index) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mTabLayout.setCurrentTab(i);
                EventBus.getDefault().post(new PageSelectedEventBus(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void initData() {
        checkPermission();
        registerEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();

        onChatListener(null);
        try {
            ChatHelper.resetNotifier();
            //设置应用icon角标
            ShortcutBadger.applyCount(BaseApplication.getApplication(), ChatHelper.getUnRedCount() + GlobalValue.getJpushCount());
        } catch (Exception e) {

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleStartType(intent.getExtras());
    }

    private void handleStartType(Bundle bundle) {
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    private ArrayList<CustomTabEntity> getTabEntities() {
        ArrayList<CustomTabEntity> entities = Lists.newArrayList();
        entities.add(new TabEntity(getString(R.string.park),
                R.drawable.ic_svg_park_selected, R.drawable.ic_svg_park_normal));
        LogHelper.debug(" imUserid getTabEntities" + AppInfo.getInstance().getImUserId());
        entities.add(new TabEntity(getString(R.string.find),
                R.drawable.ic_svg_find_selected, R.drawable.ic_svg_find_normal));
        entities.add(new TabEntity(getString(R.string.mine),
                R.drawable.ic_svg_mine_selected, R.drawable.ic_svg_mine_normal));

        return entities;
    }

    private ArrayList<BaseFragment> getFragments() {
        ArrayList<BaseFragment> fragments = Lists.newArrayList();
        BaseFragment fragment = (BaseFragment) createFragment("/park/parkHomeFragment");
        fragments.add(fragment);
        new ParkHomePresenter((ParkHomeContract.IView) fragment);
        LogHelper.debug(" imUserid getFragments" + AppInfo.getInstance().getImUserId());

        fragment = (BaseFragment) createFragment("/find/findHomeFragment");
        fragments.add(fragment);
        new FindHomePresenter((FindHomeContract.IView) fragment);

        fragment = (BaseFragment) createFragment("/mine/mineHomeFragment");
        fragments.add(fragment);
        new MineHomePresenter((MineHomeContract.IView) fragment);
        return fragments;
    }


    private void checkPermission() {
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION)
                .permission(Permission.CAMERA, Permission.STORAGE, Permission.LOCATION,
                        Permission.SMS, Permission.MICROPHONE, Permission.PHONE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {

                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {

                    }
                })
                .rationale((requestCode, rationale) ->
                        AndPermission.rationaleDialog(this, rationale).show())
                .start();

    }

    boolean isFinish = false;

    /**
     * 登录状态监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LoginEventBus eventBus) {
        if (!eventBus.isLogin() && !isFinish) {
            isFinish = true;
            UserRouter.openUserLoginActivity("/main/mainActivity");
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatListener(ChatListEventBus searchEventBus) {
        try {
            int unReadCount = ChatHelper.getUnRedCount();
                if (unReadCount > 0) {
                    mTabLayout.showMsg(1, unReadCount);
                } else {
                    mTabLayout.hideMsg(1);
                }
            //设置应用icon角标
            ShortcutBadger.applyCount(BaseApplication.getApplication(), ChatHelper.getUnRedCount() + GlobalValue.getJpushCount());
        } catch (Exception e) {}
    }
}
