/*
 * Shows ingredients in a linked two-column list. The left titles come from the types, and the
 * right rows come from the flattened headers and ingredients. Data is requested when the fragment
 * sets up its data, and each showList call from the presenter builds a new right adapter.
 */
package cn.zalritra.activity.find.takeway.material;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.module.adapter.MaterialBean;
import cn.zalritra.module.adapter.SessionMultiBean;
import cn.zalritra.view.linkage.RecyclerViewLinkage;

import java.util.List;

/**
 * 备菜
 *
 */

public class MaterialFragment extends BaseFragment<MaterialContract.IPresenter> implements MaterialContract.IView {

    @BindView(R.id.recyclerViewLinkage)
    RecyclerViewLinkage mRecyclerViewLinkage;
    MaterialRightAdapter mRightAdapter;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_menu_week;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        getPresenter().fetchData();
    }

    @Override
    public void showList(List<SessionMultiBean<MaterialBean.IngredientListBean>> datas, List<MaterialBean> list) {
        mRightAdapter = new MaterialRightAdapter();
        mRightAdapter.setNewData(datas);
        mRecyclerViewLinkage.setRightAdapter(mRightAdapter);
        // Tapping a left title scrolls the right list to the row that getScrollIndex gives for
        // that index; any exception from this lookup is printed and ignored.
        mRecyclerViewLinkage.setLeftItemClick((index, titleBean) -> {
            try {
                mRecyclerViewLinkage.rightScrollIndex(mRightAdapter.getScrollIndex(index));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The raw type list supplies the left titles.
        mRecyclerViewLinkage.setLeftTitleList(list);
    }
}
