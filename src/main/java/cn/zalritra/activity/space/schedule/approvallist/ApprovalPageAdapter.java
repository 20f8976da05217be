/*
 * Supplies one list fragment per tab. Each fragment is built through ARouter with the tab's type
 * and paired with a new ApprovalPresenter for that type.
 */
package cn.zalritra.activity.space.schedule.approvallist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.module.adapter.TabEntity;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.path.IRouterKeyConst;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class ApprovalPageAdapter extends FragmentStatePagerAdapter implements IRouterConst, IRouterKeyConst{

    ArrayList<CustomTabEntity> mTabEntity;

    public ApprovalPageAdapter(FragmentManager fm, ArrayList<CustomTabEntity> tabs) {
        super(fm);
        mTabEntity = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the tab list gives null instead of a fragment.
        if(ListHelper.isInList(mTabEntity,position)){
            // Each tab entry must be a TabEntity, or this cast fails. Its type becomes the
            // fragment's mApprovalType argument.
            int type = ((TabEntity)mTabEntity.get(position)).getType();
            BaseFragment baseFragment = (BaseFragment) ARouter.getInstance()
                    .build("/schedule/scheduleListFragment")
                    .withInt("mApprovalType",type)
                    .navigation();
           // The presenter is not stored here; it only receives the fragment as its view. The
           // routed fragment must implement ApprovalContract.IView, or this cast fails.
           new ApprovalPresenter((ApprovalContract.IView) baseFragment,type);
            return baseFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return ListHelper.getListSize(mTabEntity);
    }
}
